/*
 * Stand-in for the chat SDK's listener of a file transfer.
 */
package unnamed;

public interface DownloadListener {
	void onDownloadProgress(int progress);

	void onDownloadSuccess(String path);

	void onDownloadError(String error);
}
