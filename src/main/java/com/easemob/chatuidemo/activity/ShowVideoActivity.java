/*
 * Plays a video, either from the "uri" extra directly or, without one, from a file in
 * DemoApplication.imageCacheDir named after the remote path plus ".mp4". When that file is
 * missing, the loading layout appears and a VideoLoadRunnable downloads the file on a background
 * thread. In that case onCreate returns without starting playback. The static accessors give the
 * helpers the loading view, the progress bar and the target path.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.HttpClient;
import unnamed.VideoDownloadListener;
import unnamed.VideoLoadRunnable;

/**
 * Plays the video of a chat message: the local file of the "uri" extra, or the file of the
 * "remotepath" extra, downloaded first.
 */
public class ShowVideoActivity extends Activity {
	/**
	 * Public, unlike the other views, so that code outside this class can reach the player.
	 */
	public VideoView videoView;
	private View loadingLayout;
	private ProgressBar progressBar;
	/**
	 * Stays null when the uri extra is given.
	 */
	private String localFilePath;

	public static View getLoadingLayout(ShowVideoActivity a) {
		return a.loadingLayout;
	}

	public static ProgressBar getProgressBar(ShowVideoActivity a) {
		return a.progressBar;
	}

	public static String getLocalFilePath(ShowVideoActivity a) {
		return a.localFilePath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showvideo_activity);
		videoView = (VideoView) findViewById(R.id.videoView);
		loadingLayout = findViewById(R.id.loading_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		Uri uri = getIntent().getParcelableExtra("uri");
		if (uri == null) {
			String remotePath = getIntent().getStringExtra("remotepath");
			// A remotepath ending in "abc" gives imageCacheDir/abc.mp4, so a video already
			// downloaded plays straight from disk.
			localFilePath = new File(DemoApplication.imageCacheDir, Uri.parse(remotePath).getLastPathSegment() + ".mp4").getPath();
			uri = Uri.fromFile(new File(localFilePath));
			if (!new File(localFilePath).exists()) {
				loadingLayout.setVisibility(View.VISIBLE);
				Map<String, String> headers = new HashMap<String, String>();
				// The header is put even when the secret extra is absent, in which case its value
				// is null.
				headers.put("share-secret", getIntent().getStringExtra("secret"));
				new Thread(new VideoLoadRunnable(this, new HttpClient(), remotePath, headers, new VideoDownloadListener(this))).start();
				// Returns before setVideoURI, which leaves the start of playback to the download's
				// listener.
				return;
			}
		}
		videoView.setVideoURI(uri);
		videoView.start();
	}
}
