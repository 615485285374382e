/*
 * Stand-in for the chat SDK's file client: it downloads a chat file by HTTP.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpClient {
	/** The length of the file in transfer. */
	public long contentLength;

	/** Saves url, asked with the headers, at localPath, telling the listener the percent done. */
	public void downloadFile(String url, String localPath, Map<String, String> headers, DownloadListener listener) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (connection.getResponseCode() != 200) {
				listener.onDownloadError("HTTP " + connection.getResponseCode());
				return;
			}
			contentLength = connection.getContentLengthLong();
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(localPath);
			byte[] buffer = new byte[4096];
			long done = 0;
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				listener.onDownloadProgress((int) (done * 100 / Math.max(contentLength, done)));
			}
			out.close();
			in.close();
			listener.onDownloadSuccess(localPath);
		} catch (Exception e) {
			listener.onDownloadError(e.toString());
		}
	}
}
