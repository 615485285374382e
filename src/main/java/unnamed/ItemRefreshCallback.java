package unnamed;

import com.easemob.chatuidemo.activity.ViewPagerItemView;

import org.json.JSONException;

/**
 * Refreshes the coin store, then reloads the MeetFragment's greet users and
 * its cover page for this item's user.
 */
public final class ItemRefreshCallback implements ResultCallback2 {
  final ViewPagerItemView itemView;
  
  public ItemRefreshCallback(ViewPagerItemView itemView) {
    this.itemView = itemView;
  }
  
  @Override
  public final void onResult(Object result)
  {
    try
    {
      // The coin store is refreshed before the fragment reloads so the new pages see current
      // coins.
      this.itemView.coinStore.setGreetFreeRecvTime();
      
      // The id is read before any fragment call, so a missing key skips both reloads.
      int id = ViewPagerItemView.getUser(this.itemView).getInt("id");
      MeetFragment.instance.fetchGreetUsers();
      MeetFragment.instance.refreshCoverPage(id);
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
