// Stand-in for MPAndroidChart's Legend: not the real library; the data set labels above a plain chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
