/*
 * Drives single drawing commands against a white BufferedImage by calling paintNextFrame until
 * isFinished is true, then checks frame counts and the exact pixels each command leaves. canvas
 * makes the white image. paintUntilFinished counts frames and stops at 500, so a command that
 * never finishes fails its assertion instead of hanging. The later tests cover commands taken from
 * getStaticSteps, the order in which CommandSequencer hands out steps, and the colour factory's
 * wrap-around.
 */
package com.soldebex.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.soldebex.charts.DataPoint;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The rules the drawing commands rest on: each paints over frames until it is finished.
 */
public class DrawingCommandsTest {

    /**
     * Kept as an int so that it compares directly with getRGB.
     */
    private static final int WHITE = Color.white.getRGB();
    private static final Color INK = Color.black;

    /**
     * TYPE_INT_RGB has no alpha, so getRGB reports full alpha and compares equal to Color.getRGB
     * values.
     */
    private static BufferedImage canvas(int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, size, size);
        return image;
    }

    /**
     * Returns the number of paintNextFrame calls it took; several tests assert this count.
     */
    private static int paintUntilFinished(DrawingCommand cmd, Graphics2D g) {
        int frames = 0;
        while (!cmd.isFinished() && frames < 500) {
            cmd.paintNextFrame(g);
            frames++;
        }
        assertTrue("finished", cmd.isFinished());
        return frames;
    }

    @Test
    public void faderStepsEachChannelDownToItsTargetThenDrawsIt() {
        BufferedImage image = canvas(1);
        RectangleCommand cmd = new RectangleCommand(0, 0, 1, 1, new Color(100, 255, 0));
        cmd.setIncrement(50);
        List<Integer> reds = new ArrayList<Integer>();
        List<Integer> blues = new ArrayList<Integer>();
        while (!cmd.isFinished()) {
            // A fresh Graphics every frame; the image keeps what earlier frames painted.
            cmd.paintNextFrame(image.createGraphics());
            Color c = new Color(image.getRGB(0, 0));
            reds.add(c.getRed());
            blues.add(c.getBlue());
            assertEquals(255, c.getGreen());
        }
        // With increment 50, each channel starts at 255 and drops 50 a frame until it reaches its
        // target. Red goes 255, 205, 155, 105 and then 100, since 55 would pass its target. Blue
        // goes down to 5 and then to 0. Green starts at its target of 255 and stays. That is eight
        // frames, and the last repeats the target.
        assertEquals(Arrays.asList(255, 205, 155, 105, 100, 100, 100, 100), reds);
        assertEquals(Arrays.asList(255, 205, 155, 105, 55, 5, 0, 0), blues);
        assertTrue(cmd.isBufferDraw());

        // a static fader gives its target at once, the new one after a reset
        cmd.setStatic();
        cmd.resetTargetColor(Color.blue);
        assertEquals(Color.blue, cmd.getNextColor());
    }

    /**
     * Positive heights grow up from y and negative ones grow down. A height of 10 from row 20 must
     * cover row 10 but not row 9, and -10 must cover row 30 but not row 31. Nothing may appear
     * above the starting row.
     */
    @Test
    public void gradientBarGrowsUpOrDownToItsExactLimit() {
        BufferedImage image = canvas(40);
        Graphics2D g = image.createGraphics();
        paintUntilFinished(new GradientBarCommand(5, 20, 4, 10, GradientBarColourFactory.getBlue(), 3), g);
        paintUntilFinished(new GradientBarCommand(20, 20, 4, -10, GradientBarColourFactory.getRed(), 3), g);
        assertNotEquals(WHITE, image.getRGB(6, 10));
        assertEquals(WHITE, image.getRGB(6, 9));
        assertNotEquals(WHITE, image.getRGB(21, 30));
        assertEquals(WHITE, image.getRGB(21, 31));
        assertEquals(WHITE, image.getRGB(21, 18));
    }

    @Test
    public void lineCommandsStopAtTheirEnds() {
        BufferedImage image = canvas(40);
        Graphics2D g = image.createGraphics();
        // The first line finishes in three frames and must end exactly at x 10. The second runs
        // right to left from 30 to 20, and the vertical one runs up from 30 to 21. Each covers its
        // end pixel and stops one short of the next.
        assertEquals(3, paintUntilFinished(new HorizontalLineCommand(0, 5, 10, 5, INK, 4), g));
        paintUntilFinished(new HorizontalLineCommand(30, 8, 20, 8, INK, 4), g);
        paintUntilFinished(new VerticalLineCommand(3, 30, 3, 21, INK, 4), g);
        assertEquals(INK.getRGB(), image.getRGB(10, 5));
        assertEquals(WHITE, image.getRGB(11, 5));
        assertEquals(INK.getRGB(), image.getRGB(20, 8));
        assertEquals(WHITE, image.getRGB(19, 8));
        assertEquals(INK.getRGB(), image.getRGB(3, 21));
        assertEquals(WHITE, image.getRGB(3, 20));
    }

    @Test
    public void pieSegmentEndsOnItsWholeAngle() {
        BufferedImage image = canvas(100);
        assertEquals(5, paintUntilFinished(new PieSegmentCommand(0, 0, 100, 100, 0, 100, INK, 30), image.createGraphics()));
        // 40 pixels from the centre at 95 and at 105 degrees
        assertEquals(INK.getRGB(), image.getRGB(46, 10));
        // Ink at 95 degrees but white at 105 means the fifth and final frame stopped on the
        // 100-degree end instead of passing it.
        assertEquals(WHITE, image.getRGB(39, 11));
    }

    @Test
    public void lineChartStopsOnItsTargetWhenTheStepOvershoots() {
        Graphics2D g = canvas(1).createGraphics();
        // The Graphics given to the constructor belongs to a separate 1×1 image, not to the images
        // painted below.
        LineChartCommand cmd = new LineChartCommand(Arrays.asList(5, 30), 0, 45, INK, 10, "Total", "1", g, 11, "Dialog", false);
        BufferedImage image = null;
        for (int frame = 0; frame < 20 && !cmd.isFinished(); frame++) {
            // A new 60×60 image each frame, so the one left after the loop shows only the final
            // frame.
            image = canvas(60);
            cmd.paintNextFrame(image.createGraphics());
        }
        assertTrue(cmd.isFinished());
        // At x 15 the finished chart must have ink on row 44 and none on row 45, wherever the last
        // step would otherwise have landed.
        assertEquals(INK.getRGB(), image.getRGB(15, 44));
        assertEquals(WHITE, image.getRGB(15, 45));
    }

    @Test
    public void legendFadesItsTextBeforeItsBox() {
        BufferedImage image = canvas(60);
        Graphics2D g = image.createGraphics();
        LegendCommand cmd = new LegendCommand(0, 20, Color.red, new Color(200, 200, 200), new DataPoint("A", 1), g, true, 11, "Dialog", false);
        // isBufferDraw is false while the text fades and becomes true when the box phase starts.
        // At that point the box pixel is still white, the next frame paints it red, and one
        // further frame finishes the command.
        assertTrue(!cmd.isBufferDraw());
        while (!cmd.isBufferDraw()) {
            cmd.paintNextFrame(g);
        }
        assertEquals("box still unpainted after the text phase", WHITE, image.getRGB(4, 16));
        cmd.paintNextFrame(g);
        assertEquals(Color.red.getRGB(), image.getRGB(4, 16));
        assertEquals("the box's final frame", 1, paintUntilFinished(cmd, g));
    }

    @Test
    public void textAfterPlusIsDrawnSmallerAndRaised() {
        BufferedImage image = canvas(120);
        Graphics2D g = image.createGraphics();
        paintUntilFinished(new TextCommand(0, 60, "W+W", INK, 30, false, g, "Dialog", false), g);
        // The width of one W at size 30 marks where the first part ends; at size 15 it bounds the
        // second part.
        int split = g.getFontMetrics(new Font("Dialog", Font.PLAIN, 30)).stringWidth("W");
        int small = g.getFontMetrics(new Font("Dialog", Font.PLAIN, 15)).stringWidth("W");
        int right = 0, bottomLeft = 0, bottomRight = 0;
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                if (image.getRGB(x, y) != WHITE) {
                    right = Math.max(right, x);
                    if (x < split) bottomLeft = Math.max(bottomLeft, y);
                    else bottomRight = Math.max(bottomRight, y);
                }
            }
        }
        // The rightmost ink must sit past the first W but within one small W plus 2 beyond it, and
        // the lowest ink on the right must be more than 3 rows above the lowest on the left.
        assertTrue("second part drawn, small", right > split && right < split + small + 2);
        assertTrue("second part raised", bottomRight < bottomLeft - 3);
    }

    @Test
    public void textFlyerStopsOnItsTarget() {
        TextFlyerCommand cmd = new TextFlyerCommand(10, 7, "x", 0, 0, INK, 3, 3, "Dialog");
        // Flying from (0, 0) to (10, 7), it must finish in exactly five frames.
        assertEquals(5, paintUntilFinished(cmd, canvas(20).createGraphics()));
    }

    @Test
    public void staticCommandsFinishInOneFrame() {
        Graphics2D g = canvas(60).createGraphics();
        CommandSequencer sequencer = new CommandSequencer();
        sequencer.addCommandStep(Arrays.<DrawingCommand>asList(
                new RectangleCommand(0, 0, 5, 5, Color.red),
                new TextFaderCommand(0, 10, "a", INK, 0, g, 11, "Dialog"),
                new TextFlyerCommand(10, 10, "a", 0, 0, INK, 1, 1, "Dialog"),
                new LegendCommand(0, 20, Color.red, INK, new DataPoint("a", 1), g, true, 11, "Dialog", false),
                new HorizontalLineCommand(0, 30, 50, 30, INK, 1),
                new VerticalLineCommand(0, 30, 0, 50, INK, 1),
                new LineChartCommand(Arrays.asList(5, 30), 0, 45, INK, 1, "Total", "1", g, 11, "Dialog", false),
                new WaitCommand(30),
                new OvalCommand(0, 0, 10, 10, INK, 5, true)));
        // A non-static OvalCommand with five steps would take five frames and finishes early only
        // when isStatic is true. Finishing after this single frame therefore requires every
        // command read from getStaticSteps to be static, the 30-frame wait included.
        for (DrawingCommand cmd : sequencer.getStaticSteps()) {
            cmd.paintNextFrame(g);
            assertTrue(cmd.getClass().getSimpleName(), cmd.isFinished());
        }
    }

    @Test
    public void sequencerHandsOutStepsInOrder() {
        DrawingCommand first = new WaitCommand(0);
        DrawingCommand second = new WaitCommand(0);
        DrawingCommand third = new WaitCommand(0);
        CommandSequencer sequencer = new CommandSequencer();
        List<DrawingCommand> stepOne = Arrays.asList(first);
        List<DrawingCommand> stepTwo = Arrays.asList(second, third);
        sequencer.addCommandStep(stepOne);
        sequencer.addCommandStep(stepTwo);
        // getStaticSteps flattens all the steps in order without using them up. getNextStep then
        // returns the same list objects in order, and null once none are left.
        assertEquals(Arrays.asList(first, second, third), sequencer.getStaticSteps());
        assertSame(stepOne, sequencer.getNextStep());
        assertSame(stepTwo, sequencer.getNextStep());
        assertEquals(null, sequencer.getNextStep());
    }

    @Test
    public void colourFactoryWrapsAfterItsTwentyFiveColours() {
        // Index 25 gives back the very instance at index 0, so twenty-five colours repeat; blue
        // sits at 9 and yellow at 24.
        assertSame(GradientBarColourFactory.getColor(0), GradientBarColourFactory.getColor(25));
        assertSame(GradientBarColourFactory.getBlue(), GradientBarColourFactory.getColor(9));
        assertSame(GradientBarColourFactory.getYellow(), GradientBarColourFactory.getColor(24));
    }

    @Test
    public void ovalPaintsForItsStepsFilledOrOutlined() {
        BufferedImage image = canvas(40);
        Graphics2D g = image.createGraphics();
        // With steps 3 the oval paints three frames. With steps 0 it still paints once: steps
        // drops to -1, which is at most 0, so it finishes after one frame.
        assertEquals(3, paintUntilFinished(new OvalCommand(0, 0, 20, 20, Color.red, 3, true), g));
        assertEquals(1, paintUntilFinished(new OvalCommand(0, 0, 20, 20, Color.red, 0, true), g));
        assertEquals(1, paintUntilFinished(new OvalCommand(20, 20, 19, 19, INK, 1, false), g));
        assertEquals(Color.red.getRGB(), image.getRGB(10, 10));
        // The 19×19 outline at (20, 20) leaves its centre (29, 29) white but inks (29, 20) on its
        // top edge; the filled red oval covers (10, 10).
        assertEquals(WHITE, image.getRGB(29, 29));
        assertEquals(INK.getRGB(), image.getRGB(29, 20));
    }
}
