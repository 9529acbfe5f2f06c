/*
 * Paints a donut-style pie chart of four values once into a 750x530 image and shows it in a
 * JLabel. Any Throwable is printed and leaves the panel without the label.
 */
package com.soldebex;

import com.soldebex.animation.BasicRenderer;
import com.soldebex.animation.CommandSequencer;
import com.soldebex.charts.DataPoint;
import com.soldebex.charts.PieChartRenderer;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PieChartPanel extends JPanel {

    public PieChartPanel() {
        this.setSize(780, 600);
        this.setLayout(new BorderLayout());
    }

    public void startDemo() {
        try {
            CommandSequencer sequencer = new CommandSequencer();
            PieChartRenderer pieChart = new PieChartRenderer((Graphics2D) getGraphics(), sequencer);
            pieChart.setHeight(120);
            pieChart.setWidth(120);
            pieChart.setDonutWidth(60);
            // Height, width and donut width are set twice; the later 500, 500 and 180 are the last
            // values given before the rendering sequence is built.
            pieChart.setHeight(500);
            pieChart.setWidth(500);
            pieChart.setDonutWidth(180);
            pieChart.setX(50);
            pieChart.setFillRate(1);
            pieChart.setY(25);

            List<DataPoint> dataSet = new ArrayList<DataPoint>();

            pieChart.setTitle("Positive Performance Returns");

            // All four points share one label; they total 173162.42, so the second value takes
            // about 88.3 percent.
            dataSet.add(new DataPoint("Equitites", 2015.44));
            dataSet.add(new DataPoint("Equitites", 152971.72));
            dataSet.add(new DataPoint("Equitites", 7646.17));
            dataSet.add(new DataPoint("Equitites", 10529.09));

            pieChart.setDataSet(dataSet);

            // Builds the sequence before the sequencer is handed to BasicRenderer below.
            pieChart.createRenderingSequence();
            // The 750x530 image holds the 500 height below the 25 y offset and the legend that
            // starts at x 650.
            BasicRenderer renderer = new BasicRenderer(sequencer, 750, 530, true);
            JLabel finalImage = new JLabel(new ImageIcon(renderer.paintImage()));
            finalImage.setBounds(0, 0, 750, 530);
            add(finalImage);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
