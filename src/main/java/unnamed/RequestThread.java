/*
 * Thread subclass that keeps the HttpClient, DownloadListener, header map, URL and body content of
 * one request as final fields set at construction.
 */
package unnamed;

import java.util.Map;

final class RequestThread extends Thread {
  final HttpClient task;
  final DownloadListener callback;
  final Map headers;
  final String url;
  final String content;
  
  RequestThread(HttpClient task, DownloadListener callback, Map headers, String url, String content) {
    super();
    this.task = task;
    this.callback = callback;
    this.headers = headers;
    this.url = url;
    this.content = content;
  }
}
