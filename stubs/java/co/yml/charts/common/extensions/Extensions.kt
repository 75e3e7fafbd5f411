// Stand-in for co.yml ycharts (not served by any registry here): its null check extension.
package co.yml.charts.common.extensions

fun Any?.isNotNull(): Boolean = this != null
