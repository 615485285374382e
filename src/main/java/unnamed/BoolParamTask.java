/*
 * Runs a cached GET off the UI thread and hands the response text to a callback. execute takes a
 * base URL, a String[] for CommonUtils2.buildUrl and an optional Boolean. The built URL is the key
 * in DemoApplication.httpCache. A miss goes through HttpUtil.httpGet and the result is stored.
 * Failures toast through CachedHttpGetFailureNotifier.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.easemob.chatuidemo.DemoApplication;

public final class BoolParamTask extends AsyncTask {
	Context context;

	@Override
	protected final Object doInBackground(Object... params) {
		return getStringFromLink(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String str = (String) result;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (callback != null && str != null) {
			callback.onResult(str);
		}
		super.onPostExecute(str);
	}

	ResultCallback2 callback;
	String title = "";
	ProgressDialog progressDialog = null;
	boolean useCache = true;
	boolean silent = true;

	public BoolParamTask(Context context, String title, ResultCallback2 callback) {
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

	private String getStringFromLink(Object... params) {
		String ret = null;
		String url = null;
		try {
			String base = (String) params[0];
			String[] args = (String[]) params[1];
			// A missing third argument allows the cache read. Both this flag and useCache must be
			// true for the cache to be read.
			boolean cache = params.length > 2 ? ((Boolean) params[2]).booleanValue() : true;
			url = CommonUtils2.buildUrl(base, args);
			if (cache && useCache) {
				ret = DemoApplication.httpCache.get(url);
			}
			// An empty or "null" cached string counts as a miss, so such a reply is fetched again
			// on each call.
			if (ret == null || ret.equals("null") || ret.equals("")) {
				ret = HttpUtil.httpGet(url);
				// put receives whatever httpGet returned, which is null after an IOException.
				DemoApplication.httpCache.put(url, ret);
			}
		} catch (Exception ex) {
			if (context != null) {
				((Activity) context).runOnUiThread(new CachedHttpGetFailureNotifier(this));
			}
		}
		return ret;
	}
}
