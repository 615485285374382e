package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.ViewPagerItemView;

/**
 * Click listener for the confirm button in the cover receive dialog.
 * Calls ViewPagerItemView.triggerGreet(), then cancels the dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
  final ViewPagerItemView itemView;
  
  public DismissClickListener(ViewPagerItemView itemView) {
    this.itemView = itemView;
  }
  
  /**
   * Calls triggerGreet and closes the dialog.
   */
  @Override
  public final void onClick(View view)
  {
    // The greet is triggered before the dialog is closed.
    ViewPagerItemView.triggerGreet(this.itemView);
    ViewPagerItemView.getReceiveDialog(this.itemView).cancel();
  }
}
