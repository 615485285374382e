/*
 * Wraps Apache HttpClient for form POSTs, multipart uploads, text GETs and image downloads, with
 * one shared cookie map. POSTs and uploads use a lazily built plain client, while GETs and
 * downloads use a lazily built pooled client. Every request except downloadImage sends the map as
 * a Cookie header, and httpPost refills the map from the client's cookie store when a reply sets a
 * cookie. httpPost rethrows every failure, while the others catch and log theirs; httpGet catches
 * only IOException.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

@SuppressLint("Assert")
public class HttpUtil {
	/**
	 * Maps cookie name to value. As a ConcurrentHashMap, it can be iterated while another thread
	 * writes without ConcurrentModificationException.
	 */
	public static ConcurrentHashMap cookies = new ConcurrentHashMap();

	public HttpUtil() {
	}

	/**
	 * Appends every entry as name=value followed by a semicolon, so {a=1, b=2} gives "a=1;b=2;" in
	 * map order, and an empty map gives "".
	 */
	private static String buildCookieHeader() {
		String ret = "";
		String key;
		String value;
		for (Iterator iterator = cookies.entrySet().iterator(); iterator.hasNext(); ret = (new StringBuilder(String.valueOf(ret))).append(key).append("=").append(value).append(";").toString()) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			key = (String) entry.getKey();
			value = entry.getValue().toString();
		}
		return ret;
	}

	public static HttpClient pooledClient;

	/**
	 * Built on first use and then reused from the public field.
	 */
	private static HttpClient getPooledClient() {
		if (pooledClient == null) {
			HttpParams params;
			SchemeRegistry registry;
			ThreadSafeClientConnManager manager;
			params = new BasicHttpParams();
			// Waits up to 1 s for a pooled connection, 2 s to connect and 5 s between reads.
			ConnManagerParams.setTimeout(params, 1000L);
			HttpConnectionParams.setConnectionTimeout(params, 2000);
			HttpConnectionParams.setSoTimeout(params, 5000);
			registry = new SchemeRegistry();
			// Only plain http on port 80 is registered, so an https URL fails on this client.
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			manager = new ThreadSafeClientConnManager(params, registry);
			pooledClient = new DefaultHttpClient(manager, params);
		}
		return pooledClient;
	}

	public static HttpClient plainClient = null;

	/**
	 * Uses the same connect and read timeouts with the default single-connection manager. Its
	 * cookie store is what httpPost reads back.
	 */
	private static HttpClient getPlainClient() {
		if (plainClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 2000);
			HttpConnectionParams.setSoTimeout(params, 5000);
			plainClient = new DefaultHttpClient(params);
		}
		return plainClient;
	}

	/**
	 * Sends args as a UTF-8 form body. Pairs whose value is null, empty or "null" are dropped.
	 */
	public static String httpPost(String url, String[] args) throws Exception {
		ArrayList params = new ArrayList();
		try {
			if (args != null) {
				// An odd trailing name is ignored, so {"a","1","b"} sends only a=1.
				for (int ii = 0; ii < args.length / 2; ii++) {
					String key = args[ii * 2];
					String value = args[ii * 2 + 1];
					if (value != null && value.length() > 0 && !value.equals("null")) {
						params.add(new BasicNameValuePair(key, value));
					}
				}

			}
			HttpClient httpClient = getPlainClient();
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpPost.addHeader("Cookie", buildCookieHeader());
			HttpResponse rsp = httpClient.execute(httpPost);
			String ret;
			// keep the cookies set by the server for later requests
			if (rsp.getFirstHeader("Set-Cookie") != null) {
				// Copies every cookie in the plain client's store, not only the ones from this
				// reply, and overwrites same-named entries.
				List cookiesList = ((AbstractHttpClient) httpClient).getCookieStore().getCookies();
				for (int i = 0; i < cookiesList.size(); i++) {
					Cookie cookie = (Cookie) cookiesList.get(i);
					String name = cookie.getName();
					String value = cookie.getValue();
					cookies.put(name, value);
				}
			}
			if (rsp.getStatusLine().getStatusCode() != 200) {
				// The body is read so that the client can send the next request.
				EntityUtils.consume(rsp.getEntity());
				// A 500 becomes ServerErrorException, which AsyncRequest turns into its message
				// toast. Any other code, such as 404, becomes a plain Exception.
				if (rsp.getStatusLine().getStatusCode() == 500) {
					throw new ServerErrorException();
				} else {
					throw new Exception("network error");
				}
			}
			ret = EntityUtils.toString(rsp.getEntity(), "utf-8");
			return ret;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * args alternates names and File objects, and null files are skipped. Failures are only
	 * logged, so the caller cannot tell whether the upload succeeded. The assert runs only when
	 * assertions are enabled.
	 */
	public static void uploadFiles(String url, Object[] args) {
		assert url != null && args != null;
		try {
			HttpClient httpClient = getPlainClient();
			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("Cookie", buildCookieHeader());
			MultipartEntity multiContent = new MultipartEntity();
			// As in httpPost, an odd trailing name is ignored.
			for (int ii = 0; ii < args.length / 2; ii++) {
				String key = (String) args[ii * 2];
				File file = (File) args[ii * 2 + 1];
				if (file != null) {
					multiContent.addPart(key, new FileBody(file));
				}
			}
			httpPost.setEntity(multiContent);
			HttpResponse rsp = httpClient.execute(httpPost);
			// The body is consumed before the status check, so the connection is released on both
			// paths.
			EntityUtils.consume(rsp.getEntity());
			if (rsp.getStatusLine().getStatusCode() != 200) {
				throw new Exception("network error");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns null on an IOException. The status code is not checked, so the body of an error
	 * reply comes back as text.
	 */
	public static String httpGet(String url) {
		String result = null;
		try {
			HttpClient httpClient = getPooledClient();
			HttpGet request = new HttpGet(url);
			request.addHeader("Cookie", buildCookieHeader());
			HttpResponse response = httpClient.execute(request);
			HttpEntity entity = response.getEntity();
			result = EntityUtils.toString(entity, "utf-8");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches url + "/" + localName into the cache folder under localName, then decodes the saved
	 * file. Returns null on any failure.
	 */
	public static Bitmap downloadImage(String localName, String url, String cacheFolder) {
		Bitmap ret = null;
		try {
			HttpEntity entity;
			BufferedHttpEntity bufHttpEntity;
			File file;
			FileOutputStream out;
			File folder = new File(cacheFolder, "");
			file = new File(cacheFolder, localName);
			// Refuses names that resolve outside the folder, such as "../x.png", before any
			// request or file write.
			if (!isInsideFolder(folder, file)) {
				throw new IOException("invalid image file name: " + localName);
			}
			HttpClient httpClient = getPooledClient();
			// The name is appended to url, so url U and name "a.png" fetch U + "/a.png".
			HttpGet get = new HttpGet(url + "/" + localName);
			HttpResponse response = httpClient.execute(get);
			entity = response.getEntity();
			// The whole body is buffered in memory before it is written.
			bufHttpEntity = new BufferedHttpEntity(entity);
			out = new FileOutputStream(file);
			bufHttpEntity.writeTo(out);
			out.flush();
			out.close();
			// The saved file stays on disk even when it does not decode, and ret is then null.
			ret = BitmapFactory.decodeFile(file.getPath());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved first.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		String path = file.getCanonicalPath();
		// The trailing separator keeps a sibling such as cache2 from passing as inside cache.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.startsWith(prefix);
	}

	/**
	 * Marks a 500 reply so callers can tell it apart from other failures.
	 */
	public static final class ServerErrorException extends Exception {

		public ServerErrorException() {
		}
	}

}
