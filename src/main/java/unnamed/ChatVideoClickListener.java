/*
 * Opens the video player for a tapped thumbnail and marks a received, unacknowledged message as
 * read.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chatuidemo.activity.ShowVideoActivity;

import java.io.File;

final class ChatVideoClickListener implements View.OnClickListener {
	final ChatThumbnailLoadTask task;

	ChatVideoClickListener(ChatThumbnailLoadTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		// A null localPath makes the tap do nothing.
		if (this.task.localPath != null) {
			// message must be set and hold a VideoMessageBody, since it is read before the null
			// check below. File locations come from this body, not from the task's fields.
			VideoMessageBody videoBody = (VideoMessageBody) this.task.message.getBody();
			Intent intent = new Intent(this.task.activity, ShowVideoActivity.class);
			File file = new File(videoBody.getLocalUrl());
			// A local copy is passed as a file Uri. Otherwise the remote URL and its secret are
			// passed instead.
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				intent.putExtra("uri", uri);
			} else {
				intent.putExtra("remotepath", videoBody.getRemoteUrl());
				intent.putExtra("secret", videoBody.getSecret());
			}
			// isAcked is set before markRead, so a throwing markRead is not retried, and the player still
			// opens.
			if (this.task.message != null && this.task.message.direct == EMMessage.Direct.RECEIVE && !this.task.message.isAcked) {
				this.task.message.isAcked = true;
				try {
					ChatManager.getInstance().markRead(this.task.message.getFrom(), this.task.message.getMsgId());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			this.task.activity.startActivity(intent);
		}
	}
}
