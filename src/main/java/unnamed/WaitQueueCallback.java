package unnamed;

import com.easemob.chatuidemo.activity.ViewPagerItemView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Callback invoked after the waiting queue is fetched.
 * Stores the greet item IDs, finds the current user's position in the queue,
 * updates the main button to show "第N位" if the user is in the queue,
 * then chains to the provided ResultCallback2.
 */
public final class WaitQueueCallback implements ResultCallback2 {
  final ViewPagerItemView itemView;
  private final ResultCallback2 callback;
  
  public WaitQueueCallback(ViewPagerItemView itemView, ResultCallback2 callback) {
    this.itemView = itemView;
    this.callback = callback;
  }
  
  @Override
  public final void onResult(Object result)
  {
    // The result must be a JSONArray of greet ids.
    ViewPagerItemView.setGreetItems(this.itemView, (JSONArray)result);
    this.itemView.queueLength = ViewPagerItemView.getGreetItems(this.itemView).length();
    this.itemView.position = 0;
    for (int i = 0; i < this.itemView.queueLength; i++) {
      try
      {
        // A match on the stored greetId gives the 1-based place; an entry that fails to parse is
        // skipped.
        if (ViewPagerItemView.getGreetItems(this.itemView).getInt(i) == ViewPagerItemView.getUser(this.itemView).getInt("greetId")) {
          // Example: a match at index 0 gives position 1.
          this.itemView.position = (i + 1);
          break;
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    // Without a match, position is 0 and the label says only that the greet waits.
    if (this.itemView.position > 0) {
    	ViewPagerItemView.getMainButton(this.itemView).setText("第" + this.itemView.position + "位 ");
    } else {
    	ViewPagerItemView.getMainButton(this.itemView).setText("等候");
    }
    // The chained callback runs whether or not the user was found.
    if (this.callback != null) {
    	this.callback.onResult(null);
    }
  }
}
