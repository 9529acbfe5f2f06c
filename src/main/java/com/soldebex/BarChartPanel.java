/*
 * Shows a bar chart of one group of 32 signed values, built only when startDemo is called. The
 * panel's own graphics back a BarChartRenderer, and its rendering sequence goes to a
 * RendererThread. That thread is set up with this panel and the default screen configuration, then
 * run on a thread of its own.
 */
package com.soldebex;

import com.soldebex.animation.RendererThread;
import com.soldebex.charts.BarChartRenderer;
import com.soldebex.charts.DataPoint;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class BarChartPanel extends JPanel {

    public BarChartPanel() {
        this.setSize(780, 600);
        this.setLayout(new BorderLayout());
    }

    /**
     * Call this once the panel is displayable, since getGraphics returns null before that and the
     * renderer would get that null. Starting the renderer with new Thread lets the method return
     * to its caller while drawing goes on elsewhere.
     */
    public void startDemo() {
        GraphicsConfiguration config = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();

        BarChartRenderer barChart = new BarChartRenderer((Graphics2D) getGraphics());
        barChart.setHeight(400);
        barChart.setWidth(700);
        // The axis spans -100000 to 200000, which holds every value below: the lowest is -88000
        // and the highest 180000.
        barChart.setyAxisMax(200000);
        barChart.setyAxisMin(-100000);

        barChart.setDrawGrid(true);
        barChart.setDrawRightHandYAxis(true);
        barChart.setDrawTopXAxis(true);
        barChart.setShadeGrid(true);
        barChart.setDrawBarsOneByOne(true);

        // Grid drawing and shading were switched on above and are switched off again here, before
        // the data set is given.
        barChart.setDrawGrid(false);
        barChart.setShadeGrid(false);
        barChart.setMaxBarWidth(70);
        barChart.setyAxisFormatter(new DecimalFormat("#,###"));

        // There is only one group; its 32 points are the same 16 names and values listed twice.
        List<List<DataPoint>> groups = new ArrayList<List<DataPoint>>();
        List<DataPoint> groupOne = new ArrayList<DataPoint>();
        groups.add(groupOne);
        groupOne.add(new DataPoint("Anthony", 180000));
        groupOne.add(new DataPoint("Matthew", 170000));
        groupOne.add(new DataPoint("Frances", 160000));
        groupOne.add(new DataPoint("Nicola", 127000));
        groupOne.add(new DataPoint("Barry", 120000));
        groupOne.add(new DataPoint("Lydia", -88000));
        groupOne.add(new DataPoint("Michael", 70000));
        groupOne.add(new DataPoint("Andrew", 155000));
        groupOne.add(new DataPoint("Sarah", -55000));
        groupOne.add(new DataPoint("Claire", 100000));
        groupOne.add(new DataPoint("Rosalind", -65000));
        groupOne.add(new DataPoint("Oliver", 135000));
        groupOne.add(new DataPoint("Emma", 110000));
        groupOne.add(new DataPoint("George", 160000));
        groupOne.add(new DataPoint("William", -55000));
        groupOne.add(new DataPoint("Blair", 140000));
        groupOne.add(new DataPoint("Anthony", 180000));
        groupOne.add(new DataPoint("Matthew", 170000));
        groupOne.add(new DataPoint("Frances", 160000));
        groupOne.add(new DataPoint("Nicola", 127000));
        groupOne.add(new DataPoint("Barry", 120000));
        groupOne.add(new DataPoint("Lydia", -88000));
        groupOne.add(new DataPoint("Michael", 70000));
        groupOne.add(new DataPoint("Andrew", 155000));
        groupOne.add(new DataPoint("Sarah", -55000));
        groupOne.add(new DataPoint("Claire", 100000));
        groupOne.add(new DataPoint("Rosalind", -65000));
        groupOne.add(new DataPoint("Oliver", 135000));
        groupOne.add(new DataPoint("Emma", 110000));
        groupOne.add(new DataPoint("George", 160000));
        groupOne.add(new DataPoint("William", -55000));
        groupOne.add(new DataPoint("Blair", 140000));

        barChart.setDataSet(groups);

        // Both 750x500 pairs are wider and taller than the 700x400 chart set above.
        RendererThread renderer = new RendererThread(barChart.getRenderingSequence(), 750, 500, 750, 500, true);
        renderer.init(this, config);
        new Thread(renderer).start();
    }

}
