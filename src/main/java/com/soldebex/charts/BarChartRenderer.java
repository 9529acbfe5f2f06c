/*
 * Builds an animated bar chart as a CommandSequencer of drawing-command steps on one Graphics2D.
 * Callers set the size, axis range, data set, formatter and options through the setters, then call
 * getRenderingSequence. That method finds where zero sits and the units-per-pixel scale, queues
 * the axes, axis labels, shaded bands and grid lines, and passes the same sequencer to
 * drawDataPoints for the bars, legend and total-return line. drawDataPoints leaves legendYpos and
 * farRightPoint set, so the size getters only report the chart's extent after a sequence has been
 * built.
 */
package com.soldebex.charts;

import com.soldebex.animation.CommandSequencer;
import com.soldebex.animation.DrawingCommand;
import com.soldebex.animation.GradientBarColor;
import com.soldebex.animation.GradientBarColourFactory;
import com.soldebex.animation.GradientBarCommand;
import com.soldebex.animation.HorizontalLineCommand;
import com.soldebex.animation.LegendCommand;
import com.soldebex.animation.LineChartCommand;
import com.soldebex.animation.RectangleCommand;
import com.soldebex.animation.TextCommand;
import com.soldebex.animation.TextFaderCommand;
import com.soldebex.animation.VerticalLineCommand;

