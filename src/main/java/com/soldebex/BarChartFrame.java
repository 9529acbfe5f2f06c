package com.soldebex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Plain AWT frame whose south strip holds three buttons; each click builds a fresh chart panel and
 * shows it in the center region.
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
        // Each click shows a new panel at CENTER in place of the one before; an old bar chart's
        // rendering ends when its canvas goes away with it.
        barButton.addActionListener(e -> {
            BarChartPanel chartPanel = new BarChartPanel();
            showChart(chartPanel);
            // startDemo runs once the panel is in the showing frame, so it reads the graphics of a
            // displayable panel.
            chartPanel.startDemo();
            validate();
        });

        buttonPanel.add(pieButton);
        pieButton.addActionListener(e -> {
            PieChartPanel chartPanel = new PieChartPanel();
            showChart(chartPanel);
            chartPanel.startDemo();
            validate();
        });

        buttonPanel.add(halfButton);
        halfButton.addActionListener(e -> {
            HalfPieChartPanel chartPanel = new HalfPieChartPanel();
            showChart(chartPanel);
            chartPanel.startDemo();
            validate();
        });

        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Removes the chart panel shown before and adds this one at CENTER; the frame is already
     * showing, so each click lays it out again once the chart is in the panel.
     */
    private void showChart(JPanel chartPanel) {
        Component shown = ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER);
        if (shown != null) {
            remove(shown);
        }
        add(chartPanel, BorderLayout.CENTER);
    }

    /**
     * Field initializers run before the constructor body, so these buttons exist when myInit uses
     * them.
     */
    private JButton barButton = new JButton("Bar");
    private JButton pieButton = new JButton("Pie");
    private JButton halfButton = new JButton("Half Pie");

}
