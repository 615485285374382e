package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.UserInfoActivity;

/**
 * Simple click listener that opens the date picker for the birthday field.
 * Delegates to DateTimeUtils.showDatePicker with the birthday button.
 */
public final class ShowPickerListener implements View.OnClickListener {
  final UserInfoActivity activity;
  
  public ShowPickerListener(UserInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The birthday button is passed so the chosen date is written back into it.
    DateTimeUtils.showDatePicker(this.activity, this.activity.birthdayButton);
  }
}
