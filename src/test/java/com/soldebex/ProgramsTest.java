/*
 * Starts each program through its entry point and checks what a user would see: text printed to
 * System.out, frames shown on screen, and the chart that a button click places in a frame. Output
 * is captured by swapping System.out around a single call. On-screen state is polled with waitFor,
 * because it appears after the call that started it has returned. Swing work runs on the event
 * thread through invokeAndWait, and the frames the tests open are disposed there too.
 */
package com.soldebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.application.FrameView;
import org.junit.Test;

/**
 * The programs as their users start them; the windows open under Xvfb.
 */
public class ProgramsTest {

    /**
     * Runs the program on the calling thread and returns only what that thread printed meanwhile;
     * bytes that any other thread, such as the event thread, writes to System.out are dropped, so
     * their output cannot mix into the result.
     */
    private static String printedBy(Runnable program) {
        final Thread caller = Thread.currentThread();
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The stream flushes on each println, so every line reaches the buffer before the program
        // returns.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                if (Thread.currentThread() == caller) {
                    printed.write(b);
                }
            }
        }, true));
        try {
            program.run();
        } finally {
            // Restored in finally, so a program that throws does not leave the capture in place
            // for the other tests.
            System.setOut(out);
        }
        // Decoded with the platform default charset, the same one the PrintStream used to encode
        // the text.
        return printed.toString();
    }

    /**
     * Polls every 100 ms for up to 100 retries, about ten seconds, and then fails with the message
     * given in what.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // the last reading decides: an animated canvas can change between two readings
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 100 && !met; i++) {
            Thread.sleep(100);
            met = condition.getAsBoolean();
        }
        assertTrue(what, met);
    }

    @Test
    public void halfPieMainPrintsTheNineEndPoints() {
        // The pattern \R matches any line break, so the count holds for both \n and \r\n; trim
        // removes blank text around the output first.
        String[] lines = printedBy(() -> HalfPieChartPanel.main(new String[0])).trim().split("\\R");
        assertEquals(9, lines.length);
        assertEquals("-240.0,0.0 - 180.0", lines[8]);
    }

    @Test
    public void testMainPrintsNothingForItsEmptyList() {
        assertEquals("", printedBy(() -> TestMain.main(new String[0])));
    }

    @Test
    public void barchart2dShowsItsViewPlayingTheBarChart() throws Exception {
        // The frame is awaited by polling rather than assumed to be shown once main returns.
        barchart2d.main(new String[0]);
        waitFor("main frame shown", () -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame.isShowing()) return true;
            }
            return false;
        });
        FrameView view = barchart2d.getApplication().getMainView();
        assertTrue(view instanceof barchart2dView);
        // The cast also checks the view's component type; any other panel fails here with a
        // ClassCastException.
        BarChartPanel chart = (BarChartPanel) view.getComponent();
        assertTrue(chart.isShowing());
        // The panel must hold exactly one child, a Canvas with a non-zero height; both appear only
        // after layout, so they are polled.
        waitFor("renderer's canvas laid out", () -> chart.getComponentCount() == 1
                && chart.getComponent(0) instanceof Canvas && chart.getComponent(0).getHeight() > 0);
        EventQueue.invokeAndWait(view.getFrame()::dispose);
    }

    /**
     * Looks one level deep: every child of the frame is cast to Container and searched for a
     * JButton with the exact text. The click is waited for on the event thread, so its effect is
     * in place when this method returns.
     */
    private static void click(Frame frame, String text) throws Exception {
        for (Component strip : frame.getComponents()) {
            for (Component button : ((Container) strip).getComponents()) {
                if (button instanceof JButton && text.equals(((JButton) button).getText())) {
                    EventQueue.invokeAndWait(((JButton) button)::doClick);
                    return;
                }
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Expects the button strip plus exactly one chart, and takes the chart from the BorderLayout
     * centre; the cast fails if the click put a different panel type there.
     */
    private static <T extends JPanel> T chart(Frame frame, Class<T> type) {
        assertEquals("the button strip and one chart", 2, frame.getComponentCount());
        return type.cast(((BorderLayout) frame.getLayout()).getLayoutComponent(BorderLayout.CENTER));
    }

    /**
     * The chart's first child must be a JLabel with an ImageIcon backed by a BufferedImage, and
     * the label must be at least as large as the image so that none of it is cut off.
     */
    private static BufferedImage placedImage(JPanel chart) {
        JLabel label = (JLabel) chart.getComponent(0);
        ImageIcon icon = (ImageIcon) label.getIcon();
        assertTrue("image fits the chart area", label.getWidth() >= icon.getIconWidth() && label.getHeight() >= icon.getIconHeight());
        return (BufferedImage) icon.getImage();
    }

    @Test
    public void barChartFrameShowsEachClickedChartInPlaceOfTheOneBefore() throws Exception {
        final List<Throwable> thrown = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions that reach the default handler from any thread, so a failure in a
        // chart's painting fails the test at the end instead of only being printed.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        // A one-element array lets the lambda run on the event thread hand the frame back.
        final BarChartFrame[] frame = new BarChartFrame[1];
        EventQueue.invokeAndWait(() -> {
            frame[0] = new BarChartFrame();
            frame[0].setVisible(true);
        });
        try {
            click(frame[0], "Bar");
            Canvas canvas = (Canvas) chart(frame[0], BarChartPanel.class).getComponent(0);
            assertTrue(canvas.getWidth() > 0 && canvas.getHeight() > 0);
            // The pixel two in from the canvas corner is read back from the screen by Robot and
            // must turn white once the chart image is drawn.
            Point corner = canvas.getLocationOnScreen();
            Robot robot = new Robot();
            waitFor("chart image on the canvas", () -> Color.white.equals(robot.getPixelColor(corner.x + 2, corner.y + 2)));

            click(frame[0], "Pie");
            BufferedImage pie = placedImage(chart(frame[0], PieChartPanel.class));
            // the bottom of the ring and the end of the legend's labels
            assertTrue(pie.getRGB(300, 520) != Color.white.getRGB());
            boolean legendEnd = false;
            // Any non-white pixel from x 700 to the right edge, in rows 30 to 99, counts as the
            // end of the legend.
            for (int x = 700; x < pie.getWidth(); x++) {
                for (int y = 30; y < 100; y++) {
                    legendEnd |= pie.getRGB(x, y) != Color.white.getRGB();
                }
            }
            assertTrue(legendEnd);

            click(frame[0], "Half Pie");
            placedImage(chart(frame[0], HalfPieChartPanel.class));
            // Gives work started by the clicks time to fail; the list prints as [] only when
            // nothing was thrown.
            Thread.sleep(300);
            assertEquals("[]", thrown.toString());
        } finally {
            // Runs even when an assertion fails, so the frame closes and the previous handler
            // comes back.
            EventQueue.invokeAndWait(frame[0]::dispose);
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
