/*
 * Backs the wait dialog's cancel button: a click dismisses the wait dialog of the parent
 * listener's item view and sends no coins.
 */
package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.ViewPagerItemView;

/**
 * Cancels the wait dialog without any action.
 */
final class GreetCancelListener implements View.OnClickListener {
  final ViewPagerItemClickListener parent;

  GreetCancelListener(ViewPagerItemClickListener pager) {
    this.parent = pager;
  }

  @Override
  public final void onClick(View view) {
    ViewPagerItemView.getWaitDialog(parent.itemView).cancel();
  }
}
