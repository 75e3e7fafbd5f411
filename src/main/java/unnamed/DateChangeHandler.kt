/*
 * Wraps a date callback in a function object that forwards each date unchanged.
 */
package unnamed

import java.time.LocalDate

internal class DateChangeHandler(
    private val onDateChange: (LocalDate) -> Unit
) : Function1<LocalDate, Unit> {
  override operator fun invoke(selectedDate: LocalDate) {
    onDateChange(selectedDate)
  }
}
