/*
 * Loads a bitmap off the UI thread, from the on-disk image cache when it holds the name and from
 * the network otherwise, then passes it to a callback. execute takes Strings: URL, cache file name
 * and an optional sample size. onPostExecute calls back even with null. Failures toast through
 * BitmapLoadFailureNotifier.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.easemob.chatuidemo.DemoApplication;

public final class DownloadTask extends AsyncTask {
	Context context;

	@Override
	protected final Object doInBackground(Object... params) {
		String[] stringParams = (String[]) params;
		// Fewer than two arguments, or a null URL or name, yields null. A third argument that is
		// not a number throws NumberFormatException here, outside decodeImage's catch.
		return (stringParams.length < 2 || stringParams[0] == null || stringParams[1] == null) ? null : (decodeImage(stringParams[0], stringParams[1], stringParams.length > 2 ? Integer.parseInt(stringParams[2]) : 0));
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (callback != null) {
			callback.onResult(bitmap);
		}
		super.onPostExecute(bitmap);
	}

	ResultCallback2 callback;
	String title = "";
	ProgressDialog progressDialog = null;
	boolean silent = true;

	public DownloadTask(Context context, String title, ResultCallback2 callback) {
		this.callback = callback;
		this.context = context;
		if (title != null) {
			this.title = title;
		}
		if (context != null) {
			progressDialog = new ProgressDialog(context);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (progressDialog != null && silent == false) {
			progressDialog.setMessage(title + "...");
			progressDialog.show();
		}
	}

	private Bitmap decodeImage(String url, String localName, int sampleSize) {
		Bitmap ret = null;
		// An empty or "null" name is refused before the cache is touched.
		if (url == null || localName == null || localName.equals("null") || localName.equals("")) {
			return null;
		}
		try {
			if (DemoApplication.imageFileCache.has(localName)) {
				// A positive sampleSize decodes the cached file directly; for example, 4 yields a
				// quarter of the width and height. A value of 0 uses the cache's own loader.
				if (sampleSize > 0) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = sampleSize;
					ret = BitmapFactory.decodeFile(DemoApplication.imageCacheDir + "/" + localName, options);
				} else {
					ret = DemoApplication.imageFileCache.getBitmap(localName);
				}
			}
			// download the image, trying at most 10 times
			int failCount = 10;
			// The loop also runs when the cached decode returned null. failCount is tested before
			// it is decremented, so starting from 10 it downloads at most 10 times and then leaves
			// ret null.
			while (ret == null) {
				if (failCount-- <= 0) {
					break;
				}
				ret = HttpUtil.downloadImage(localName, url, DemoApplication.imageCacheDir.toString());
				// The name is recorded after every attempt, even one that returned null.
				DemoApplication.imageFileCache.put(localName);
			}
		} catch (Exception ex) {
			if (context != null) {
				((Activity) context).runOnUiThread(new BitmapLoadFailureNotifier(this));
			}
		}
		return ret;
	}
}
