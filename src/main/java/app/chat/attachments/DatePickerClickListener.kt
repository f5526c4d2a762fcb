package app.chat.attachments

import android.app.DatePickerDialog
import android.content.res.Resources
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import java.util.Calendar

/**
 * Opens a DatePickerDialog preset from the EditText's text and writes the picked date back in the
 * long or short format.
 */
class DatePickerClickListener(private val editText: EditText, private val optionalYear: Boolean): View.OnClickListener {

    override fun onClick(v: View?) {
        val calendar = Calendar.getInstance()
        // for optional year pickers the year after the current one stands for "no year"
        val optionalLastYear = calendar.get(Calendar.YEAR) + if (optionalYear) 1 else 0

        if (editText.text.isNotEmpty()) {
            try {
                // first try to use long date format
                calendar.time = longDateFormatter.parseDateTime(editText.text.toString()).toDate()
            } catch (ignored: Exception) {
                // fallback to short date format if parsing of long date failed
                calendar.time = shortDateFormatter.parseDateTime(editText.text.toString()).toDate()
                // Text without a year is shown on the "no year" year (next year when optional,
                // else the current one).
                calendar.set(Calendar.YEAR, optionalLastYear)
            }

        }
        val dialog = DatePickerDialog(editText.context, DatePickerDateSetListener(calendar, optionalLastYear),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        //Always make sure that a user can only select dates up to the last posible year December 31
        dialog.datePicker.maxDate = Calendar.getInstance().also {
            it.set(Calendar.YEAR, optionalLastYear)
            // Calendar months are 0-based, so 11 is December.
            it.set(Calendar.MONTH, 11)
            it.set(Calendar.DAY_OF_MONTH, 31)
        }.time.time
        dialog.show()

        val yearPicker = dialog.findViewById<NumberPicker>(
                Resources.getSystem().getIdentifier("android:id/year", null, null))
        if (yearPicker != null) {
            // No wrapping, so scrolling past the last year does not jump to the first.
            yearPicker.wrapSelectorWheel = false
            if (optionalYear) {
                //Show the optional year as empty
                yearPicker.setFormatter { year ->
                    if (year == optionalLastYear) "- - -" else "$year"
                }
            }
        }
    }


    inner class DatePickerDateSetListener(private val calendar: Calendar, private val optionalLastYear: Int): DatePickerDialog.OnDateSetListener {

        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            // Picking the placeholder year stores day and month only.
            if (optionalYear && year == optionalLastYear) {
                editText.setText(shortDateFormatter.print( calendar.time.time ))
            } else {
                editText.setText(longDateFormatter.print( calendar.time.time ))
            }
        }
    }
}
