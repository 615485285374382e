package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.UserHomePageActivity;

import org.json.JSONException;

/**
 * Click listener that opens a chat conversation with the user whose home page
 * is currently displayed. Converts the user's email to a chat username via
 * ChatUsernameHelper and starts ChatActivity.
 */
public final class ChatStartListener implements View.OnClickListener {
  final UserHomePageActivity activity;
  
  public ChatStartListener(UserHomePageActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Extracts the email from the current user JSON, converts it to a chat username,
   * then starts ChatActivity with that username.
   */
  @Override
  public final void onClick(View view)
  {
    try
    {
      // Reads the static user JSON of the displayed page; a missing "email" key throws
      // JSONException.
      String username = ChatUsernameHelper.toChatUsername(UserHomePageActivity.userJson.getString("email"));
      // The chat screen is keyed by the converted username, not by the raw email.
      this.activity.startActivity(new Intent(this.activity, ChatActivity.class).putExtra("username", username));
      return;
    }
    catch (JSONException e)
    {
      // On a missing email the chat is not opened; the error is only printed.
      e.printStackTrace();
    }
  }
}
