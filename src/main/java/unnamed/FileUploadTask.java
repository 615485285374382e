/*
 * Uploads files as a multipart POST off the UI thread, then calls back. execute takes a base URL
 * and an Object[] of alternating part names and File objects.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public final class FileUploadTask extends AsyncTask {
	Context context;

	@Override
	protected final Object doInBackground(Object... params) {
		return uploadFiles(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String str = (String) result;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (callback != null) {
			callback.onResult(str);
		}
		super.onPostExecute(str);
	}

	ResultCallback2 callback;
	String title = "";
	ProgressDialog progressDialog = null;
	/**
	 * Unlike the sibling tasks, the dialog shows by default.
	 */
	boolean silent = false;

	public FileUploadTask(Context context, String title, ResultCallback2 callback) {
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

	private String uploadFiles(Object... params) {
		try {
			String base = (String) params[0];
			Object[] args = (Object[]) params[1];
			HttpUtil.uploadFiles(CommonUtils2.buildUrl(base, (String[]) null), args);
		} catch (Exception ex) {
			// context must be an Activity here.
			if (context != null) {

				((Activity) context).runOnUiThread(new FileUploadFailureNotifier(this));
			}
		}
		// Always returns null, so the callback gets null either way. HttpUtil.uploadFiles logs its
		// own failures, so this catch sees only errors around that call, such as a bad cast of the
		// arguments.
		return null;
	}

}
