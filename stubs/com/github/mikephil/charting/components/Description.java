// Stand-in for MPAndroidChart's Description: not the real library; a text in the corner of a plain chart.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Empty by default, unlike the library's "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
