package com.soldebex.animation;

import java.awt.Graphics2D;

/**
 * Base for a drawing that is painted over several frames until it marks itself finished.
 */
public abstract class DrawingCommand {

    private boolean finished = false;
    private boolean bufferDraw = false;
    private boolean isStatic = false;

    /**
     * A static command is drawn complete in one frame, so it draws into the buffer from its first
     * frame. Returns this so it can be used inline while collecting commands.
     */
    public DrawingCommand setStatic(){
        isStatic = true;
        bufferDraw = true;
        return this;
    }

    protected boolean isStatic() {
        return isStatic;
    }
    
    /**
     * Called repeatedly; each call should move the drawing forward and eventually set finished.
     */
    public abstract void paintNextFrame(Graphics2D g);

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isBufferDraw() {
        return bufferDraw;
    }

    public void setBufferDraw(boolean bufferDraw) {
        this.bufferDraw = bufferDraw;
    }
}
