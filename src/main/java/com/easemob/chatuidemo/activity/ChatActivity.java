/*
 * Opens a one-to-one or group conversation named by the extras, lists its messages through
 * MessageAdapter, and sends typed text through ChatManager. The adapter is refreshed on every
 * resume and after each send.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.pridatra.together.R;

import unnamed.ChatManager;
import unnamed.MessageAdapter;

/**
 * The chat with the user of the "username" extra, or in the group of the "groupId" extra: its
 * messages, and a text to send.
 */
public class ChatActivity extends Activity {
	EMMessage.ChatType chatType = EMMessage.ChatType.Chat;
	String toChatUsername;
	ListView listView;
	EditText inputEdit;
	MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		toChatUsername = getIntent().getStringExtra("username");
		// Without a "username" extra, the "groupId" extra names the target and the chat type
		// becomes group chat.
		if (toChatUsername == null) {
			toChatUsername = getIntent().getStringExtra("groupId");
			chatType = EMMessage.ChatType.GroupChat;
		}
		((TextView) findViewById(R.id.name)).setText(toChatUsername);
		inputEdit = (EditText) findViewById(R.id.et_sendmessage);
		listView = (ListView) findViewById(R.id.list);
		adapter = new MessageAdapter(this, chatType, toChatUsername);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the messages each time the screen returns to the foreground.
		adapter.refresh();
	}

	public void send(View v) {
		String text = inputEdit.getText().toString();
		// Empty text is not sent, though text of only spaces is.
		if (text.length() > 0) {
			ChatManager.getInstance().sendMessage(new EMMessage(chatType, toChatUsername, new TextMessageBody(text)));
			inputEdit.setText("");
			adapter.refresh();
			// Scrolls to the last row, getCount() - 1, after the refresh has added the sent
			// message.
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	public void back(View v) {
		finish();
	}
}
