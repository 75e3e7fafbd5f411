// Stand-in for MPAndroidChart (not served by any registry here): the chart's description text (drawn at its lower right).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public Description() { setTextSize(8f); }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
