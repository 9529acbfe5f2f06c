/*
 * Draws a vertical line at x1 that grows from y1 toward y2 by step pixels a frame. Each frame
 * draws only the new segment from the previous end point.
 */
package com.soldebex.animation;

import java.awt.Color;
import java.awt.Graphics2D;

public class VerticalLineCommand extends DrawingCommand {
	
	
	private final int x1;
	private final int y2;
	private final Color c;
	private final int step;
	
	public VerticalLineCommand(int x1,int y1,int x2,int y2,Color c,int step){
		this.x1 = x1;
		this.y2 = y2;
		this.c = c;
		// The sign of step sets the direction: y1 50, y2 10 and step 6 make it -6, so the line
		// grows upward.
		if(y1 > y2)step = -1 * Math.abs(step);
		this.step = step; 
		this.currentYpos = y1;
		this.setBufferDraw(true);
	}
	
	private int currentYpos = 0;
	@Override
	public void paintNextFrame(Graphics2D g) {
		int nextYpos = currentYpos + step;
		
		if(isStatic()){
			nextYpos = y2;
		}
		
		// Reaching or passing y2 clamps the end to y2 and finishes the command. A static command
		// jumps straight there.
		if(step > 0){
			if(nextYpos >= y2){
				setFinished(true);
				nextYpos = y2;
			}
		}else{
			if(nextYpos <= y2){
				setFinished(true);
				nextYpos = y2;
				
			}
		}
	
		g.setColor(c);
		g.drawLine(x1, currentYpos, x1, nextYpos);
		currentYpos = nextYpos;	
	}
}
