package com.soldebex.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldebex.animation.BasicRenderer;
import com.soldebex.animation.CommandSequencer;
import com.soldebex.animation.GradientBarColourFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Each renderer's sequence, painted by BasicRenderer, puts the right colours where its rules say.
 */
public class ChartRenderersTest {

    private static final Color WHITE = Color.white;
    private static final Color AXIS = new Color(128, 136, 136);
    private static final Color SHADE = new Color(237, 239, 239);
    private static final List<Color> PALETTE = Arrays.asList(new Color(26, 139, 244), new Color(174, 199, 233),
            new Color(251, 127, 17), new Color(255, 188, 121), new Color(46, 159, 44), new Color(151, 223, 139));

    /**
     * These graphics are used only for font metrics. The renderers draw into the sequencer, which
     * BasicRenderer paints.
     */
    private final Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

    private static void assertColor(Color expected, BufferedImage image, int x, int y) {
        assertEquals("at " + x + "," + y, expected, new Color(image.getRGB(x, y)));
    }

    /** The renderer turns the gradient off, so bars are filled with their dark colour. */
    private static void assertBar(int index, BufferedImage image, int x, int y) {
        assertColor(GradientBarColourFactory.getColor(index).getFillDark(), image, x, y);
    }

    private static void assertLeaderLine(BufferedImage image, int x, int y) {
        Color c = new Color(image.getRGB(x, y));
        // Equal channels below 200 mean a grey line, neither the white background nor any slice
        // colour.
        assertTrue("grey at " + x + "," + y + ": " + c, c.getRed() == c.getGreen() && c.getGreen() == c.getBlue() && c.getRed() < 200);
    }

    @Test
    public void barChartDrawsBarsAboveAndBelowZeroWithBandsLegendAndTotalReturn() {
        BarChartRenderer bar = new BarChartRenderer(graphics);
        bar.setHeight(300);
        bar.setWidth(200);
        bar.setyAxisMax(200);
        bar.setyAxisMin(-100);
        bar.setMaxBarWidth(40);
        bar.setyAxisFormatter(new DecimalFormat("#,###"));
        bar.setShadeGrid(true);
        bar.setDrawGrid(true);
        bar.setDrawRightHandYAxis(true);
        bar.setDrawBarsOneByOne(true);
        bar.setAntiAlias(false);
        bar.setTotalReturn(60);
        bar.setDataSet(Arrays.asList(Arrays.asList(new DataPoint("Alpha one", 100),
                new DataPoint("Beta two", -50), new DataPoint("Gamma three", 30))));
        CommandSequencer sequencer = bar.getRenderingSequence();
        BufferedImage image = new BasicRenderer(sequencer, bar.getMaxHorizontalSize(), bar.getMaxVerticalSize(), false).paintImage();

        // zero sits at y 210 (two thirds of 300 above it, one scale pixel a unit); bars start at x 80
        assertEquals(360, bar.getMaxVerticalSize());
        // Alpha's 100 reaches y 110, so row 115 is bar and row 105 is the shaded band above it.
        // Beta's -50 ends at 260, and Gamma's 30 ends at 180.
        assertBar(0, image, 85, 115);
        assertColor(SHADE, image, 85, 105);
        assertBar(1, image, 135, 255);
        assertColor(WHITE, image, 135, 265);
        assertBar(2, image, 185, 185);
        assertColor(SHADE, image, 185, 175);
        // shaded band under the grid line at 150, white band under 180, axes
        assertColor(SHADE, image, 240, 165);
        assertColor(WHITE, image, 240, 195);
        assertColor(AXIS, image, 240, 180);
        assertColor(AXIS, image, 260, 100);
        assertColor(AXIS, image, 60, 300);
        // total return of 60 runs 60 pixels above zero, between the bar centres
        assertColor(Color.black, image, 125, 149);
        // legend: the third entry wraps onto a second row
        assertColor(GradientBarColourFactory.getColor(0).getFillDark(), image, 72, 326);
        // Legend rows are 15 pixels apart.
        assertColor(GradientBarColourFactory.getColor(2).getFillDark(), image, 72, 341);

        // a total return of -60 runs 60 pixels below zero, in red
        bar.setTotalReturn(-60);
        image = new BasicRenderer(bar.getRenderingSequence(), bar.getMaxHorizontalSize(), bar.getMaxVerticalSize(), false).paintImage();
        // -60 puts the line near y 270, mirroring row 149 for +60.
        assertColor(Color.red, image, 125, 269);
    }

