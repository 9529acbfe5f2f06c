/*
 * Grows a filled pie slice in the persistent buffer, widening its sweep by the fill rate on each
 * call until it reaches the full angle, then finishes on the following call. Angles are in
 * degrees, as Graphics.fillArc uses them.
 */
package com.soldebex.animation;

import java.awt.Color;
import java.awt.Graphics2D;

public class PieSegmentCommand extends DrawingCommand {
    private final int radius;
    private final int innerradius;
    private final int fillRate;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int startAngle;
    private final int angle;
    private final Color c;
    private int currentAngle;

    public PieSegmentCommand(int x, int y, int width, int height, int startAngle, int angle, Color c, int fillRate) {
        this.c = c;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.startAngle = startAngle;
        this.angle = angle;
        currentAngle = 0;
        this.fillRate = fillRate;
        radius = width / 2;
        innerradius = width / 4;
        setBufferDraw(true); //only draw once
    }

    private boolean isFinalFrame = false;

    public void paintNextFrame(Graphics2D g) {
        if(isStatic()) {
           setBufferDraw(true);
           // Starting at the full angle makes the next step draw the whole slice at once.
           currentAngle = angle; //final
        }
        if(isFinalFrame) {
            setFinished(true);
            return;
        }
        g.setColor(c);
        g.setPaint(c);
        g.setBackground(Color.white);
        // Each call fills the sweep from before the increment, and the fills pile up in the
        // buffer; with angle 90 and rate 40, the calls fill 0, 40 and then 90, and the fourth call
        // only finishes.
        int drawAngle = currentAngle;
        currentAngle = currentAngle + fillRate;
        if (currentAngle >= angle) {
            //draw all the rest and make final frame
            currentAngle = angle;
            g.fillArc(x, y, width, height, startAngle, currentAngle);
            isFinalFrame = true;
        } else {
            g.fillArc(x, y, width, height, startAngle, drawAngle);
        }
    }
}
