/*
 * Writes the time chosen in a time picker into a button as HH:mm:ss text.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.Button;
import android.widget.TimePicker;

final class TimePickerListener
    implements TimePickerDialog.OnTimeSetListener
{

    @Override
    public final void onTimeSet(TimePicker timepicker, int hour, int minute)
    {
        // Seconds are fixed at 0, so hour 9 and minute 5 show as 09:05:00.
        button.setText(DateTimeUtils.formatTime(hour, minute, 0));
    }

    private final Button button;
    TimePickerListener(Button button)
    {
        this.button = button;
    }
}
