package com.velviza.pixsterstudio.ketodietican.update_version.Utils;

import android.graphics.Color;

/**
 * Pie colours of the day detail page. VORDIPLOM_COLORS holds carbs, fat and protein in the order the
 * slices are added; the _FP, _CP and _CF sets are the same colours with carbs, fat or protein left out,
 * so each macro keeps its colour when another has no slice.
 */
public class ColorTemplate {
    private static final int CARB = Color.rgb(109, 151, 251), FAT = Color.rgb(228, 124, 87), PROTEIN = Color.rgb(173, 100, 255);

    public static final int[] LIGHT_COLORS = {
            Color.rgb(207, 248, 246), Color.rgb(148, 212, 212), Color.rgb(136, 180, 187),
            Color.rgb(118, 174, 175), Color.rgb(42, 109, 130)
    };
    public static final int[] VORDIPLOM_COLORS = {CARB, FAT, PROTEIN};
    public static final int[] VORDIPLOM_COLORS_FP = {FAT, PROTEIN};
    public static final int[] VORDIPLOM_COLORS_CP = {CARB, PROTEIN};
    public static final int[] VORDIPLOM_COLORS_CF = {CARB, FAT};
}
