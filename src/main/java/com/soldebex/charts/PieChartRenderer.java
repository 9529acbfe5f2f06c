/*
 * Builds the animated drawing of a full pie or donut chart with a legend, as command steps handed
 * to a CommandSequencer. Callers configure it through the setters and then call
 * createRenderingSequence. That method queues an optional title, one step per segment holding its
 * slice, legend entry and inner disc, a step that blanks the centre and outlines the pie, and an
 * optional one- or two-line centre title. Afterwards the legend position fields hold where a
 * following legend could continue, and getMaxChartXpos and getActualHeight report the extent
 * reached.
 */
package com.soldebex.charts;

import com.soldebex.animation.CommandSequencer;
import com.soldebex.animation.DrawingCommand;
import com.soldebex.animation.LegendCommand;
import com.soldebex.animation.OvalCommand;
import com.soldebex.animation.PieSegmentCommand;
import com.soldebex.animation.TextCommand;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class PieChartRenderer {
    private final Graphics2D graphics;

    public PieChartRenderer(Graphics2D graphics, CommandSequencer sequencer) {
        this.graphics = graphics;
        this.sequencer = sequencer;
    }

    public CommandSequencer getSequencer() {
        return sequencer;
    }

    private int x;
    private int y;

    private int height;
    private int width;

    private int donutWidth;

    private List<DataPoint> dataSet;
    private String title;
    private int titleX;
    private int titleY;
    private int fillRate = 2;
    /**
     * Added to each segment's index before the palette lookup, so a value of 3 starts the first
     * slice on the fourth colour.
     */
    private int colorIndexStart;

    private final CommandSequencer sequencer;

    /**
     * Values above 0 override the default legend start. createRenderingSequence overwrites both
     * fields with the position after the last entry, so a later call continues from there.
     */
    private int userLegendXpos, userLegendYpos;

    /**
     * Legend column height before entries wrap to a new column. A value of 0 means use height, and
     * once filled in that way it stays for later calls.
     */
    private int maxLegendHeight;
    private int maxChartXpos;

    private int actualHeight;
    private String donutTitle;

    private int fontSize = 11;
    private String fontName = "Tahoma";
    private int legendFontSize = 11;
    private String legendFontName = "Tahoma";
    private boolean antiAlias = true;

    private Color titlesColor = new Color(128, 136, 136);
    private boolean isBoldLegend = true;
    private Color donutTitleColor = new Color(255, 255, 255);

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public void setFont(int fontSize, String fontName) {
        this.fontSize = fontSize;
        this.fontName = fontName;
    }

    public void setLegendFont(int fontSize, String fontName, boolean isBoldLegend) {
        this.legendFontSize = fontSize;
        this.legendFontName = fontName;
        this.isBoldLegend = isBoldLegend;
    }

    public void setTitlePos(int posx, int posy) {
        this.titleX = posx;
        this.titleY = posy;
    }

    public void setDonutWidth(int donutWidth) {
        this.donutWidth = donutWidth;
    }

    public void setDataSet(List<DataPoint> dataSet) {
        this.dataSet = dataSet;
    }

    public void setLegendXPos(int xpos) {
        userLegendXpos = xpos;
    }

    public void setLegendYPos(int ypos) {
        userLegendYpos = ypos;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getNextLegendYPos() {
        return userLegendYpos;
    }

    public int getNextLegendXPos() {
        return userLegendXpos;
    }

    public int getMaxChartXpos() {
        return maxChartXpos;
    }

    public int getActualHeight() {
        return actualHeight;
    }

    private int donutTitleOffsetY = 0;


    /**
     * setDataSet must be called first; with an empty list only the title, blanking and
     * centre-title steps are queued.
     */
    public void createRenderingSequence() {
        List<DrawingCommand> commands = new ArrayList<>();
        Color legendColour = titlesColor;
        double total = 0;
        for (int i = 0; i < dataSet.size(); i++) {
            total += dataSet.get(i).getValue();
        }
        if (maxLegendHeight == 0) {
            maxLegendHeight = height;
        }
        double curValue = 0;
        int startAngle = 0;
        // By default the legend starts 100 pixels right of the pie and 20 below its top.
        int legendXpos = x + width + 100;
        int legendYpos = y + 20;
        if (userLegendXpos > 0) {
            legendXpos = userLegendXpos;
        }
        if (userLegendYpos > 0) {
            legendYpos = userLegendYpos;
        }

        maxChartXpos = 0;
        if (title != null) {
            TextCommand titleCmd = new TextCommand(titleX, titleY, title, legendColour, fontSize, true, graphics, fontName, antiAlias);
            commands.add(titleCmd);
            sequencer.addCommandStep(commands);
            maxChartXpos = titleX + titleCmd.getWidthPixels() + 5;
        }
        int maxLegendWidth = 0;
        for (int i = 0; i < dataSet.size(); i++) {
            DataPoint point = dataSet.get(i);
            // Each share of 360 degrees is truncated, and the last segment takes 360 - startAngle
            // so the pie always closes. For example, seven equal values get 51 each, six make 306,
            // and the last gets 54.
            int arcAngle = (int) (point.getValue() * 360.0 / total);
            if (i == dataSet.size() - 1) arcAngle = 360 - startAngle;

            commands = new ArrayList<>();

            System.out.println("ANGLE:" + startAngle + ":" + arcAngle);
            Color color = getColor(i + colorIndexStart);
            commands.add(new PieSegmentCommand(x, y, width, height, startAngle, arcAngle, color, fillRate));

            // Legend text shares titlesColor with the title.
            LegendCommand legendCmd = new LegendCommand(legendXpos, legendYpos, color, legendColour, point, graphics, isBoldLegend, this.legendFontSize, this.legendFontName, antiAlias);
            legendCmd.setBoxWidth(24);

            maxLegendWidth = Math.max(maxLegendWidth, legendCmd.getWidthPixels());
            commands.add(legendCmd);
            // Rows step by fontSize + 4, not legendFontSize. Once the next row reaches y +
            // maxLegendHeight, the column restarts at the top and moves right by its widest entry
            // plus 15. For example, with y 0, height 60 and fontSize 11, rows sit at 20, 35 and
            // 50, then 65 wraps, so three entries fit per column.
            legendYpos += fontSize + 4;
            // actualHeight is only ever raised and never reset, so repeated calls keep the largest
            // value.
            actualHeight = Math.max(legendYpos, actualHeight);
            if (legendYpos >= y + maxLegendHeight) {
                legendYpos = y + 20;
                if (userLegendYpos > 0) {
                    legendYpos = userLegendYpos;
                }
                legendXpos += maxLegendWidth + 15;
                maxLegendWidth = 0;
            }
            // The disc's argument arcAngle / fillRate is integer division and throws when fillRate
            // is 0.
            if (donutWidth > 0) {
                commands.add(new OvalCommand(width / 2 + x - (donutWidth - 2) / 2,
                        height / 2 + y - (donutWidth - 2) / 2, donutWidth - 2,
                        donutWidth - 2, Color.white, arcAngle / fillRate, true));
            }
            sequencer.addCommandStep(commands);
            curValue += point.getValue();
            startAngle += arcAngle;
        }
        // The next free legend position is exposed through getNextLegendYPos and
        // getNextLegendXPos; its x is the current column's right edge.
        userLegendYpos = legendYpos;
        userLegendXpos = legendXpos + maxLegendWidth;

        commands = new ArrayList<>(2);
        // The blanking step holds a white disc of diameter donutWidth at the centre and an
        // unfilled white oval one pixel outside the pie's box.
        commands.add(new OvalCommand(width / 2 + x - donutWidth / 2,
                height / 2 + y - donutWidth / 2, donutWidth,
                donutWidth, Color.white, 1, true));
        commands.add(new OvalCommand(x - 1, y - 1, width + 1,
                height + 1, Color.white, 1, false));
        sequencer.addCommandStep(commands);

        if (donutTitle != null) {
            if (donutTitle.contains("\n")) {
                // Only the first two lines are drawn, 0.7 · fontSize above and below the centre
                // (offsets of 7 for fontSize 11). The limit -1 keeps an empty second part when the
                // title ends in a newline. Each line is measured, then centred, and both move by
                // donutTitleOffsetY.
                String[] donutTitles = donutTitle.split("\n", -1);
                commands = new ArrayList<>(2);
                int ypos = height / 2 + y - (int)(fontSize * 0.7);
                TextCommand cmd = new TextCommand(x + width / 2 - donutWidth / 2 + 5,
                        ypos, donutTitles[0], donutTitleColor, fontSize, true, graphics, fontName, antiAlias);
                if (donutTitleOffsetY == 0) {
                    cmd.setPos(x + width / 2 - cmd.getWidthPixels() / 2, ypos);
                } else {
                    cmd.setPos(x + width / 2 - cmd.getWidthPixels() / 2, ypos + donutTitleOffsetY);
                }
                commands.add(cmd);

                ypos = height / 2 + y + (int)(fontSize * 0.7);
                TextCommand cmd2 = new TextCommand(x + width / 2 - donutWidth / 2 + 5,
                        ypos, donutTitles[1], donutTitleColor, fontSize, true, graphics, fontName, antiAlias);
                if (donutTitleOffsetY == 0) {
                    cmd2.setPos(x + width / 2 - cmd2.getWidthPixels() / 2, ypos);
                } else {
                    cmd2.setPos(x + width / 2 - cmd2.getWidthPixels() / 2, ypos + donutTitleOffsetY);
                }
                commands.add(cmd2);
                sequencer.addCommandStep(commands);
            } else {
                commands = new ArrayList<>(1);
                // A single line is centred at the pie's vertical centre plus donutTitleOffsetY.
                int ypos = height / 2 + y;

                TextCommand cmd = new TextCommand(x + width / 2 - donutWidth / 2 + 5,
                        ypos, donutTitle, donutTitleColor, fontSize, true, graphics, fontName, antiAlias);
                cmd.setPos(x + width / 2 - cmd.getWidthPixels() / 2, ypos + donutTitleOffsetY);

                commands.add(cmd);
                sequencer.addCommandStep(commands);
            }
        }
        // The right extent is the larger of the legend's right edge and the title's end.
        maxChartXpos = Math.max(userLegendXpos, maxChartXpos);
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

    public void setColorIndexStart(int colorIndexStart) {
        this.colorIndexStart = colorIndexStart;
    }

    public void setMaxLegendHeight(int maxLegendHeight) {
        this.maxLegendHeight = maxLegendHeight;
    }

    public void setDonutTitle(String donutTitle) {
        this.donutTitle = donutTitle;
    }

    public void setDonutTitleOffsetY(int donutTitleOffsetY) {
        this.donutTitleOffsetY = donutTitleOffsetY;
    }

    public Color getTitlesColor() {
        return titlesColor;
    }

    public Color getDonutTitleColor() {
        return donutTitleColor;
    }

    public void setDonutTitleColor(Color donutTitleColor) {
        this.donutTitleColor = donutTitleColor;
    }

    public void setTitlesColor(Color titlesColor) {
        this.titlesColor = titlesColor;
    }

    /**
     * Colours cycle through the ten-entry palette by modulo, so index 12 takes entry 2.
     */
    private Color getColor(int index) {
        return colours.get(index % colours.size());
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
}
