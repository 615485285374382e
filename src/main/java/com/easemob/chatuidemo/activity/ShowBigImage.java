/*
 * Shows one image full screen, taken from one of three sources chosen in onCreate. A local file
 * that exists comes from ImageCache or is loaded by a GalleryImageLoadTask. A remote path is
 * downloaded on a background thread by ImageLoadRunnable behind a progress dialog. Otherwise the
 * default drawable is shown. The static accessors let those helpers read the dialog, view and
 * target path, and write back the bitmap and the downloaded flag, which onBackPressed turns into
 * RESULT_OK.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.pridatra.together.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.GalleryImageLoadTask;
import unnamed.HttpClient;
import unnamed.ImageCache;
import unnamed.ImageCloseListener;
import unnamed.ImageDownloadListener;
import unnamed.ImageLoadRunnable;

/**
 * The image of a chat message, whole: the local file of the "uri" extra, or the file of the
 * "remotepath" extra, downloaded first. A tap closes it.
 */
public class ShowBigImage extends Activity {
	/**
	 * Created only on the remote branch; stays null for a local image.
	 */
	private ProgressDialog progressDialog;
	private PhotoView image;
	/**
	 * The download target inside DemoApplication.imageCacheDir; null when a local file is shown.
	 */
	private String localFilePath;
	private Bitmap bitmap;
	/**
	 * Set only through markDownloaded, and read only by onBackPressed.
	 */
	private boolean downloaded;

	public static ProgressDialog getProgressDialog(ShowBigImage a) {
		return a.progressDialog;
	}

	public static ImageView getImageView(ShowBigImage a) {
		return a.image;
	}

	/**
	 * Ignores its argument and always returns the same drawable.
	 */
	public static int getDefaultImageRes(ShowBigImage a) {
		return R.drawable.default_image;
	}

	public static String getLocalFilePath(ShowBigImage a) {
		return a.localFilePath;
	}

	public static void setBitmap(ShowBigImage a, Bitmap bitmap) {
		a.bitmap = bitmap;
	}

	public static Bitmap getBitmap(ShowBigImage a) {
		return a.bitmap;
	}

	public static void markDownloaded(ShowBigImage a) {
		a.downloaded = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		image = (PhotoView) findViewById(R.id.image);
		image.setOnClickListener(new ImageCloseListener(this));
		Uri uri = getIntent().getParcelableExtra("uri");
		String remotePath = getIntent().getStringExtra("remotepath");
		// A uri whose file is missing falls through to remotepath, so a stale local path can still
		// show the remote image.
		if (uri != null && new File(uri.getPath()).exists()) {
			bitmap = ImageCache.getInstance().getCachedBitmap(uri.getPath());
			if (bitmap == null) {
				new GalleryImageLoadTask(this, uri.getPath(), image, (ProgressBar) findViewById(R.id.pb_load_local)).execute();
			} else {
				image.setImageBitmap(bitmap);
			}
		} else if (remotePath != null) {
			// The file is named after the last path segment, so a remotepath ending in
			// "/files/abc123" gives imageCacheDir/abc123.
			localFilePath = new File(DemoApplication.imageCacheDir, Uri.parse(remotePath).getLastPathSegment()).getPath();
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("下载图片: 0%");
			progressDialog.show();
			Map<String, String> headers = new HashMap<String, String>();
			// The share-secret header is added only when a secret extra is given.
			if (getIntent().getStringExtra("secret") != null) {
				headers.put("share-secret", getIntent().getStringExtra("secret"));
			}
			// The download runs off the main thread, and the listener gets this activity so that
			// it can report back.
			new Thread(new ImageLoadRunnable(this, new HttpClient(), remotePath, headers, new ImageDownloadListener(this))).start();
		} else {
			image.setImageResource(R.drawable.default_image);
		}
	}

	@Override
	public void onBackPressed() {
		// Only a marked download sets RESULT_OK; otherwise the caller gets the default
		// RESULT_CANCELED.
		if (downloaded) {
			setResult(RESULT_OK);
		}
		finish();
	}
}
