/*
 * Builds the animated drawing of a half pie or half donut chart as a series of command steps
 * handed to a CommandSequencer. Callers set geometry, data, fonts and colours through the setters,
 * then call createRenderingSequence. That method queues an optional title, one step per segment, a
 * step that blanks the centre and outlines the circle, an optional centre title, and one
 * leg-and-label step per segment. It also stores the right-most x reached and the chart height, so
 * getMaxChartXpos and getActualHeight only mean something after it has run.
 */
package com.soldebex.charts;

import com.soldebex.animation.CommandSequencer;
import com.soldebex.animation.DrawingCommand;
import com.soldebex.animation.LineCommand;
import com.soldebex.animation.OvalCommand;
import com.soldebex.animation.PieSegmentCommand;
import com.soldebex.animation.TextCommand;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class HalfPieChartRenderer {
    /**
     * When not null, getColor cycles through this list instead of the shared palette; an empty
     * list makes the modulo in getColor throw ArithmeticException.
     */
    private List<Color> dynamicColours = null;

    public HalfPieChartRenderer(Graphics2D graphics, CommandSequencer sequencer) {
        this.graphics = graphics;
        this.sequencer = sequencer;
        System.out.println("half pie");
    }

    public HalfPieChartRenderer(Graphics2D graphics, CommandSequencer sequencer, List<Color> dynamicColours) {
        this.graphics = graphics;
        this.sequencer = sequencer;
        this.dynamicColours = dynamicColours;
        System.out.println("half pie");
    }

    public CommandSequencer getSequencer() {
        return sequencer;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    /**
     * In both orientations the drawn half spans y to y + radius vertically: Top keeps the circle's
     * box at y, while Bottom moves it up by radius.
     */
    public enum Orientation {
        Top,
        Bottom
    }

    private Orientation orientation = Orientation.Top;

    private final Graphics2D graphics;

    private int x;
    private int y;

    private int radius;
    /**
     * Used only by the legend legs, to set where each leg starts and where its horizontal part
     * ends.
     */
    private int innerradius;
    private int donutWidth;

    private List<DataPoint> dataSet;
    private String title;
    private int titleX;
    private int titleY;
    private int fillRate = 2;
    private Color legendLineColour = new Color(155, 155, 155, 230);
    private Color legendColour = Color.black;
    private int legendFontSize = 11;

    private final CommandSequencer sequencer;
    private int maxChartXpos;
    private int actualHeight;
    private String donutTitle;

    private int fontSize = 11;
    private String fontName = "Verdana";
    private boolean antiAlias = true;

    private Color titlesColor = new Color(128, 136, 136);

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public void setFont(int fontSize, String fontName) {
        this.fontSize = fontSize;
        this.fontName = fontName;
    }

    public void setTitlePos(int posx, int posy) {
        this.titleX = posx;
        this.titleY = posy;
    }

    /**
     * donutWidth takes radius, not innerradius, so the white centre disc is as wide as the radius
     * and any positive radius produces a donut.
     */
    public void setRadius(int radius, int innerradius) {
        this.radius = radius;
        this.innerradius = innerradius;
        this.donutWidth = radius;
    }

    public void setDataSet(List<DataPoint> dataSet) {
        this.dataSet = dataSet;
    }

    public int getMaxChartXpos() {
        return maxChartXpos;
    }

    public int getActualHeight() {
        return actualHeight;
    }

    public void setChartMargin(int chartMargin) {
        this.chartMargin = chartMargin;
    }

    /**
     * Added to the x of the pie, ring, legs and labels, but not to the title or to the first value
     * of maxChartXpos.
     */
    private int chartMargin = 400;

    public void setLegPadding(int legPadding) {
        this.legPadding = legPadding;
    }

    private int legPadding = 100;

    private int extraPadding = 0;

    public void setExtraPadding(int extraPadding) {
        this.extraPadding = extraPadding;
    }

    /**
     * Both loops walk dataSet from last to first with the same angle arithmetic, so each leg
     * points at the middle of its own segment. setDataSet must be called first. With an empty list
     * only the title, blanking and centre-title steps are queued.
     */
    public void createRenderingSequence() {
        List<DrawingCommand> commands = new ArrayList<>();
        double total = 0;
        for (int i = 0; i < dataSet.size(); i++) {
            total += dataSet.get(i).getValue();
        }
        double curValue = 0;
        int startAngle, totalAngle;
        if (orientation == Orientation.Top) {
            startAngle = 0;
            totalAngle = 180;
        } else {
            startAngle = 180;
            totalAngle = 360;
        }
        // For Bottom the circle's box moves up by radius, so the lower half's flat edge lies at y,
        // where the Top half's curved edge lies.
        int shift = 0;
        if (orientation == Orientation.Top) {
            shift = 0;
        } else {
            shift = radius;
        }

        maxChartXpos = 0;
        if (title != null) {
            TextCommand titleCmd = new TextCommand(titleX, titleY, title, titlesColor, fontSize, true, graphics, fontName, antiAlias);
            commands.add(titleCmd);
            sequencer.addCommandStep(commands);
            maxChartXpos = titleX + titleCmd.getWidthPixels() + 5;
        }
        int maxLegendWidth = 0;
        for (int i = dataSet.size() - 1; i >= 0; i--) {
            DataPoint point = dataSet.get(i);
            // Each share of 180 degrees is rounded to a whole degree, and index 0, drawn last,
            // takes totalAngle - startAngle so the arcs close exactly. For example, seven equal
            // values round to 26 each, six of them reach 156, and index 0 gets 24.
            int arcAngle = (int) Math.round(point.getValue() * 180.0 / total);
            if (i == 0) arcAngle = totalAngle - startAngle;
            commands = new ArrayList<>();

            System.out.println("ANGLE:" + startAngle + ":" + arcAngle);
            Color color = getColor(i);
            commands.add(new PieSegmentCommand(chartMargin + x, y - shift, radius * 2, radius * 2, startAngle, arcAngle, color, fillRate));

            // The white disc is 2 pixels narrower than donutWidth; its argument arcAngle /
            // fillRate is integer division and throws when fillRate is 0.
            if (donutWidth > 0) {
                commands.add(new OvalCommand(chartMargin + radius + x - (donutWidth - 2) / 2,
                        radius + y - shift - (donutWidth - 2) / 2, donutWidth - 2,
                        donutWidth - 2, Color.white, arcAngle / fillRate, true));
            }
            sequencer.addCommandStep(commands);
            curValue += point.getValue();
            startAngle += arcAngle;
        }

        commands = new ArrayList<DrawingCommand>(2);

        //filler circle
        commands.add(new OvalCommand(chartMargin + radius + x - donutWidth / 2,
                radius + y - shift - donutWidth / 2, donutWidth,
                donutWidth, Color.white, 1, true));
        // The unfilled white oval starts one pixel up and left of the pie's box and is one pixel
        // larger, tracing the rim.
        commands.add(new OvalCommand(chartMargin + x - 1, y - 1 - shift,
                radius * 2 + 1, radius * 2 + 1, Color.white, 1, false));
        sequencer.addCommandStep(commands);

        if (donutTitle != null) {
            commands = new ArrayList<DrawingCommand>(1);
            // The centre title sits 15 pixels above the flat edge for Top and 35 below it for
            // Bottom. It is first built at a provisional x only so its width can be measured, then
            // centred on the circle.
            int ypos = radius + y;
            if (orientation == Orientation.Bottom) {
                ypos += 35;
            } else {
                ypos -= 15;
            }

            TextCommand cmd = new TextCommand(chartMargin + x + radius - donutWidth / 2 + 5,
                    ypos - shift, donutTitle, legendColour, fontSize, true, graphics, fontName, antiAlias);
            cmd.setPos(chartMargin + x + radius - cmd.getWidthPixels() / 2, ypos - shift);
            commands.add(cmd);
            sequencer.addCommandStep(commands);
        }

        // Legs run out a third of the radius before turning horizontal; startAngle is reset so
        // this pass repeats the drawing pass's angles.
        int legLength = radius / 3;
        if (orientation == Orientation.Top) {
            startAngle = 0;
        } else {
            startAngle = 180;
        }

        // Starting value for the right edge, or the title's end if that is further, before any
        // label is measured; labels can only push it further.
        maxChartXpos = Math.max(maxChartXpos, x + radius * 2 - (innerradius / 2) + 160 + extraPadding);
        for (int i = dataSet.size() - 1; i >= 0; i--) {
            DataPoint point = dataSet.get(i);
            int arcAngle = (int) Math.round(point.getValue() * 180.0 / total);
            if (i == 0) arcAngle = totalAngle - startAngle;
            commands = new ArrayList<DrawingCommand>(1);

            // Legs start midway between innerradius and radius on the segment's middle angle;
            // radius 100 and innerradius 60 give 80. The sine is subtracted because screen y grows
            // downward.
            int originLength = radius - (radius - innerradius) / 2;
            int originX = (int) (originLength * Math.cos(Math.toRadians(startAngle + 0.5 * arcAngle)));
            int originY = (int) (originLength * Math.sin(Math.toRadians(startAngle + 0.5 * arcAngle)));
            originX += x + radius;
            originY = y - shift + radius - originY;

            int endX = originX + (int) (legLength * Math.cos(Math.toRadians(startAngle + 0.5 * arcAngle)));
            int endY = originY - (int) (legLength * Math.sin(Math.toRadians(startAngle + 0.5 * arcAngle)));

            // Each line is drawn twice, one pixel apart, for a two-pixel stroke.
            commands.add(new LineCommand(chartMargin + originX, originY, chartMargin + endX, endY, legendLineColour, fillRate, true));
            commands.add(new LineCommand(chartMargin + originX + 1, originY, chartMargin + endX + 1, endY, legendLineColour, fillRate, true));

            int finalX, textX;
            boolean isLeftLeg;
            // The horizontal part ends at x + innerradius / 2 - legLength on the left, or at the
            // mirror of that point about the centre on the right. With radius 100 and innerradius
            // 60 (so legLength 33), that is x - 3 or x + 203.
            if (startAngle + 0.5 * arcAngle > 90 && orientation == Orientation.Top || startAngle + 0.5 * arcAngle <= 270 && orientation == Orientation.Bottom) {
                finalX = (x + (innerradius / 2) - legLength);
                textX = 0;
                isLeftLeg = true;
            } else {
                finalX = (x + radius * 2 - (innerradius / 2) + legLength);
                textX = (finalX - 60);
                isLeftLeg = false;
            }

            commands.add(new LineCommand(chartMargin + endX, endY, chartMargin + finalX, endY, legendLineColour, fillRate, true));
            commands.add(new LineCommand(chartMargin + endX, endY + 1, chartMargin + finalX, endY + 1, legendLineColour, fillRate, true));


            TextCommand labelCmd = new TextCommand(textX, endY - 10, point.getName(), legendColour, legendFontSize, false, graphics, fontName, antiAlias);
            int textWidthPixels = graphics.getFontMetrics(labelCmd.getFont()).stringWidth(point.getName());

            if (isLeftLeg) {
                // A left label's right edge sits legPadding past the turning point, but the label
                // starts no further right than the leg's end and never left of 0. For example,
                // chartMargin 400, endX 50, width 80 and legPadding 100 give 470, and a finalX of
                // 20 clamps that to 420.
                textX = endX + chartMargin - textWidthPixels + legPadding;
                if(textX > finalX + chartMargin){
                    textX = finalX + chartMargin;
                }
                if(textX < 0){
                    textX = 0;
                }
                labelCmd.setPos(textX, endY - 10);
            } else if (!isLeftLeg) {
                // A right label is first right-aligned to the leg's end, but kept from starting
                // left of the turning point.
                textX = finalX + chartMargin - textWidthPixels;
                if (textX < endX + chartMargin) {
                    textX = endX + chartMargin;
                }
                // On the right, a label narrow enough for the leg is moved right by legPadding,
                // which replaces the clamp just above it.
                if (finalX > endX + textWidthPixels - legPadding) {
                    textX = finalX + chartMargin - textWidthPixels + legPadding;
                }
                labelCmd.setPos(textX, endY - 10);
            }

            maxChartXpos = Math.max(maxChartXpos, labelCmd.getWidthPixels() + textX);
            commands.add(labelCmd);
            sequencer.addCommandStep(commands);
            startAngle += arcAngle;
        }
        // Height is the half's bottom edge, y + radius, plus a margin equal to y.
        actualHeight = y + radius + y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFillRate(int fillRate) {
        this.fillRate = fillRate;
    }

    public void setDonutTitle(String donutTitle) {
        this.donutTitle = donutTitle;
    }

    public Color getTitlesColor() {
        return titlesColor;
    }

    public void setTitlesColor(Color titlesColor) {
        this.titlesColor = titlesColor;
    }

    /**
     * Colours follow the data index, not the drawing order; with the ten built-in colours, index
     * 12 takes entry 2.
     */
    private Color getColor(int index) {
        if (dynamicColours != null) {
            return dynamicColours.get(index % dynamicColours.size());
        } else {
            return colours.get(index % colours.size());
        }
    }

    private static List<Color> colours = new ArrayList<>();

    static {
        colours.add(new Color(26, 139, 244));
        colours.add(new Color(174, 199, 233));
        colours.add(new Color(251, 127, 17));
        colours.add(new Color(255, 188, 121));
        colours.add(new Color(46, 159, 44));
        colours.add(new Color(151, 223, 139));
        colours.add(new Color(214, 40, 41));
        colours.add(new Color(255, 152, 152));
        colours.add(new Color(144, 100, 167));
        colours.add(new Color(121, 44, 186));
    }

    public Color getLegendLineColour() {
        return legendLineColour;
    }

    public void setLegendLineColour(Color legendLineColour) {
        this.legendLineColour = legendLineColour;
    }

    public void setLegendColour(Color legendColour) {
        this.legendColour = legendColour;
    }

    public void setLegendFontSize(int legendFontSize) {
        this.legendFontSize = legendFontSize;
    }
}
