/*
 * Animates a horizontal line series sliding vertically from a start height to a target height by a
 * fixed step per frame, with dots on the first and last x positions and a label after the last
 * one. Frames are drawn on the canvas until the target height is drawn; that frame switches to the
 * buffer, so the next call paints the settled line there and finishes. A static command skips
 * straight to the target and finishes in one call.
 */
package com.soldebex.animation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.List;

public class LineChartCommand extends DrawingCommand {
    private final String text;
    private final int textWidthPixels;
    private final Font font;
    private int step;
    private int yPos;
    private int targetYPos;
    private final Color c;
    private final String rightAxisText;
    private final String markerText;
    private final List<Integer> points;
    private final boolean antiAlias;

    public LineChartCommand(List<Integer> points, int yPos, int targetYPos, Color c, int step, String markerText,
                            String rightAxisText, Graphics2D g, int fontSize, String fontName, boolean antiAlias) {
        System.out.println("LINE:CHART:" + yPos + ":" + targetYPos);
        this.points = points;
        this.yPos = yPos;
        this.targetYPos = targetYPos;
        this.c = c;
        this.rightAxisText = rightAxisText;
        // The step is made negative when moving up and zero when already at the target; from 300
        // to 200 with step 30, the heights drawn are 300, 270, 240, 210, then 200 after clamping.
        if (targetYPos < yPos) {
            step = -1 * step;
        } else if (targetYPos == yPos) {
            step = 0; //no movement
        }
        this.antiAlias = antiAlias;
        this.step = step;
        font = new Font(fontName, Font.PLAIN, fontSize);
        text = markerText + " " + rightAxisText;
        this.markerText = markerText;
        textWidthPixels = g.getFontMetrics(font).stringWidth(text);
        setBufferDraw(false);
    }

    private boolean isFinalFrame = false;

    private void drawLineChart(Graphics2D g) {
        if (isStatic()) {
            isFinalFrame = true;
            setBufferDraw(true);
            yPos = targetYPos; //last point
        }
        int barDistance = 0;
        if(antiAlias) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        if (isFinalFrame) {
            setFinished(true);
        }
        g.setColor(c);
        g.setPaint(c);

        // A previous x of 0 means no point yet; the first point stores x + 1. With points 100,
        // 150, 200 the segments run 101 to 150 and 150 to 200, the last gap is 50, and the label
        // starts at 200 + 25 + 2 = 227.
        int prevXPos = 0;
        int i = 0;
        
        for (Integer point : points) {
            if (i == 0 || i == points.size() - 1) {
                g.fillOval(point, yPos - 5, 8, 8);
            }
            if (prevXPos != 0) {
                //draw line between points
                g.drawLine(prevXPos, yPos - 2, point, yPos - 2); //draw line lower
                g.drawLine(prevXPos, yPos - 1, point, yPos - 1);
                barDistance = point - prevXPos;
                prevXPos = point;
            } else {
                prevXPos = point + 1;
            }
            i++;
        }
        g.setFont(font);
        g.setColor(c);
        if (barDistance == 0) barDistance = 50; //default space between points
        g.drawString(text, prevXPos + (barDistance / 2) + 2, yPos); //place text next to the end
        if (yPos == targetYPos) { //last frame we draw in
            isFinalFrame = true;
            setBufferDraw(true);
        }
        // Clamping keeps the last move from overshooting, so the target height is hit exactly
        // rather than passed, which is what triggers the final frame.
        yPos = yPos + step;
        if (step < 0) {
            if (yPos < targetYPos) {
                yPos = targetYPos;
            }
        } else if (yPos > targetYPos) {
            yPos = targetYPos;
        }
    }

    public void paintNextFrame(Graphics2D g) {
        g.setColor(c);
        // setStatic has already put a static chart in the buffer; drawLineChart undoes this mark
        // and finishes it in the same call.
        if (isStatic() && !isFinalFrame) {
            setBufferDraw(false);
        }
        if (isFinalFrame) {
            drawLineChart(g);
            setFinished(true);
        } else {
            drawLineChart(g);
        }
    }

    public int getTextWidthPixels() {
        return textWidthPixels;
    }
}
