/*
 * Fades a single line of text toward its final colour on the canvas, one fade colour per call.
 * When the fade reaches that colour, drawing moves to the persistent buffer, where the next call
 * draws the settled text and finishes. A static command draws the settled text and finishes on its
 * first call.
 */
package com.soldebex.animation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class TextFaderCommand extends FaderCommand {
    private final int widthPixels;
    private final int x;
    private final int y;
    private final String text;
    private final int fadeRateMillis;
    private final Color c;
    private final Font font;

    public TextFaderCommand(int x, int y, String text, Color c, int fadeRateMillis, Graphics2D g, int fontSize, String fontName) {
        super(c);
        this.x = x;
        this.y = y;
        this.c = c;
        this.text = text;
        this.fadeRateMillis = fadeRateMillis;
        this.font = new Font(fontName, Font.PLAIN, fontSize);
        widthPixels = g.getFontMetrics(this.font).stringWidth(text);
        setBufferDraw(false);
    }

    private boolean isFinalFrame = false;

    public void paintNextFrame(Graphics2D g) {
        if(isStatic()) {
            isFinalFrame = true;
            setBufferDraw(true);
        }
        g.setFont(font);
        if (isFinalFrame) {
            g.setColor(c);
            g.drawString(text, x, y);
            setFinished(true);
        } else {

            Color fadeColor = getNextColor();
            g.setColor(fadeColor);
            if (fadeColor.equals(c)) {
                isFinalFrame = true; //move onto final frame
                setBufferDraw(true); //complete
            }
            g.drawString(text, x, y);
        }
        // The pause runs inside the render loop and counts toward that frame's time, so with the
        // 14 ms frame budget, any pause of 14 ms or more leaves no extra frame sleep.
        if (fadeRateMillis > 0) {
            try {
                Thread.sleep(fadeRateMillis);
            } catch (Exception e) {

            }

        }
    }

    public int getWidthPixels() {
        return widthPixels;
    }
}
