package unnamed;

import android.view.View;

import java.util.Date;

/**
 * Told of the time picked in a TimePickerUtils picker.
 */
public interface TimeSelectListener {
    void onTimeSelect(Date date, View v);
}
