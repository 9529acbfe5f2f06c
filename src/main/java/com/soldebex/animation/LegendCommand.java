/*
 * Draws one chart legend entry: a filled square swatch in the data colour with the data point's
 * name beside it. Without fading, the swatch and name are painted together in one call into the
 * persistent buffer, and a static command is likewise painted and finished in one call. With
 * fading, the name fades in first on the canvas and its settled frame is drawn into the buffer.
 * The swatch then fades toward the data colour the same way, and a final buffer frame paints both
 * and marks the command finished.
 */
package com.soldebex.animation;

import com.soldebex.charts.DataPoint;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Objects;

public class LegendCommand extends FaderCommand {
    /**
     * Horizontal room the entry needs: the name's width in the legend font plus 15, or 0 when the
     * name is null or blank; callers read it through getWidthPixels.
     */
    private final int widthPixels;
    private int legendXpos;
    private int legendYpos;
    private final Color dataColor;
    private final Color textColor;
    private final DataPoint dataPoint;
    private final Font font;
    private final boolean antiAlias;
    private final boolean fade;

    public LegendCommand(int legendXpos, int legendYpos, Color dataColor, Color textColor, DataPoint dataPoint,
                         Graphics2D g, boolean fade, int fontSize, String fontName, boolean antiAlias) {
        super(textColor);
        setIncrement(2);
        this.legendXpos = legendXpos;
        this.legendYpos = legendYpos;
        this.dataColor = dataColor;
        this.textColor = textColor;
        this.dataPoint = dataPoint;
        this.antiAlias = antiAlias;
        this.fade = fade;
        font = new Font(fontName, Font.PLAIN, fontSize);
        System.out.println("AKB:DATAPOINT:" + dataPoint.getName());
        if (dataPoint.getName() != null && dataPoint.getName().trim().length() != 0)
            widthPixels = g.getFontMetrics(font).stringWidth(dataPoint.getName()) + 15;
        else
            widthPixels = 0;
        // Fading entries start on the canvas, repainted over the buffer copy each frame;
        // non-fading ones go straight into the buffer.
        setBufferDraw(!fade);
    }

    private boolean textCompleted = false;
    private boolean boxCompleted = false;
    private boolean isFinalFrame = false;
    /**
     * Side of the square swatch; it also pushes the text start, which sits 8 pixels past the
     * swatch's right edge.
     */
    private int boxWidth = 8;

    public void setLegendPos(int x, int y) {
        this.legendXpos = x;
        this.legendYpos = y;
    }

    public void paintNextFrame(Graphics2D g) {
        if (isStatic()) { //we determined it was static
            setBufferDraw(true);
            paintNextFrameNoFade(g);
            return;
        }
        if(antiAlias) {
        	 g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        if (!fade) {
            paintNextFrameNoFade(g);
            return;
        }
        // Runs once the fade reached its target on the previous call, which also switched drawing
        // to the buffer, so the settled text drawn here stays visible while the swatch later
        // fades.
        if (isFinalFrame) {
            g.setColor(textColor);
            g.setFont(font);
            // Layout example: position (100, 50) with box 8 puts the swatch over x 100 to 108 and
            // y 42 to 50, and the text baseline at (116, 50).
            g.drawString(Objects.toString(dataPoint.getName(), ""), legendXpos + 8 + boxWidth, legendYpos);
            if (boxCompleted) { //we are done with this one
                isFinalFrame = false;
                g.setColor(dataColor);
                g.fillRect(legendXpos, legendYpos - boxWidth, boxWidth, boxWidth);
                System.out.println("completed legend " + dataPoint.getName());
                setFinished(true);
                return;
            } else { //move on to next
                isFinalFrame = false;
                setBufferDraw(false); //set the buffer as dirty.
            }
        }
        Color fadeColor = getNextColor();
        g.setColor(fadeColor);
        if (!textCompleted) {
            g.setFont(font);
            // When the fade lands on the text colour, the target switches to the data colour so
            // later calls fade the swatch, and drawing moves to the buffer for one settled text
            // frame.
            if (fadeColor.equals(textColor)) {
                textCompleted = true;
                isFinalFrame = true;
                setBufferDraw(true); //complete
                resetTargetColor(dataColor);
                red = redTarget;
                blue = blueTarget;
                green = greenTarget;
            }
            g.drawString(Objects.toString(dataPoint.getName(), ""), legendXpos + 8 + boxWidth, legendYpos);
        } else {

            g.fillRect(legendXpos, legendYpos - boxWidth, boxWidth, boxWidth);
            if (fadeColor.equals(dataColor)) {
                isFinalFrame = true; //move onto final frame
                boxCompleted = true;
                setBufferDraw(true); //complete
            }
        }
    }

    public int getWidthPixels() {
        return widthPixels;
    }

    private void paintNextFrameNoFade(Graphics2D g) {
        g.setColor(dataColor);
        g.fillRect(legendXpos, legendYpos - boxWidth, boxWidth, boxWidth);
        g.setColor(textColor);
        g.setFont(font);
        g.drawString(Objects.toString(dataPoint.getName(), ""), legendXpos + 8 + boxWidth, legendYpos);
        setFinished(true);
    }

    public void setBoxWidth(int boxWidth) {
        this.boxWidth = boxWidth;
    }


}
