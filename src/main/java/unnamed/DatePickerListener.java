/*
 * Writes the date chosen in a date picker into a button as yyyy-MM-dd text.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    private final Button button;

    DatePickerListener(Button button) {
        this.button = button;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The month is zero-based in both the picker and GregorianCalendar, so it passes through
        // unchanged: month 0, day 5 prints as -01-05.
        this.button.setText(new SimpleDateFormat("yyyy-MM-dd").format(new GregorianCalendar(year, month, dayOfMonth).getTime()));
    }
}
