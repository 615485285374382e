package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.ViewPagerItemView;

import org.json.JSONException;

/**
 * Handles the "add coins" button click in the wait dialog.
 * Reads the coin amount from the spinner and triggers ViewPagerItemView.addCoins()
 * for the pending greet.
 */
final class GreetConfirmListener implements View.OnClickListener {
  final ViewPagerItemClickListener parent;

  GreetConfirmListener(ViewPagerItemClickListener pager) {
    this.parent = pager;
  }

  /**
   * Reads the selected coin amount and calls addCoins() for the greet ID.
   */
  @Override
  public final void onClick(View view) {
    // Parsed outside the try, so a non-integer spinner entry throws instead of being printed.
    int amount = Integer.parseInt(parent.itemView.addCoinSpinner.getSelectedItem().toString());
    try {
      // Needs the "greetId" stored on the user by CoinsCallback; without it the dialog stays open.
      ViewPagerItemView.addCoins(parent.itemView, ViewPagerItemView.getUser(parent.itemView).getInt("greetId"), amount);
      ViewPagerItemView.getWaitDialog(parent.itemView).cancel();
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
