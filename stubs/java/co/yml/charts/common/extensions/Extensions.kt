// Stand-in for the YCharts extension the code imports (co.yml:ycharts is not served by any registry here).
package co.yml.charts.common.extensions

fun <T> T?.isNotNull(): Boolean = this != null
