package com.soldebex;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Plain AWT frame whose south strip holds three buttons; each click builds a fresh chart panel and
 * adds it to the center region.
 */
public class BarChartFrame extends Frame {
    public BarChartFrame() {
        initComponents();
        myInit();
    }

    private void initComponents() {
        setName("Form"); // NOI18N

        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });
        pack();
    }

    /**
     * Closing the window ends the whole JVM, including any chart rendering thread still running.
     */
    private void exitForm(java.awt.event.WindowEvent evt) {
        System.exit(0);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The frame is built and shown on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new BarChartFrame().setVisible(true);
            }
        });
    }

    private void myInit() {
        this.setSize(800, 600);
        this.setLayout(new BorderLayout());

        JPanel buttonPanel = new JPanel(new FlowLayout());
        buttonPanel.add(barButton);
        // Each click adds a new panel at CENTER, replacing the one BorderLayout shows there; the
        // old panel's rendering is not stopped here.
        barButton.addActionListener(e -> {
            BarChartPanel chartPanel = new BarChartPanel();
            add(chartPanel, BorderLayout.CENTER);
            // startDemo runs right after add, so the panel may not be laid out or displayable yet
            // when it reads its graphics.
            chartPanel.startDemo();
        });

        buttonPanel.add(pieButton);
        pieButton.addActionListener(e -> {
            PieChartPanel chartPanel = new PieChartPanel();
            add(chartPanel, BorderLayout.CENTER);
            chartPanel.startDemo();
        });

        buttonPanel.add(halfButton);
        halfButton.addActionListener(e -> {
            HalfPieChartPanel chartPanel = new HalfPieChartPanel();
            add(chartPanel, BorderLayout.CENTER);
            chartPanel.startDemo();
        });

        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Field initializers run before the constructor body, so these buttons exist when myInit uses
     * them.
     */
    private JButton barButton = new JButton("Bar");
    private JButton pieButton = new JButton("Pie");
    private JButton halfButton = new JButton("Half Pie");

}
