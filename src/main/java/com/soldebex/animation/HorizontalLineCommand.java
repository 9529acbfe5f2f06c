/*
 * Draws a horizontal line at y1 from x1 to x2 in segments of step pixels, one per frame, each
 * joined to the last. A static command draws the whole line in one frame.
 */
package com.soldebex.animation;

import java.awt.Color;
import java.awt.Graphics2D;

public class HorizontalLineCommand extends DrawingCommand{

    private final int x2;
    private final int y1;
    private final Color c;
    private final int step;

    public HorizontalLineCommand(int x1, int y1, int x2, int y2, Color c, int step) {
        this.x2 = x2;
        this.y1 = y1;
        this.c = c;
        // Only a right-to-left line has its step forced negative; with x1 at or below x2, a zero
        // or negative step takes the else branch below and finishes in the first frame.
        if(x1>x2){
            step = -1*Math.abs(step);
        }
        this.step = step;
        currentXpos = x1;
        setBufferDraw(true);

    }
    private int currentXpos = 0;

    
    @Override
    public void paintNextFrame(Graphics2D g) {
        int nextXpos = currentXpos + step;
        if(isStatic()){
            nextXpos = x2;
        }
        
        // With x1 0, x2 10 and step 4, the line is drawn to 4, then 8, then 12 is clamped to 10
        // and the command finishes on the third frame.
        if (step > 0) {//if it is moving to the right
            if (nextXpos >= x2) {
                setFinished(true);
                nextXpos = x2;
            }
        } else {
            if (nextXpos <= x2) {
                setFinished(true);
                nextXpos = x2;
            }
        }  
        g.setColor(c);
        g.drawLine(currentXpos, y1, nextXpos, y1);
        currentXpos = nextXpos;
    }

}
