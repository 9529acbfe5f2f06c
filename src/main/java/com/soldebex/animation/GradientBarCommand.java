/*
 * Animates a filled bar growing from a baseline at y1 by step pixels per frame until it covers
 * height, upward for a positive height and downward for a negative one. Each paintNextFrame fills
 * only the new slice between the previous and next y position and draws the side edges for that
 * slice. The final frame clamps to the end position and adds the full left edge and the top edge.
 */
package com.soldebex.animation;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;

public class GradientBarCommand extends DrawingCommand {

    private Paint gradientPaint;
    private final int x1;
    private final int y1;
    private final int width;
    private final int height;
    private final GradientBarColor color;
    private int step;

    public GradientBarCommand(int x1, int y1, int width, int height, GradientBarColor color, int step) {
        //fix the height so that it can accommodate the bevel at the top:
        //a non-negative height is at least 3, a negative height at most -3
        if (height >= 0 && height < 3) {
            height = 3;
        } else if (height < 0 && height > -3) {
            height = -3;
        }
        this.x1 = x1;

        this.y1 = y1;//bottom left
        this.color = color;
        // The step is made negative and then flipped for a negative height, so whatever sign the
        // caller passed, it points from y1 toward y1 - height: height 10 with step 3 gives -3, and
        // height -10 gives 3.
        if (step > 0) {
            step = -1 * step;
        }
        if (height < 0) {
            step = -1 * step;
        }
        this.step = step;
        this.width = width;
        this.height = height;
        // Field initialisers declared below still run before this constructor body, so these
        // assignments are not overwritten, and drawGradient is already true when the paint is
        // chosen below.
        currentYpos = y1;
        setBufferDraw(true);
        // With height 70, 70 / (10/7) is 49 and 140 * (140 / 49) is 400; the height clamp above
        // keeps the divisor non-zero.
        gradHeightFactor = Math.abs(height) / (10f / 7f);
        gradHeightFactor = 140 * (140 / gradHeightFactor);

        // The gradient runs diagonally from fillDark at the baseline corner to fillLight at the
        // opposite corner and repeats beyond it.
        if (drawGradient && color.getFillLight() != null) {
            gradientPaint = new GradientPaint(x1, y1, color.getFillDark(), x1 + width, y1 - height, color.getFillLight(), true);
        } else {
            gradientPaint = color.getFillDark();
        }
    }
    private float gradHeightFactor = 0;
    private boolean draw3d = false;
    private boolean drawGradient = true;
    private final Color dropShadowColor = new Color(219, 223, 223);
    private int currentYpos = 0;

    @Override
    public void paintNextFrame(Graphics2D g) {
        int nextYpos = currentYpos + step;
        int yLimit = y1 - height;
        // With y1 100, height 10 and step -3, yLimit is 90 and the positions run 97, 94, 91. The
        // next one would be 88, so that frame is clamped to 90 and step becomes 1, filling only
        // the last row.
        if (height >= 0) {//if it is on it's way up
            if (nextYpos <= yLimit) {
                setFinished(true);
                step = -1 * (yLimit - currentYpos);
                nextYpos = yLimit;
            }
        } else {
            if (nextYpos >= yLimit) {
                setFinished(true);
                nextYpos = yLimit;
                step = (yLimit - currentYpos);
            }
        }
        g.setPaint(drawGradient ? gradientPaint : color.getFillDark());
        // Points from the top edge back into the bar (-1 upward, 1 downward) and is used to place
        // the bevel lines.
        int increment = -1;
        if (height >= 0) {
            g.fillRect(x1, nextYpos, width, Math.abs(step));
        } else {
            increment = 1;
            g.fillRect(x1, currentYpos, width, nextYpos - currentYpos);

        }
        //turn off gradient
        g.setColor(color.getBorderDark());

        // The baseline is drawn only on the first frame, while currentYpos still equals y1.
        if (currentYpos == y1) {
            g.drawLine(x1, y1, x1 + width, y1);
        }

        g.drawLine(x1 + width, currentYpos, x1 + width, nextYpos);
        g.drawLine(x1, currentYpos, x1, nextYpos);
        if (draw3d) {
            g.setColor(color.getBorderLight());
            g.drawLine(x1 - 1, currentYpos, x1 - 1, nextYpos);
            g.setColor(dropShadowColor);
            g.drawLine(x1 + width + 1, nextYpos + 1, x1 + width + 1, y1);
            g.drawLine(x1 + width + 2, nextYpos + 2, x1 + width + 2, y1);
        }
        if (isFinished()) {
            if (height < 0) {
                if (draw3d) {
                    g.drawLine(x1 + 1, yLimit + 1, x1 + width + 1, yLimit + 1);
                    g.drawLine(x1 + 2, yLimit + 2, x1 + width + 2, yLimit + 2);
                }
            }

            g.setColor(color.getBorderDark());
            g.drawLine(x1, yLimit, x1, y1);
            g.drawLine(x1, yLimit, x1 + width, yLimit);
            if (draw3d) {
                g.setColor(color.getTopBevelColor());
                if (Math.abs(height) > 3) {
                    yLimit = yLimit - increment;
                    g.drawLine(x1 + 1, yLimit, x1 + width - 1, yLimit);
                    yLimit = yLimit - increment;
                    g.drawLine(x1 + 2, yLimit, x1 + width - 2, yLimit);
                }
            }
        }
        currentYpos = nextYpos;
    }
        
        

    public void setDrawGradient(boolean drawGradient) {
        this.drawGradient = drawGradient;
    }

    public void setGradHeightFactor(float gradHeightFactor) {
        this.gradHeightFactor = gradHeightFactor;
    }
}
