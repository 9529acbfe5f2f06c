/*
 * Fades in a filled rectangle: each call paints it on the canvas in the next fade colour, and once
 * that colour equals the final one, drawing moves to the persistent buffer. The next call then
 * paints it in the final colour and finishes, and a static command does that final paint on its
 * first call.
 */
package com.soldebex.animation;

import java.awt.Color;
import java.awt.Graphics2D;

public class RectangleCommand extends FaderCommand {
    private final int width;
    private final int x1;
    private final int height;
    private final int y1;
    private final Color c;

    public RectangleCommand(int x1, int y1, int width, int height, Color c) {
        super(c);
        this.width = width;
        this.y1 = y1;
        this.x1 = x1;
        this.height = height;
        this.c = c;
        setBufferDraw(false);
    }

    private boolean isFinalFrame = false;

    public void paintNextFrame(Graphics2D g) {
        if(isStatic()) {
            isFinalFrame = true;
            setBufferDraw(true);
        }
        if (isFinalFrame) {
            g.setColor(c);
            g.setPaint(c);
            g.fillRect(x1, y1, width, height);
            setFinished(true);
        } else {

            Color fadeColor = getNextColor();
            g.setColor(fadeColor);
            if (fadeColor.equals(c)) {
                isFinalFrame = true;
                setBufferDraw(true);
            }
            g.setColor(fadeColor);
            g.setPaint(fadeColor);
            g.fillRect(x1, y1, width, height);
        }
    }
}
