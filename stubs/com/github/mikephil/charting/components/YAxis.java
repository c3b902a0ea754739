// Stand-in for MPAndroidChart's YAxis: not the real library; a y axis of a plain chart (its range always includes 0).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
