/*
 * Animates a string sliding from its start point to the target x, y, moving each axis by at most
 * its step per frame, then draws it once more at the target and finishes. paintNextFrame keeps the
 * moving position in originX and originY between calls. When both reach the target, or the command
 * is static, the next call draws the final frame with buffered drawing turned on.
 */
package com.soldebex.animation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class TextFlyerCommand extends DrawingCommand {
	
	private final int x;
	private final int y;
	private int originX;
	private int originY;
	private final String text;
	private final Color c;
	private final int stepX;
	private final int stepY;
	private final Font font;
	
	public TextFlyerCommand(int x,int y,String text,int originX,int originY,Color c,int stepX,int stepY,String fontName){
		this.x = x;
		this.y = y;
		this.c = c;
		this.stepX = stepX; 
		this.stepY = stepY;
		this.text = text;
		this.originX = originX;
		this.originY = originY;
		this.font = new Font(fontName, Font.PLAIN, 11);
		this.setBufferDraw(false);
	}
	
	private int currentXpos = 0;
	private boolean isFinalFrame = false;
	@Override
	public void paintNextFrame(Graphics2D g) {
		if(isStatic()){
			isFinalFrame = true;
			setBufferDraw(true);
		}
		
		if(isFinalFrame){
			g.setColor(c);
			g.setFont(font);
			g.drawString(text, x, y);
			this.setFinished(true);
		}else{
			// Each axis is clamped so it never overshoots: originX 105, x 100 and stepX 10 give
			// 100, not 95.
			if(originX > x)originX = Math.max(x, originX - stepX);
			else if(originX < x)originX = Math.min(x, originX + stepX);
			if(originY > y)originY = Math.max(y, originY - stepY);
			else if(originY < y)originY = Math.min(y, originY + stepY);
			g.setColor(c);
			g.setFont(font);
			g.drawString(text, originX, originY);
			
			if(x == originX && y == originY){
				isFinalFrame = true;
				setBufferDraw(true);
			}
		}	
	}
}
