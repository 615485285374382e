package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.ViewPagerItemView;

import org.json.JSONException;

/**
 * Handles the OK button click in the greet dialog.
 * Reads the selected number from the greet spinner and the optional message
 * from the EditText, then sends the greet and dismisses the dialog.
 */
final class InviteConfirmListener implements View.OnClickListener {
  final ViewPagerItemClickListener parent;

  InviteConfirmListener(ViewPagerItemClickListener pager) {
    this.parent = pager;
  }

  /**
   * Reads the spinner value, sends the greet (user id + spinner value + content),
   * and cancels the dialog.
   */
  @Override
  public final void onClick(View view) {
    try {
      // The spinner entries must be integer strings; any other entry throws NumberFormatException,
      // which is not caught here.
      int coins = Integer.parseInt(parent.itemView.greetSpinner.getSelectedItem().toString());
      // Sends the item's user id, the spinner value and the typed message, which may be empty.
      ViewPagerItemView.sendGreet(parent.itemView, ViewPagerItemView.getUser(parent.itemView).getInt("id"), coins, ViewPagerItemView.getGreetEdit(parent.itemView).getText().toString());
      // The dialog stays open when "id" is missing, because this line is skipped.
      ViewPagerItemView.getGreetDialog(parent.itemView).cancel();
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
