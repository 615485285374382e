package unnamed;

import android.view.View;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.ViewPagerItemView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback invoked with the greet data for a user.
 * Parses the coins count and greet ID from the response and stores them on the
 * user JSON. If the greet is not yet received, shows positive coins and retrieves
 * the greet detail via fetchGreetDetail; otherwise hides the coins view
 * and calls the follow-up callback, if any.
 */
public final class CoinsCallback implements ResultCallback2 {
  final ViewPagerItemView itemView;
  private final int userId;
  private final boolean force;
  private final ResultCallback2 callback;
  
  public CoinsCallback(ViewPagerItemView itemView, int userId, boolean force) {
    this.itemView = itemView;
    this.userId = userId;
    this.force = force;
    // The only constructor leaves the follow-up callback null.
    this.callback = null;
  }
  
  @Override
  public final void onResult(Object result)
  {
    try
    {
      JSONObject greetJson = (JSONObject)result;
      // All three keys are required; a missing one jumps to the error toast and nothing is stored
      // on the user.
      int coins = greetJson.getInt("coins");
      String greetId = greetJson.getString("id");
      // The received id is compared as text, so a JSON null read by getString appears as "null".
      String recvId = greetJson.getString("recved");
      
      // greetId is stored for later use by the wait queue lookup and the add coins button.
      ViewPagerItemView.getUser(this.itemView).put("coinsTo", coins);
      ViewPagerItemView.getUser(this.itemView).put("greetId", greetId);
      
      // A greet not yet received fetches its wait place; its coins are shown only for a positive
      // count, zero or negative hides them.
      if (recvId.equals("null"))
      {
        // Example: 15 coins show the text "15".
        ViewPagerItemView.getCoinToText(this.itemView).setText(String.valueOf(coins));
        ViewPagerItemView.getCoinToText(this.itemView).setVisibility(coins > 0 ? View.VISIBLE : View.GONE);
        ViewPagerItemView.fetchGreetDetail(this.itemView, this.userId, this.force, this.callback);
      }
      else
      {
        ViewPagerItemView.getCoinToText(this.itemView).setVisibility(View.GONE);
        if (this.callback != null) {
          this.callback.onResult(null);
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      // The user sees the parse failure message in a short toast.
      Toast.makeText(this.itemView.context, "获取每一项巧约币失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }
}
