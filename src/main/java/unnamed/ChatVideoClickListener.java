package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chatuidemo.activity.ShowVideoActivity;

import java.io.File;

/**
 * Opens ShowVideoActivity. It passes a file URI when the body's local file exists, otherwise the
 * remote path and secret.
 */
final class ChatVideoClickListener implements View.OnClickListener {
	final ChatThumbnailLoadTask task;

	ChatVideoClickListener(ChatThumbnailLoadTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		if (this.task.localPath != null) {
			// The message body must be a VideoMessageBody, or this cast throws.
			VideoMessageBody videoBody = (VideoMessageBody) this.task.message.b();
			Intent intent = new Intent(this.task.activity, ShowVideoActivity.class);
			File file = new File(videoBody.b());
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				intent.putExtra("uri", uri);
			} else {
				intent.putExtra("remotepath", videoBody.c());
				intent.putExtra("secret", videoBody.d());
			}
			// h is set before sendAck, so a throwing sendAck is not retried, and the player still
			// opens.
			if (this.task.message != null && this.task.message.b_3 == EMMessage.b.RECEIVE && !this.task.message.h) {
				this.task.message.h = true;
				try {
					CryptoManager.getInstance().sendAck(this.task.message.d(), this.task.message.f());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			this.task.activity.startActivity(intent);
		}
	}
}
