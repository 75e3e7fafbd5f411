// Stand-in for MPAndroidChart (not served by any registry here): the legend (data set labels and colours).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    /**
     * Alignment, orientation, form and the inside flag are only stored; the base chart's legend
     * drawing ignores them, unlike the library's layout.
     */
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private boolean drawInside;

    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }
    public void setHorizontalAlignment(LegendHorizontalAlignment v) { horizontalAlignment = v; }
    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }
    public void setVerticalAlignment(LegendVerticalAlignment v) { verticalAlignment = v; }
    public LegendOrientation getOrientation() { return orientation; }
    public void setOrientation(LegendOrientation v) { orientation = v; }
    public LegendForm getForm() { return form; }
    public void setForm(LegendForm v) { form = v; }
    public float getFormSize() { return formSize; }
    public void setFormSize(float v) { formSize = v; }
    public boolean isDrawInsideEnabled() { return drawInside; }
    public void setDrawInside(boolean v) { drawInside = v; }
}