import java.awt.Color;
import java.awt.Graphics2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BarChartRenderer {

	private final Graphics2D graphics;

	public BarChartRenderer(Graphics2D graphics){
		this.graphics = graphics;
	}

	/**
	 * Pixel height of one grid band, which is also the spacing between y-axis labels.
	 */
	private int bandHeight = 30;
	private int height;
	private int width;
	private int yAxisMax;
	private int yAxisMin;
	private boolean drawRightHandYAxis;
	private boolean drawTopXAxis;
	private boolean drawGrid;
	private boolean shadeGrid;
	private boolean drawBarsOneByOne;
	private int maxBarWidth;
	private DecimalFormat yAxisFormatter;
	/**
	 * Every point in every group becomes one bar and one legend entry, laid out left to right
	 * group by group in list order.
	 */
	private List<List<DataPoint>> dataSet;
	/**
	 * Shown at the zero marker in place of a formatted number.
	 */
	private String zeroYposText = "0";
	private double totalReturn;

	private boolean fadeText;

	/**
	 * Set by drawDataPoints to the row of the last legend entry.
	 */
	private int legendYpos = 0;
	private int fontSize = 11;
	private String fontName = "Tahoma";
	private boolean antiAlias = true;

	private boolean animated = true;
	
	/**
	 * Gap in pixels between bars, also left before the first bar.
	 */
	private int barPadding = 10;
	
	public void setAntiAlias(boolean antiAlias){
		this.antiAlias = antiAlias;
	}
	
	public void setFont(int fontSize,String fontName){
		this.fontSize = fontSize;
		this.fontName = fontName; 
	}
	
	public void setAnimated(boolean animated){
		this.animated = animated;
	}
	
	public void setBarPadding(int barPadding){
		this.barPadding = barPadding;
	}
	
	/**
	 * With useOldColours off, the index cycles the ten-colour palette, so index 12 gives the third
	 * entry (12 % 10 = 2).
	 */
	private GradientBarColor getColor(int i){
		if(useOldColours){
			return GradientBarColourFactory.getColor(i);
		}else{
			return new GradientBarColor(colours.get(i % colours.size()), null, null, null, null);
		}
	}
	
	/**
	 * On by default, so bar colours come from GradientBarColourFactory unless this is turned off.
	 */
	private boolean useOldColours = true;
	
	public void setUseOldColours(boolean useOldColours){
		this.useOldColours = useOldColours;
	}
	
	private enum ColorScheme{
		sequential,
		mono,
		grouped;
	}
	
	
	public void setZeroYPosText(String text){
		this.zeroYposText = text;
	}

	public boolean isDrawRightHandYAxis() {
		return drawRightHandYAxis;
	}

	public void setDrawRightHandYAxis(boolean drawRightHandYAxis) {
		this.drawRightHandYAxis = drawRightHandYAxis;
	}

	public boolean isDrawTopXAxis() {
		return drawTopXAxis;
	}

	public void setDrawTopXAxis(boolean drawTopXAxis) {
		this.drawTopXAxis = drawTopXAxis;
	}

	public boolean isDrawGrid() {
		return drawGrid;
	}

	public void setDrawGrid(boolean drawGrid) {
		this.drawGrid = drawGrid;
	}

	public boolean isShadeGrid() {
		return shadeGrid;
	}

	public void setShadeGrid(boolean shadeGrid) {
		this.shadeGrid = shadeGrid;
	}

	/**
	 * Queues the bars, the legend and the total-return line as separate steps, and records
	 * legendYpos and farRightPoint for the size getters. pixelScale is data units per pixel, so
	 * each value is divided by it to get a bar height.
	 */
	private void drawDataPoints(CommandSequencer sequencer,int zeroYpos,double pixelScale,int horizIndent,int vertIndent,Color legendColor){
		List<DrawingCommand> commands = new ArrayList<DrawingCommand>();
		int colorIndex = 0;
		int barXpos = horizIndent + 10 + barPadding;
		int barCount = 0;
		for(List<DataPoint> dataGroup:getDataSet()){
			barCount += dataGroup.size();
		}
		
		// Example: width 500, five bars and padding 10 give 490 / 5 - 10 = 88, which maxBarWidth
		// then caps. An empty data set makes barCount zero, and this integer division throws
		// ArithmeticException.
		int barWidth = ((width - 10) / barCount) - barPadding;
		barWidth = Math.min(maxBarWidth, barWidth);
		int barWidthHalf = barWidth / 2;
		int legendXpos = horizIndent + 10;
		int legendYExtra = 0;
		// Large fonts push the legend further below the chart.
		if(fontSize > 16)legendYExtra = 25;
		legendYpos = vertIndent + height + 20 + legendYExtra;
		
		List<DrawingCommand> legendCmds = new ArrayList<DrawingCommand>();

		int finalXpoint = 0;
		
		List<Integer> linePoints = new ArrayList<Integer>();
		
		for(List<DataPoint> dataGroup:getDataSet()){
			for(DataPoint dataPoint:dataGroup){

				// In one-by-one mode each bar gets its own list and its own step.
				if(drawBarsOneByOne)commands = new ArrayList<DrawingCommand>();
				
				// The result is truncated to int, so with pixelScale 2 a value of 101 gives 50
				// pixels. Negative values give negative heights.
				int barHeight = (int)(dataPoint.getValue() / pixelScale);

				// colorIndex runs across all groups, so bars in different groups get different
				// indices, and each legend swatch uses its bar's colour.
				GradientBarColor color = getColor(colorIndex++);

				GradientBarCommand bar = new GradientBarCommand(barXpos,zeroYpos,barWidth,barHeight,color,3);
				commands.add(bar);
				
				bar.setDrawGradient(false);
								
				// Each bar's centre becomes a point of the total-return line.
				linePoints.add(barXpos + barWidthHalf);
				
				finalXpoint = Math.max(finalXpoint, barXpos  + barWidthHalf);
				
				barXpos += (barWidth + barPadding);

				if(drawBarsOneByOne)sequencer.addCommandStep(commands);

				LegendCommand legendCmd = new LegendCommand(legendXpos,legendYpos,color.getFillDark(),legendColor,dataPoint,graphics,fadeText,fontSize,fontName,antiAlias);
				if(fontSize > 16)legendCmd.setBoxWidth(20);

				// wrap the legend onto a new row when it would overflow the chart width
				if(legendXpos + legendCmd.getWidthPixels() > horizIndent + width){
					legendXpos = horizIndent + 10;
					legendYpos += 15;
					if(fontSize >= 16)legendYpos += 30;
					legendCmd.setLegendPos(legendXpos,legendYpos);
				}

				legendCmds.add(legendCmd);
				legendXpos += legendCmd.getWidthPixels() + 25;
				if(fontSize > 16)legendXpos += 20;
			}
		}
		
		// Otherwise all bars share one step, queued after the loop and before the legend step.
		if(!drawBarsOneByOne)sequencer.addCommandStep(commands);
		sequencer.addCommandStep(legendCmds);

		int returnYPos = 0;
		int startYPoint = 0;
		// A positive return ends that far above zero, but no higher than 20 pixels below the chart
		// top. The line starts from the legend row.
		if(totalReturn >= 0 ){
			returnYPos = Math.max(vertIndent + 20,zeroYpos - (int)(totalReturn / pixelScale));
			startYPoint = legendYpos;
			System.out.println("TOTAL:RETURN:" + totalReturn + ":" + vertIndent + ":" + zeroYpos + ":" + (int)(totalReturn / pixelScale) + ":" + startYPoint);
		}else{
			// A negative return runs below zero, clamped to stay at least 20 pixels above the bottom.
			returnYPos = Math.min(vertIndent + height - 20,zeroYpos - (int)(totalReturn / pixelScale));
		}
		
		commands = new ArrayList<DrawingCommand>();
		Color lineColour = Color.black;
		if(totalReturn < 0)lineColour = Color.red;

		// Without animation the line starts where it ends.
		if(!animated)startYPoint = returnYPos;
		
		LineChartCommand cmd = new LineChartCommand(linePoints,startYPoint,returnYPos,lineColour,3,"Total Return",yAxisFormatter.format(totalReturn),graphics,fontSize,fontName,antiAlias);
		commands.add(cmd);
		
		// The right extent is the last bar centre plus room for the line's label. For example,
		// centre 480 and a 70-pixel label give 585, which is kept because it exceeds a right edge
		// of 560.
		farRightPoint = finalXpoint + 5+ cmd.getTextWidthPixels() + 30;
		
		if(farRightPoint <= width + horizIndent)farRightPoint = width + horizIndent; 
		
		sequencer.addCommandStep(commands);
	}
	
	private int farRightPoint = 0;
	
	/**
	 * Only meaningful after getRenderingSequence, since drawDataPoints sets legendYpos.
	 */
	public int getMaxVerticalSize(){
		return legendYpos + 15;
	}
	
	public int getMaxHorizontalSize(){
		return farRightPoint;	
	}

	public boolean isDrawBarsOneByOne() {
		return drawBarsOneByOne;
	}

	public void setDrawBarsOneByOne(boolean drawBarsOneByOne) {
		this.drawBarsOneByOne = drawBarsOneByOne;
	}

	public void setBandHeight(int bandHeight){
		this.bandHeight = bandHeight;
	}

	public List<List<DataPoint>> getDataSet() {
		return dataSet;
	}

	public void setDataSet(List<List<DataPoint>> dataSet) {
		this.dataSet = dataSet;
	}

	/**
	 * Must be set before getRenderingSequence: the total-return label and the below-zero axis
	 * labels are formatted with it without a null check.
	 */
	public void setyAxisFormatter(DecimalFormat yAxisFormatter) {
		this.yAxisFormatter = yAxisFormatter;
	}

	public void setTotalReturn(double totalReturn) {
		this.totalReturn = totalReturn;
	}

	public void setMaxBarWidth(int maxBarWidth) {
		this.maxBarWidth = maxBarWidth;
	}

	public void setFadeText(boolean fadeText) {
		this.fadeText = fadeText;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setyAxisMax(int yAxisMax) {
		this.yAxisMax = yAxisMax;
	}

	public void setyAxisMin(int yAxisMin) {
		this.yAxisMin = yAxisMin;
	}

	public void setLegendAxisColour(Color colour){
		axisColour = colour;
	}
	
	private Color axisColour = new Color(128,136,136);
	
	/**
	 * Builds a new sequencer from the current settings on each call. Steps are queued in this
	 * order: axes, axis labels, shaded bands, grid lines, then the data steps from drawDataPoints.
	 */
	public CommandSequencer getRenderingSequence(){
		CommandSequencer sequencer = new CommandSequencer();
		List<DrawingCommand> commands = new ArrayList<DrawingCommand>();

		Color axisFill = new Color(237,239,239);
		int horizIndent = 60;
		int vertIndent = 10;
		double aboveRatio = 1;
		double belowRatio = 0;
		int yAxisYpos = height + vertIndent;
		int zeroYpos = yAxisYpos;
		
		// Splits the height between positive and negative values. Example: max 300, min -100 and
		// height 200 give aboveRatio 0.75 and belowRatio 0.25, so zero sits 50 pixels above the
		// bottom.
		if(yAxisMin < 0){
			aboveRatio = (double)yAxisMax / (yAxisMax + Math.abs(yAxisMin));
			belowRatio = Math.abs((double)yAxisMin / (yAxisMax + Math.abs(yAxisMin)));
		}

		// Counts the whole bands that fit on each side of zero. In the example, 150 / 30 gives 5
		// bands above and 50 / 30 gives 1 band below (1.66 truncated).
		double aboveAxisMarkings = height * aboveRatio / bandHeight;
		int aboveAxisMarkingsInt = (int)aboveAxisMarkings;

		double belowAxisMarkings = height * belowRatio / bandHeight;
		int belowAxisMarkingsInt = (int)belowAxisMarkings;

		if(aboveRatio < 1){
			zeroYpos = yAxisYpos - (int)(height * belowRatio);
		}

		// Here pixelScale is pixels per unit (150 / 300 = 0.5), so yScale is the units spanned by
		// one band (30 / 0.5 = 60).
		double pixelScale = height * aboveRatio / yAxisMax;

		double yScale = bandHeight / pixelScale;

		// round large marker steps down to a whole thousand
		if(yScale > 10000){
			// For example, 12345.6 becomes 12000.
			yScale = ((int)yScale / 1000) * 1000;
		}
		
		// Inverted to units per pixel (300 / 150 = 2), the form that drawDataPoints divides by.
		pixelScale = yAxisMax / (height * aboveRatio);

		int maxMarkerWidth = 0;

		int markerNumber = 0;
		int ypos = 0;
		TextCommand cmd;
		List<DrawingCommand> textCommands = new ArrayList<DrawingCommand>();
		// One label per band from zero upward: 0, 60, 120, 180 and 240 in the example. Each
		// label's y is placed 3 pixels below its band line.
		if(aboveAxisMarkings > 0){
			for(int i = 0; i <= aboveAxisMarkingsInt - 1;i++){

				String markerText = (markerNumber + "");
				if(markerNumber == 0)markerText = zeroYposText;
				else if(yAxisFormatter != null)markerText = yAxisFormatter.format(markerNumber);
				if(fadeText){
					TextFaderCommand cmd1 = new TextFaderCommand(5,zeroYpos - ypos + 3,markerText,axisColour,0,graphics,fontSize,fontName);
					maxMarkerWidth = Math.max(maxMarkerWidth, cmd1.getWidthPixels());
					textCommands.add(cmd1);
				}else{
					cmd = new TextCommand(5,zeroYpos - ypos + 3,markerText,axisColour,fontSize,false,graphics,fontName,antiAlias);
					maxMarkerWidth = Math.max(maxMarkerWidth, cmd.getWidthPixels());
					textCommands.add(cmd);
				}
				ypos += bandHeight;
				// The cast happens after each add, so a fractional yScale truncates as it goes:
				// with 12.5 the labels run 0, 12, 24.
				markerNumber = (int)(markerNumber + yScale);
			}
		}

		// Labels below zero start one band down at -yScale, for example -60.
		ypos = bandHeight;
		markerNumber = (int)-yScale;
		if(belowAxisMarkings > 0){
			for(int i = 0; i < belowAxisMarkingsInt; i++){

				String markerText = yAxisFormatter.format(markerNumber);

				if(fadeText){
					TextFaderCommand cmd1 = new TextFaderCommand(5,zeroYpos + ypos + 3,markerText,axisColour,0,graphics,fontSize,fontName);
					maxMarkerWidth = Math.max(maxMarkerWidth, cmd1.getWidthPixels());
					textCommands.add(cmd1);
				}else{
					cmd = new TextCommand(5,zeroYpos + ypos + 3,markerText,axisColour,fontSize,false,graphics,fontName,antiAlias);
					maxMarkerWidth = Math.max(maxMarkerWidth, cmd.getWidthPixels());
					textCommands.add(cmd);
				}
				ypos += bandHeight;
				markerNumber = (int)(markerNumber - yScale);
			}
		}

		// Widens the left margin when the widest label would not fit in 50 pixels; an 80-pixel
		// label moves the axis to 90.
		if(maxMarkerWidth > horizIndent - 10)horizIndent = maxMarkerWidth + 10;

		sequencer.addCommandStep(drawAxes(horizIndent,vertIndent,zeroYpos,axisColour));
		sequencer.addCommandStep(textCommands);

		commands = new ArrayList<DrawingCommand>();

		List<DrawingCommand> rectCmds = new ArrayList<DrawingCommand>();

		ypos = 0;
		HorizontalLineCommand hrcmd;
		// The lines below zero include one at zero itself. Every second band is shaded, starting
		// with the first one under zero, and the shade is cut at the chart bottom.
		if(drawGrid || shadeGrid){
			if(belowAxisMarkings > 0){
				for(int i = 0; i <= belowAxisMarkingsInt; i++){
					hrcmd = new HorizontalLineCommand(horizIndent,zeroYpos + ypos,width + horizIndent,zeroYpos + ypos,axisColour,100);
					commands.add(hrcmd);
					if(shadeGrid && i % 2 == 0){
						int rectYpos = zeroYpos + ypos + 1;
						int rectHeight = bandHeight - 1;
						if(rectYpos + rectHeight > vertIndent + height)rectHeight = vertIndent + height - rectYpos;
						rectCmds.add(new RectangleCommand(horizIndent + 1,rectYpos,width - 1,rectHeight,axisFill));
					}
					ypos += bandHeight;
				}
			}
		}

		// The lines above zero start one band up. For each even i, the shade fills the band above
		// that line and is cut at the chart top.
		ypos = bandHeight;
		if(drawGrid || shadeGrid){
			if(aboveAxisMarkings > 0){
				for(int i = 0; i < aboveAxisMarkingsInt; i++){
					hrcmd = new HorizontalLineCommand(horizIndent,zeroYpos - ypos,width + horizIndent,zeroYpos - ypos,axisColour,100);
					commands.add(hrcmd);
					if(shadeGrid && i % 2 == 0){
						int rectYpos = zeroYpos - ypos - (bandHeight - 1);
						int rectHeight = bandHeight - 1;
						if(rectYpos < vertIndent){
							rectHeight = zeroYpos - ypos  - vertIndent;
							rectYpos = vertIndent;
						}
						rectCmds.add(new RectangleCommand(horizIndent + 1,rectYpos,width - 1,rectHeight,axisFill));
					}
					ypos += bandHeight;
				}
			}
		}
		// Shading is queued as its own step ahead of the grid lines.
		sequencer.addCommandStep(rectCmds);
		sequencer.addCommandStep(commands);


		drawDataPoints(sequencer, zeroYpos, pixelScale,horizIndent,vertIndent,axisColour);

		return sequencer;
	}

	/**
	 * Returns the axis lines as one step; the vertical ones grow 6 pixels a frame.
	 */
	private List<DrawingCommand> drawAxes(int horizIndent,int vertIndent,int zeroYpos,Color axisColour){

		List<DrawingCommand> commands = new ArrayList<DrawingCommand>();

		HorizontalLineCommand hrcmd = new HorizontalLineCommand(horizIndent,zeroYpos,width + horizIndent,height  + vertIndent,axisColour,15);
		commands.add(hrcmd);

		VerticalLineCommand vrcmd;
		// With negative values the y axis is two lines growing out from zero, one up to the top
		// and one down to the bottom, plus a bottom border line.
		if(yAxisMin < 0){
			vrcmd = new VerticalLineCommand(horizIndent,zeroYpos,horizIndent,vertIndent,axisColour,6);
			commands.add(vrcmd);
			vrcmd = new VerticalLineCommand(horizIndent,zeroYpos,horizIndent,vertIndent + height,axisColour,6);
			commands.add(vrcmd);
			hrcmd = new HorizontalLineCommand(horizIndent,height  + vertIndent,width + horizIndent,height  + vertIndent,axisColour,15);
			commands.add(hrcmd);
		}else{
			vrcmd = new VerticalLineCommand(horizIndent,height  + vertIndent,horizIndent,vertIndent,axisColour,6);
			commands.add(vrcmd);
		}

		if(drawRightHandYAxis){
			vrcmd = new VerticalLineCommand(horizIndent + width,vertIndent,horizIndent + width,vertIndent + height,axisColour,6);
			commands.add(vrcmd);
		}

		if(drawTopXAxis){
			hrcmd = new HorizontalLineCommand(horizIndent,vertIndent,horizIndent + width  ,vertIndent,axisColour,15);
			commands.add(hrcmd);
		}
		
		return commands;
	}
	
	/**
	 * The ten-colour palette used when useOldColours is off; getColor wraps around it by index.
	 */
	private static List<Color> colours = new ArrayList<Color>();
	static{
		colours.add(new Color(26,139,244));
		colours.add(new Color(174,199,233));
		colours.add(new Color(251,127,17));
		colours.add(new Color(255,188,121));
		colours.add(new Color(46,159,44));
		colours.add(new Color(151,223,139));
		colours.add(new Color(214,40,41));
		colours.add(new Color(255,152,152));
		colours.add(new Color(144,100,167));
		colours.add(new Color(121,44,186));
	}
	
}
