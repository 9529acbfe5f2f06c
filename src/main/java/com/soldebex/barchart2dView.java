package com.soldebex;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame: it shows the demo bar chart of BarChartPanel.
 */
public class barchart2dView extends FrameView {

    public barchart2dView(SingleFrameApplication app) {
        super(app);
        // Final so the window listener can reach it. windowOpened fires only the first time the
        // frame is shown, so the demo starts once.
        final BarChartPanel chartPanel = new BarChartPanel();
        chartPanel.setPreferredSize(new Dimension(800, 600));
        setComponent(chartPanel);
        // The panel has no graphics until the frame is on screen, so the demo starts once it opens.
        getFrame().addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                chartPanel.startDemo();
            }
        });
    }
}
