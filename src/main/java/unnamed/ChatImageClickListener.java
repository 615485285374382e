package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.ShowBigImage;

import java.io.File;

/**
 * Opens ShowBigImage. It passes the thumbnail's file URI when that file exists, otherwise the
 * remote path.
 */
final class ChatImageClickListener implements View.OnClickListener {
	final ChatImageLoadTask task;

	ChatImageClickListener(ChatImageLoadTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		if (this.task.localPath != null) {
			Intent intent = new Intent(this.task.activity, ShowBigImage.class);
			// This checks thumbPath, not localPath.
			File file = new File(this.task.thumbPath);
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				intent.putExtra("uri", uri);
			} else {
				intent.putExtra("remotepath", this.task.remotePath);
			}
			// markRead runs only while isAcked is false. isAcked is set first, so a throwing markRead is not
			// retried on a later click, and the viewer still opens.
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
