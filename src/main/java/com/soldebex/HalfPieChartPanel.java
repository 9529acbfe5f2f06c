/*
 * Draws a half-pie chart of two shares into an image and shows it in a JLabel in this panel. main
 * separately prints the edge points of half-circle slices for a sample data set.
 */
package com.soldebex;

import com.soldebex.animation.BasicRenderer;
import com.soldebex.animation.CommandSequencer;
import com.soldebex.charts.DataPoint;
import com.soldebex.charts.HalfPieChartRenderer;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HalfPieChartPanel extends JPanel {

    public HalfPieChartPanel() {
        this.setSize(780, 600);
        this.setLayout(new BorderLayout());
    }

    /**
     * Works on a half circle: each slice's share of the total is scaled to 180 degrees and added
     * up from the last entry to the first. The nine values sum to 100, so Funds at 1.03 ends at
     * about 1.854 degrees, giving (int)(cos*240)=239 and (int)(sin*240)=7.
     */
    public static void main(String[] args) {
        List<DataPoint> dataSet = new ArrayList<DataPoint>();
        dataSet.add(new DataPoint("Remaining", 0.11));
        dataSet.add(new DataPoint("Cash", 26.93));
        dataSet.add(new DataPoint("Money Market", 2.46));
        dataSet.add(new DataPoint("Fixed Income", 11.9));
        dataSet.add(new DataPoint("Other", 12.62));
        dataSet.add(new DataPoint("Equities", 14.69));
        dataSet.add(new DataPoint("Property", 15.03));
        dataSet.add(new DataPoint("Alternates", 15.23));
        dataSet.add(new DataPoint("Funds", 1.03));

        double radius = 240;
        try {
            double total = 0.0d;
            for (DataPoint sliceData : dataSet) {
                total = total + (sliceData.getValue());
            }
            double seg = 0;
            for (int i = dataSet.size() - 1; i >= 0; i--) {
                DataPoint sliceData = dataSet.get(i);
                seg = seg + (sliceData.getValue() / total) * 180;
                // The first entry is pinned to 180 so rounding in the running sum can't leave a
                // gap; its point is -240,0.
                if (i == 0) {
                    seg = 180;
                }
                double radSeg = Math.toRadians(seg);
                double nextX = (int) (Math.cos(radSeg) * radius);
                double nextY = (int) (Math.sin(radSeg) * radius);
                System.out.println(nextX + "," + nextY + " - " + seg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDemo() {
        try {
            CommandSequencer sequencer = new CommandSequencer();
            HalfPieChartRenderer pieChart = new HalfPieChartRenderer((Graphics2D) getGraphics(), sequencer);
            pieChart.setRadius(120, 60);
            pieChart.setX(50);
            pieChart.setFillRate(1);
            pieChart.setFont(17, "Arial");
            pieChart.setY(60);

            List<DataPoint> dataSet = new ArrayList<DataPoint>();

            pieChart.setTitle("Positive Performance Returns");
            pieChart.setDonutTitle("Assets");

            // Derivatives and Loans sum to 100, so they take 35 and 65 percent.
            dataSet.add(new DataPoint("Derivatives", 35));
            dataSet.add(new DataPoint("Loans", 65));
            pieChart.setDataSet(dataSet);

            pieChart.setOrientation(HalfPieChartRenderer.Orientation.Bottom);

            // The sequence is built before BasicRenderer is made from the sequencer and before the
            // chart width and height are read for the image size.
            pieChart.createRenderingSequence();
            BasicRenderer renderer = new BasicRenderer(sequencer, pieChart.getMaxChartXpos(), pieChart.getActualHeight(), true);
            JLabel finalImage = new JLabel(new ImageIcon(renderer.paintImage()));
            finalImage.setBounds(0, 0, pieChart.getMaxChartXpos(), pieChart.getActualHeight());
            add(finalImage);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
