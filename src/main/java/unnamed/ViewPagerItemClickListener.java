package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.UserHomePageActivity;
import com.easemob.chatuidemo.activity.ViewPagerItemView;
import com.pridatra.together.R;

import org.json.JSONException;

/**
 * Master click listener for all interactive elements on a ViewPager photo item.
 * Handles three major concerns:
 *
 * 1. Photo click (R.id.album_imgview, non-cover card):
 *    Navigates to the user's home page.
 *
 * 2. Pagination (R.id.btn_left / R.id.btn_right):
 *    Calls MeetFragment.previousPage() / nextPage() for the corresponding direction.
 *
 * 3. Main action button (R.id.btn_main):
 *    - Cover card: opens the receive dialog.
 *    - "聊天" (Chat): opens ChatActivity with the target user's chat username.
 *    - "招呼" (Greet): shows the greet dialog.
 *    - Otherwise: shows the waiting dialog with the queue position.
 *
 * Dialog buttons are handled by InviteConfirmListener / InviteCancelListener
 * (greet dialog) and GreetConfirmListener / GreetCancelListener (wait dialog).
 */
public final class ViewPagerItemClickListener implements View.OnClickListener {
  final ViewPagerItemView itemView;
  
  public ViewPagerItemClickListener(ViewPagerItemView itemView) {
    this.itemView = itemView;
  }
  
  /**
   * Routes click events to the appropriate handler in a single onClick method.
   */
  @Override
  public final void onClick(View view)
  {
    // Unlisted view ids are ignored.
    switch (view.getId())
    {
    default: 
      return;
    case R.id.album_imgview: 
      // Cover cards carry an "iscover" key and never open a home page.
      if (!ViewPagerItemView.getUser(this.itemView).has("iscover")) {
        Intent intent = new Intent(this.itemView.getContext(), UserHomePageActivity.class);
        try
        {
          // If "id" is missing the error is only printed and the home page still opens with no id
          // extra.
          intent.putExtra("id", ViewPagerItemView.getUser(this.itemView).getString("id"));
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        this.itemView.getContext().startActivity(intent);
      }
      break;
    case R.id.btn_left: 
      MeetFragment.instance.previousPage();
      return;
    case R.id.btn_right: 
      MeetFragment.instance.nextPage();
      return;
    case R.id.btn_main: 
      // The cover check comes first, so a cover card never reaches the label tests below.
      if (ViewPagerItemView.getUser(this.itemView).has("iscover"))
      {
        this.itemView.showReceiveDialog();
        return;
      }
      // The action is chosen by the main button's current label, so these strings must match the
      // labels other callbacks set.
      if (ViewPagerItemView.getMainButton(this.itemView).getText().toString().equals("聊天"))
      {
        try
        {
          // A missing "email" key stops the chat from opening; the error is only printed.
          String username = ChatUsernameHelper.toChatUsername(ViewPagerItemView.getUser(this.itemView).getString("email"));
          this.itemView.context.startActivity(new Intent(this.itemView.context, ChatActivity.class).putExtra("username", username));
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        break;
      }
      if (ViewPagerItemView.getMainButton(this.itemView).getText().toString().equals("招呼"))
      {
        ViewPagerItemView.getGreetDialog(this.itemView).setTitle("打招呼");
        ViewPagerItemView.getGreetDialog(this.itemView).show();
        // Listeners are set again on every show; each replaces the previous one, so clicks are not
        // doubled.
        ViewPagerItemView.getGreetOkButton(this.itemView).setOnClickListener(new InviteConfirmListener(this));
        ViewPagerItemView.getGreetCancelButton(this.itemView).setOnClickListener(new InviteCancelListener(this));
        return;
      }
      // Any other label, such as the waiting or queue position label, opens the wait dialog.
      ViewPagerItemView.getWaitDialog(this.itemView).setTitle("等候");
      // position is the 1-based queue place written by WaitQueueCallback, so 3 shows the third
      // place.
      ViewPagerItemView.getWpText(this.itemView).setText("你的招呼等候在第 "+ this.itemView.position +" 位");
      ViewPagerItemView.getWaitDialog(this.itemView).show();
      ViewPagerItemView.getGoOnButton(this.itemView).setOnClickListener(new GreetConfirmListener(this));
      ViewPagerItemView.getWaitCancelButton(this.itemView).setOnClickListener(new GreetCancelListener(this));
      break;
    }
  }
}
