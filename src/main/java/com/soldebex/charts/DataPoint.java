package com.soldebex.charts;

/**
 * One named value of a chart: a bar, a pie slice and its legend entry.
 */
public class DataPoint {

    private final String name;
    private final double value;

    /**
     * The name may be null. The pie legend then draws the box without text.
     */
    public DataPoint(String name, double value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }
}