    @Test
    public void pieChartDrawsSlicesAtTheirAnglesAndWrapsItsLegend() {
        CommandSequencer sequencer = new CommandSequencer();
        // createRenderingSequence fills the sequencer passed in here, which is then painted
        // directly.
        PieChartRenderer pie = new PieChartRenderer(graphics, sequencer);
        pie.setWidth(200);
        pie.setHeight(200);
        pie.setDonutWidth(100);
        pie.setMaxLegendHeight(40);
        // Colour index 2 makes the first slice take palette colour 2.
        pie.setColorIndexStart(2);
        pie.setAntiAlias(false);
        // a nameless point has a legend box but no text; a title ending in a newline has an empty
        // second line
        pie.setDonutTitle("Total\n");
        pie.setDataSet(Arrays.asList(new DataPoint(null, 1), new DataPoint("Item", 1),
                new DataPoint("Item", 1), new DataPoint("Item", 1)));
        pie.createRenderingSequence();
        BufferedImage image = new BasicRenderer(sequencer, 500, 220, false).paintImage();

        // The centre lies in the donut's hole.
        assertColor(WHITE, image, 100, 100);
        // Four equal slices, a quadrant each, run from upper right to upper left, lower left and
        // lower right.
        assertColor(PALETTE.get(2), image, 153, 47);
        assertColor(PALETTE.get(3), image, 47, 47);
        assertColor(PALETTE.get(4), image, 47, 153);
        assertColor(PALETTE.get(5), image, 153, 153);
        // two entries a column: the legend starts 100 right of the pie, 15 pixels a row
        int column = graphics.getFontMetrics(new Font("Tahoma", Font.PLAIN, 11)).stringWidth("Item") + 15 + 15;
        assertColor(PALETTE.get(2), image, 310, 5);
        assertColor(PALETTE.get(3), image, 310, 30);
        assertColor(PALETTE.get(4), image, 310 + column, 5);
        assertColor(PALETTE.get(5), image, 310 + column, 30);
        assertEquals(300 + 2 * column, pie.getNextLegendXPos());
        assertEquals(20, pie.getNextLegendYPos());
    }

    private BufferedImage halfPie(HalfPieChartRenderer pie, HalfPieChartRenderer.Orientation orientation) {
        pie.setRadius(100, 60);
        pie.setY(110);
        pie.setAntiAlias(false);
        pie.setOrientation(orientation);
        pie.setDataSet(Arrays.asList(new DataPoint("Left", 1), new DataPoint("Right", 1)));
        pie.createRenderingSequence();
        // These radii and y 110 give a height of 320 in either orientation.
        assertEquals(320, pie.getActualHeight());
        return new BasicRenderer(pie.getSequencer(), pie.getMaxChartXpos(), pie.getActualHeight(), false).paintImage();
    }

    @Test
    public void halfPieDrawsTheTopOrBottomHalfWithLeaderLines() {
        // the half circle's centre is at (500, 210) for Top and (500, 110) for Bottom
        BufferedImage top = halfPie(new HalfPieChartRenderer(graphics, new CommandSequencer()), HalfPieChartRenderer.Orientation.Top);
        assertColor(PALETTE.get(1), top, 553, 157);
        assertColor(PALETTE.get(0), top, 447, 157);
        // 20 pixels above the centre is inside the hole of radius 60. 50 below the centre is the
        // half that is not drawn.
        assertColor(WHITE, top, 500, 190);
        assertColor(WHITE, top, 500, 260);
        assertLeaderLine(top, 590, 131);
        assertLeaderLine(top, 410, 131);

        // Colours given to the constructor replace the palette, and in Bottom the first point lies
        // on the right.
        List<Color> dynamic = Arrays.asList(Color.red, Color.green);
        BufferedImage bottom = halfPie(new HalfPieChartRenderer(graphics, new CommandSequencer(), dynamic), HalfPieChartRenderer.Orientation.Bottom);
        assertColor(Color.green, bottom, 447, 163);
        assertColor(Color.red, bottom, 553, 163);
        // The checks mirror those for Top: the hole is 20 below the centre, and nothing is drawn
        // above it.
        assertColor(WHITE, bottom, 500, 130);
        assertColor(WHITE, bottom, 500, 60);
    }
}
