package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.ViewPagerItemView;

/**
 * Click listener for the cancel button in the cover receive dialog.
 * Simply cancels the dialog without performing any action.
 */
public final class CancelClickListener implements View.OnClickListener {
  final ViewPagerItemView itemView;
  
  public CancelClickListener(ViewPagerItemView itemView) {
    this.itemView = itemView;
  }
  
  /**
   * Closes the receive dialog.
   */
  @Override
  public final void onClick(View view)
  {
    // Only closes the dialog; no greet is triggered.
    ViewPagerItemView.getReceiveDialog(this.itemView).cancel();
  }
}
