// Stand-in for the charty bar chart library (not served by any registry here): one bar's label and value.
package com.lormevo.charty.bar.model

data class BarData(val xValue: Any, val yValue: Float)
