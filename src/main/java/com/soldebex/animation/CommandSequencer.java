/*
 * Holds drawing commands grouped into ordered steps, plus one optional overlay image path and its
 * position. Steps are handed out either one at a time through a cursor or flattened all at once
 * into a single static list.
 */
package com.soldebex.animation;

import java.util.ArrayList;
import java.util.List;

public class CommandSequencer{

    public CommandSequencer() {
    }                  
    private List<List<DrawingCommand>> commandSequence = new ArrayList<List<DrawingCommand>>();
    public void addCommandStep(List<DrawingCommand> commands) {
        commandSequence.add(commands);
    }
    private int currentStep = 0;

    private String overlayImagePath;
    private int overlayXPos;
    private int overlayYPos;
    public void setOverlayImage(String path, int x, int y){
        this.overlayImagePath = path;
        this.overlayYPos = y;
        this.overlayXPos = x;
    }
    
    public String getOverlayImage(){
        return overlayImagePath;
    }
    
    /**
     * Returns steps in insertion order and advances the cursor on each call; after the last step
     * it returns null on every further call.
     */
    public List<DrawingCommand> getNextStep() {
        if (currentStep < commandSequence.size()) {
            return commandSequence.get(currentStep++);
        } else {
            return null;
        }

    }
    
    /**
     * Flattens the steps in order and marks each command static in place, so the caller gets the
     * same command objects, now altered; the getNextStep cursor is left untouched.
     */
    public List<DrawingCommand> getStaticSteps() {
        List<DrawingCommand> results = new ArrayList<DrawingCommand>();
        for(List<DrawingCommand> step:commandSequence){
            for(DrawingCommand drawingCommand:step){
                results.add(drawingCommand.setStatic());
            }
        }
        return results;
    }
    
    public int getOverlayXPos(){
        return overlayXPos;
    }
    
    public int getOverlayYPos(){
        return overlayYPos;
    }


}
