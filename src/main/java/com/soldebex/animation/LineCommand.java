/*
 * Draws one straight line between two fixed points in a single call, straight into the persistent
 * buffer, and marks itself finished.
 */
package com.soldebex.animation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class LineCommand extends DrawingCommand {
    private final boolean antialias;
	private final int x1;
    private final int y1;
    private final int x2;
    private final int y2;
    private final Color c;

    public LineCommand(int x1 ,int y1 ,int x2 ,int y2, Color c, int step, boolean antialias) {
        this.x2 = x2;
        this.y1 = y1;
        this.c = c;
        this.x1 = x1;
        this.y2 = y2;
        this.antialias = antialias;
        setBufferDraw(true); //only draw once
    }
    
    
    public void paintNextFrame(Graphics2D g) {
        // Antialiasing is set explicitly either way because the hint stays on the graphics object
        // shared by the other commands.
        if(antialias) {
       	 g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        else {
       	 	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        }
        g.setColor(c);
        g.drawLine(x1, y1, x2, y2);
        // The 5-pixel stroke is set after the line is drawn, so it only affects what is later
        // drawn with the same graphics object.
        g.setStroke(new BasicStroke(5));
        setFinished(true);
    }
    
}
