/*
 * Runs a form POST off the UI thread and hands the response text to a callback. execute takes a
 * base URL and a String[] of alternating names and values, which are sent in the body through
 * HttpUtil.httpPost. onPostExecute dismisses the dialog and calls back only when a body came back.
 * On failure a notifier runs on the Activity: a 500 reply shows message (or title), and other
 * errors show title.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public final class AsyncRequest extends AsyncTask {
	Context context;

	@Override
	protected final Object doInBackground(Object... params) {
		return postForResult(params);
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
	String title = null;
	String message = null;
	ProgressDialog progressDialog = null;
	boolean silent = true;

	/**
	 * message is kept only when non-null, and it replaces the title toast for a 500 reply. A
	 * dialog is built only when a context is given.
	 */
	public AsyncRequest(Context context, String title, String message, ResultCallback2 callback) {
		this.callback = callback;
		this.context = context;
		if (title != null) {
			this.title = title;
		}
		if (message != null) {
			this.message = message;
		}
		if (context != null) {
			progressDialog = new ProgressDialog(context);
		}
	}

	public AsyncRequest(Context context, String title, ResultCallback2 callback) {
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
		// silent starts true, so the dialog shows only if a caller clears it and a title is set.
		if (progressDialog != null && title != null && silent == false) {
			progressDialog.setMessage(title + "...");
			progressDialog.show();
		}
	}

	/**
	 * Returns null on any failure, so onPostExecute skips the callback. context must be an
	 * Activity when set, since the error paths cast it.
	 */
	private String postForResult(Object... params) {
		String ret = null;
		try {
			String base = (String) params[0];
			String[] args = (String[]) params[1];
			ret = HttpUtil.httpPost(CommonUtils2.buildUrl(base, (String[]) null), args);
		} catch (HttpUtil.ServerErrorException ex) {
			if (context != null) {
				((Activity) context).runOnUiThread(new HttpServerErrorNotifier(this));
			}
		} catch (Exception ex) {
			if (context != null) {
				((Activity) context).runOnUiThread(new HttpPostFailureNotifier(this));
			}
		} finally {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
		return ret;
	}
}
