package unnamed;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.ViewPagerItemView;

/**
 * Callback invoked with the greet text after a greet was sent.
 * Stores the text and marks the main button as waiting, then:
 *   1. If index is 0, reloads the coin store.
 *   2. Calls loadGreetPage with waitCount.
 *   3. Updates the MeetFragment coins once DemoApplication calls back.
 */
public final class GreetResultCallback implements ResultCallback2 {
  final ViewPagerItemView itemView;
  private final int index;
  private final int waitCount;
  
  public GreetResultCallback(ViewPagerItemView itemView, int index, int waitCount) {
    this.itemView = itemView;
    this.index = index;
    this.waitCount = waitCount;
  }
  
  @Override
  public final void onResult(Object result)
  {
    // The result must be a String; any other type fails the cast.
    ViewPagerItemView.setGreetText(this.itemView, (String)result);
    // This label makes later main button clicks open the wait dialog.
    ViewPagerItemView.getMainButton(this.itemView).setText("等候");
    
    // The coin store is reloaded only when index is 0.
    if (this.index == 0) {
    	this.itemView.coinStore.setGreetFreeSendTime();
    }
    ViewPagerItemView.loadGreetPage(this.itemView, this.waitCount);
    // The coin display update is chained after the page load is submitted.
    DemoApplication.refreshUser(new GreetDoneCallback(this));
  }
}
