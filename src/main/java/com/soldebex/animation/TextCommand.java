/*
 * Draws a text label once into the persistent buffer and finishes on its first call. A '+' splits
 * the text: the part before it is drawn in the label font, and the part after it in a font 15
 * points smaller, raised 5 pixels and placed right after the first part.
 */
package com.soldebex.animation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.regex.Pattern;

public class TextCommand extends DrawingCommand {
    private final int widthPixels;
    private int x;
    private int y;
    private final int fontSize;
    private final int styleFont;
    private final String fontName;
    private final String text;
    private final Color c;
    private final Font font;
    private final boolean antiAlias;

    public TextCommand(int x, int y, String text, Color c, int fontSize, boolean isBold, Graphics2D g, String fontName, boolean antiAlias) {
        this.x = x;
        this.y = y;
        this.c = c;
        this.text = text;
        this.antiAlias = antiAlias;
        this.fontSize = fontSize;
        this.fontName = fontName;
        int style = Font.PLAIN;
        if (isBold)
            style = Font.BOLD;
        this.styleFont = style;
        font = new Font(fontName, style, fontSize);
        // The width is measured on the whole text, '+' included, in the full-size font.
        widthPixels = g.getFontMetrics(font).stringWidth(text);
        setBufferDraw(true);
    }

    /**
     * Moving the label must happen before its first paint, which is also its only one.
     */
    public void setPos(int x, int y){
        this.x = x;
        this.y = y;
    }

    public Font getFont() {
        return font;
    }

    public void paintNextFrame(Graphics2D g) {
        if(antiAlias) {
       	 g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        else {
           	 g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);	
         }
        String labels[] = text.split(Pattern.quote("+")); //text after a '+' is drawn smaller and raised
        // Only the first two pieces are drawn, so with 'a+b+c' the 'c' is dropped. For example,
        // '42+%' at size 30 draws '42' at (x, y) and '%' at size 15 at (x plus the width of '42',
        // y - 5).
        if(labels.length > 1) {
            g.setFont(font);
            g.setColor(c);
            g.drawString(labels[0], x, y);
            AttributedString percentageLabel = new AttributedString(labels[1]);
            percentageLabel.addAttribute(TextAttribute.FONT, new Font(fontName, styleFont, fontSize - 15));
            int widthLabel = g.getFontMetrics(font).stringWidth(labels[0]);
            g.drawString(percentageLabel.getIterator(), x + widthLabel, y - 5);
            setFinished(true);
        }
        else{
            g.setFont(font);
            g.setColor(c);
            g.drawString(text, x, y);
            setFinished(true);
        }
    }

    public int getWidthPixels() {
        return widthPixels;
    }
}
