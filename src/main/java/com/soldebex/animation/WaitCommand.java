/*
 * A pause step: its one frame blocks the calling thread for secondsWait seconds and then finishes.
 * A static command finishes without waiting.
 */
package com.soldebex.animation;

import java.awt.Graphics2D;

public class WaitCommand extends DrawingCommand {
	
	private final int secondsWait;
	
	public WaitCommand(int secondsWait){
		this.secondsWait = secondsWait;
		setBufferDraw(true);
	}
	
	@Override
	public void paintNextFrame(Graphics2D g) {
		if(isStatic()){
			setFinished(true);
			return;
		}
		
		try{
			Thread.sleep(1000 * secondsWait);
		}catch(Exception e){
			// ignored; the command finishes either way
		}
		
		this.setFinished(true);
	}
}
