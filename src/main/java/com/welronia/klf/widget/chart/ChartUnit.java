package com.welronia.klf.widget.chart;

/**
 * One point of a {@link LineGraph}: its value and the label shown under it on the x axis.
 */
public class ChartUnit {

    private int value;
    private String label;

    public ChartUnit(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
