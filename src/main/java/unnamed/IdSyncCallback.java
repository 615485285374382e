package unnamed;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.ViewPagerItemView;

/**
 * Callback that loads the greet page for this item's user id, then updates
 * the coin display once DemoApplication calls back.
 */
public final class IdSyncCallback implements ResultCallback2 {
  final ViewPagerItemView itemView;
  
  public IdSyncCallback(ViewPagerItemView itemView) {
    this.itemView = itemView;
  }
  
  @Override
  public final void onResult(Object result) {
    try {
      // Loads the greet page using the user's id; a missing key is caught below and skips the
      // chain.
      ViewPagerItemView.loadGreetPage(this.itemView, ViewPagerItemView.getUser(this.itemView).getInt("id"));
      // Submitted only after the page load call, so the coin update follows it.
      DemoApplication.refreshUser(new IdDoneCallback(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
