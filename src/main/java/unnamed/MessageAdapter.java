/*
 * Backs a chat list with the messages of one conversation and picks a row layout by the type of
 * each message body. The constructor and refresh read the list again from ChatManager for the
 * stored chat type and id, then notify the list, so new messages appear only after a refresh.
 * Image and video rows start load tasks that fill their picture views later, voice rows get a
 * VoicePlayer click listener, and any other body is drawn as text.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.pridatra.together.R;

import java.util.List;

/**
 * The messages of a conversation: texts, images, videos and voices, each in its row.
 */
public final class MessageAdapter extends BaseAdapter {
	private final Activity activity;
	private final EMMessage.ChatType chatType;
	private final String chatId;
	/**
	 * Replaced as a whole on each refresh; getCount, getItem and getView all read it, so it must
	 * be set before the first layout, which the constructor's call to refresh does.
	 */
	private List<EMMessage> messages;

	public MessageAdapter(Activity activity, EMMessage.ChatType chatType, String chatId) {
		this.activity = activity;
		this.chatType = chatType;
		this.chatId = chatId;
		refresh();
	}

	public void refresh() {
		messages = ChatManager.getInstance().getConversation(chatType, chatId);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = messages.get(position);
		MessageBody body = message.getBody();
		// True for incoming messages; it picks the voice icon and the text layout, and only an
		// incoming voice can show the unread mark.
		boolean received = message.direct == EMMessage.Direct.RECEIVE;
		View row;
		if (body instanceof ImageMessageBody) {
			row = activity.getLayoutInflater().inflate(R.layout.row_received_picture, null);
			ImageMessageBody image = (ImageMessageBody) body;
			// The task gets the thumbnail, local and remote addresses, the chat type, the target
			// view, the activity and the message, and fills the view when it finishes.
			new ChatImageLoadTask().execute(image.getThumbnailUrl(), image.getLocalUrl(), image.getRemoteUrl(), chatType,
					row.findViewById(R.id.iv_sendPicture), activity, message);
		} else if (body instanceof VideoMessageBody) {
			row = activity.getLayoutInflater().inflate(R.layout.row_received_video, null);
			new ChatThumbnailLoadTask().execute(((VideoMessageBody) body).getLocalThumb(), body.getRemoteUrl(),
					row.findViewById(R.id.chatting_content_iv), activity, message);
		} else if (body instanceof VoiceMessageBody) {
			row = activity.getLayoutInflater().inflate(R.layout.row_received_voice, null);
			ImageView voice = (ImageView) row.findViewById(R.id.iv_voice);
			voice.setImageResource(received ? R.drawable.chatfrom_voice_playing : R.drawable.chatto_voice_playing);
			((TextView) row.findViewById(R.id.tv_length)).setText(((VoiceMessageBody) body).getLength() + "\"");
			ImageView unread = (ImageView) row.findViewById(R.id.iv_unread_voice);
			// Shown only for a received voice that is not yet acked, so a sent voice never shows
			// it.
			unread.setVisibility(received && !message.isAcked ? View.VISIBLE : View.INVISIBLE);
			voice.setOnClickListener(new VoicePlayer(message, voice, unread, activity, activity, chatId));
		} else {
			// Any body that is not an image, video or voice is cast to a text body, so a new body
			// type needs its own branch above this one.
			row = activity.getLayoutInflater().inflate(received ? R.layout.row_received_message : R.layout.row_sent_message, null);
			((TextView) row.findViewById(R.id.tv_chatcontent)).setText(((TextMessageBody) body).getMessage());
		}
		return row;
	}
}
