/*
 * Runnable that downloads a video URL with the given parameters into ShowVideoActivity's local
 * file path, with the DownloadListener reporting progress, success and failure.
 */
package unnamed;

import com.easemob.chatuidemo.activity.ShowVideoActivity;

import java.util.Map;

public final class VideoLoadRunnable implements Runnable {
    final ShowVideoActivity activity;
	private final HttpClient client;
	private final String url;
	private final Map params;
	private final DownloadListener callback;

    public VideoLoadRunnable(ShowVideoActivity activity, HttpClient client, String url, Map params, DownloadListener callback) {
        this.activity = activity;
		this.client = client;
		this.url = url;
		this.params = params;
		this.callback = callback;
    }

    @Override
    public final void run() {
		// The path is read when the task runs, so it must already be set on the activity before
		// then.
		String localPath = ShowVideoActivity.getLocalFilePath(activity);
		String configValue = AppConfig.getInstance().configValue;
		client.downloadFile(
                url, localPath,
                params, callback);
    }
}
