package com.soldebex.animation;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Paints an oval in the box (x, y, width, height) into the buffer, filled or as a one pixel
 * outline, again on each of steps frames; a static command paints once and finishes.
 */
public class OvalCommand extends DrawingCommand {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final Color c;
    private final boolean fill;
    private int steps;

    public OvalCommand(int x, int y, int width, int height, Color c, int steps, boolean fill) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.c = c;
        this.steps = steps;
        this.fill = fill;
        setBufferDraw(true);
    }

    public void paintNextFrame(Graphics2D g) {
        g.setColor(c);
        g.setPaint(c);
        if (fill) {
            g.fillOval(x, y, width, height);
        } else {
            // drawOval's outline spans width + 1 by height + 1 pixels, one more each way than
            // fillOval covers for the same box.
            g.drawOval(x, y, width, height);
        }
        // A slice's hole is given a step for each frame the slice grows; steps of 1 or less paint once.
        steps--;
        // The frame is painted before this check, so every command paints at least once, even with
        // steps of zero.
        if (isStatic() || steps <= 0) {
            setFinished(true);
        }
    }
}
