/*
 * Base for commands whose colour fades from white down to a target colour. getNextColor returns
 * the current colour and then lowers each RGB channel by increment, never going past its target. A
 * static command gets the target colour straight away.
 */
package com.soldebex.animation;

import java.awt.Color;

public abstract class FaderCommand extends DrawingCommand {

    private Color targetColor;

    public FaderCommand(Color targetColor) {
        resetTargetColor(targetColor);
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }

    public final void resetTargetColor(Color targetColor) {
        this.targetColor = targetColor;
        redTarget = targetColor.getRed();
        blueTarget = targetColor.getBlue();
        greenTarget = targetColor.getGreen();
        // Every reset starts the fade over from white.
        red = 255;
        blue = 255;
        green = 255;
    }
    protected int increment = 1;
    protected int redTarget;
    protected int blueTarget;
    protected int greenTarget;
    protected int red;
    protected int blue;
    protected int green;

    /**
     * The colour is captured before stepping, so the first call returns white. With a red target
     * of 250 and an increment of 2, red runs 255, 253, 251, 250 and then stays there. A zero
     * increment leaves every channel at white.
     */
    protected Color getNextColor() {
        if(isStatic()){
            return targetColor;
        }
        Color result = new Color(red, green, blue);
        if (red > redTarget) {
            red = Math.max(red - increment, redTarget);
        }
        if (green > greenTarget) {
            green = Math.max(green - increment, greenTarget);
        }

        if (blue > blueTarget) {
            blue = Math.max(blue - increment, blueTarget);
        }
        return result;
    }
}
