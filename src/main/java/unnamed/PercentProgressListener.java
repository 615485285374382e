/*
 * Converts cumulative byte counts into whole percentages of task.contentLength and forwards them
 * to a DownloadListener.
 */
package unnamed;

final class PercentProgressListener implements ProgressRequestBody.ProgressListener {
  final HttpClient task;
  final DownloadListener callback;
  
  PercentProgressListener(HttpClient task, DownloadListener callback) {
    this.task = task;
    this.callback = callback;
  }

  @Override
  public final void onProgress(long current) {
    // The float result is truncated toward zero, so 1023 of 2048 bytes gives 49.95 and is reported
    // as 49. A value of exactly 100 is never forwarded.
    int progress = (int) ((float) current / task.contentLength * 100.0F);
    if(progress != 100) {
      callback.onDownloadProgress(progress);
    }
  }
}
