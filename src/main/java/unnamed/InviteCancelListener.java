/*
 * Backs the greet dialog's cancel button: a click dismisses the greet dialog of the parent
 * listener's item view, so no greet is sent.
 */
package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.ViewPagerItemView;

/**
 * Cancels the greet dialog without sending.
 */
final class InviteCancelListener implements View.OnClickListener {
  final ViewPagerItemClickListener parent;

  InviteCancelListener(ViewPagerItemClickListener pager) {
    this.parent = pager;
  }

  @Override
  public final void onClick(View view) {
    ViewPagerItemView.getGreetDialog(parent.itemView).cancel();
  }
}
