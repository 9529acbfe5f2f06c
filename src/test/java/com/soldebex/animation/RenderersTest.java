/*
 * Checks both ways a CommandSequencer becomes pixels. BasicRenderer.paintImage returns one
 * finished image. RendererThread plays the steps on a shown panel and ends by placing the final
 * image in a JLabel. Each on-screen test shows its own JFrame through showPanel, and the @After
 * method disposes it on the event thread. init always runs on the event thread before run, which
 * is called either inline or on a thread of its own.
 */
package com.soldebex.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

/**
 * BasicRenderer paints a sequencer into one image; RendererThread plays it on a panel (under Xvfb).
 */
public class RenderersTest {

    /**
     * Set by showPanel on the event thread; stays null in a test that shows no frame, and
     * closeFrame then skips it.
     */
    private JFrame frame;

    @After
    public void closeFrame() throws Exception {
        if (frame != null) {
            EventQueue.invokeAndWait(frame::dispose);
        }
    }

    /**
     * A single step that paints a 10×10 square at the origin in the given colour.
     */
    private static CommandSequencer square(Color c) {
        CommandSequencer sequencer = new CommandSequencer();
        sequencer.addCommandStep(Arrays.<DrawingCommand>asList(new RectangleCommand(0, 0, 10, 10, c)));
        return sequencer;
    }

    @Test
    public void basicRendererDrawsTheOverlayLastAndABlankForAMissingOne() {
        CommandSequencer sequencer = square(Color.blue);
        sequencer.setOverlayImage("overlay.png", 2, 2);
        BufferedImage image = new BasicRenderer(sequencer, 12, 12, false).paintImage();
        // With overlay.png placed at (2, 2), the pixel at (3, 3) must be red over the blue square,
        // which still shows at (1, 1); beyond both the image stays white.
        assertEquals(Color.red.getRGB(), image.getRGB(3, 3));
        assertEquals(Color.blue.getRGB(), image.getRGB(1, 1));
        assertEquals(Color.white.getRGB(), image.getRGB(11, 11));

        sequencer = square(Color.blue);
        sequencer.setOverlayImage("missing.png", 2, 2);
        image = new BasicRenderer(sequencer, 12, 12, false).paintImage();
        // When the overlay file cannot be found, the overlay's corner is black, yet the square
        // still shows at (3, 3), so painting goes on without the image.
        assertEquals(Color.black.getRGB(), image.getRGB(2, 2));
        assertEquals(Color.blue.getRGB(), image.getRGB(3, 3));
    }

    /**
     * Builds and shows a 120×120 frame around a BorderLayout panel on the event thread and returns
     * once that has run.
     */
    private JPanel showPanel() throws Exception {
        final JPanel panel = new JPanel(new BorderLayout());
        EventQueue.invokeAndWait(() -> {
            frame = new JFrame();
            frame.add(panel);
            frame.setSize(120, 120);
            frame.setVisible(true);
        });
        return panel;
    }

    @Test
    public void rendererThreadPlaysTheStepsThenShowsTheFinalImage() throws Exception {
        JPanel panel = showPanel();
        CommandSequencer sequencer = new CommandSequencer();
        sequencer.addCommandStep(Arrays.<DrawingCommand>asList(new GradientBarCommand(10, 50, 20, 30, GradientBarColourFactory.getBlue(), 5)));
        RectangleCommand fading = new RectangleCommand(40, 40, 10, 10, Color.red);
        // Each step of 51 takes green and blue from 255 to 0 in exactly five frames, so the square
        // ends pure red.
        fading.setIncrement(51);
        sequencer.addCommandStep(Arrays.<DrawingCommand>asList(fading));
        // a static command is drawn into the image, not only on the canvas
        sequencer.addCommandStep(Arrays.<DrawingCommand>asList(new LineChartCommand(Arrays.asList(5, 30), 0, 57,
                Color.green, 1, "", "", (Graphics2D) panel.getGraphics(), 11, "Dialog", false).setStatic()));
        RendererThread renderer = new RendererThread(sequencer, 60, 60, 60, 60, false);
        EventQueue.invokeAndWait(() -> renderer.init(panel, frame.getGraphicsConfiguration()));
        // Called on the test thread, so run returns only after the last step; the empty
        // invokeAndWait then waits for work already queued on the event thread.
        renderer.run();
        assertTrue(fading.isFinished());
        EventQueue.invokeAndWait(() -> { });
        assertEquals(1, panel.getComponentCount());
        JLabel label = (JLabel) panel.getComponent(0);
        BufferedImage image = (BufferedImage) ((ImageIcon) label.getIcon()).getImage();
        // The bar grows up from y 50 by 30 and so covers (20, 35); (20, 15) lies above its top and
        // stays white.
        assertTrue(image.getRGB(20, 35) != Color.white.getRGB());
        assertEquals(Color.white.getRGB(), image.getRGB(20, 15));
        assertEquals(Color.red.getRGB(), image.getRGB(45, 45));
        assertEquals(Color.green.getRGB(), image.getRGB(20, 56));
    }

    @Test
    public void rendererThreadStopsWhenItsCanvasGoesAway() throws Exception {
        JPanel panel = showPanel();
        CommandSequencer sequencer = new CommandSequencer();
        // A bar 1000 high keeps the loop running well past the 200 ms wait.
        sequencer.addCommandStep(Arrays.<DrawingCommand>asList(new GradientBarCommand(0, 1000, 5, 1000, GradientBarColourFactory.getBlue(), 1)));
        RendererThread renderer = new RendererThread(sequencer, 60, 60, 60, 60, false);
        EventQueue.invokeAndWait(() -> renderer.init(panel, frame.getGraphicsConfiguration()));
        Thread thread = new Thread(renderer);
        final Throwable[] thrown = new Throwable[1];
        thread.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        thread.start();
        Thread.sleep(200);
        // Removing the panel's children must end run within three seconds, without an uncaught
        // exception and without anything placed back on the panel.
        EventQueue.invokeAndWait(panel::removeAll);
        thread.join(3000);
        assertFalse("loop ended", thread.isAlive());
        assertEquals(null, thrown[0]);
        assertEquals(0, panel.getComponentCount());
    }
}
