// Stand-in for the YCharts extension the app imports (YCharts is not served by any registry here).
package co.yml.charts.common.extensions

fun Any?.isNotNull(): Boolean = this != null
