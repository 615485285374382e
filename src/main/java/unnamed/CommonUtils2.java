/*
 * Static helpers for storage and foreground-activity checks, for building request URLs with UTF-8
 * encoded query values, for converting a JSONArray to strings, and for sorting or searching
 * comma-separated id lists.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.easemob.chatuidemo.DemoApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;

public final class CommonUtils2 {
	public static boolean isSdCardMounted() {
		// A read-only mount returns false, since only the exact MEDIA_MOUNTED state counts.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	public static String getTopActivityName(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task, the front one. The empty string is returned only when the
		// list is null.
		List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
		if (runningTasks != null) {
			String topActivityClassName = runningTasks.get(0).topActivity
					.getClassName();
			return topActivityClassName;
		}
		return "";
	}

	private static String urlEncodeUtf8(String url) {
		StringBuffer sb=new StringBuffer();
		sb.append(url);
		String encoded="";
		try{
		// Encodes for a query string, so a space becomes '+' and non-ASCII characters become %XX
		// escapes of their UTF-8 bytes. On failure the empty string is returned.
		encoded=URLEncoder.encode(new String(sb.toString().getBytes("UTF-8")),"UTF-8");
				  System.out.println("utf-8 编码："+encoded);

		}catch(UnsupportedEncodingException e1) {
		  e1.printStackTrace();
		}
		return encoded;
	}
	public static String buildUrl(String url, String[] params) {
		// A path starting with a slash gets the fixed server prefix, and one ending with a slash
		// gets DemoApplication.urlSuffix.
		if (url.startsWith("/")) {
			url = "http://appserver.example:8080" + url;
		}
		if (url.endsWith("/")){
			url += DemoApplication.urlSuffix;
		}
		if (params != null) {
			String paramString = "?";
			// params holds key and value pairs, and a trailing odd element is ignored. A null,
			// empty or literal "null" value drops its pair: {"a","1","b",""} gives "?a=1&", which
			// is trimmed to "?a=1". If every pair drops, the lone "?" is trimmed away.
			for (int i = 0; i < params.length / 2; i++) {
				String key = params[i * 2];
				String value = params[i * 2 + 1];
				if (value != null && value.length() > 0 && !value.equals("null")){
					paramString += key + "=" +urlEncodeUtf8(value) + "&";
				}
			}
			paramString = paramString.substring(0, paramString.length() - 1);
			url += paramString;
		}
		return url;
	}

	public static String[] toStringArray(JSONArray array) {
		String[] arr = new String[array.length()];
		try {
			for (int i = 0; i < array.length(); i++) {
				arr[i] = array.getString(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arr;
	}

	public static String sortIds(String uniIds) {
		String[] idArray = uniIds.split(",");
		// The TreeSet removes duplicates and orders ids as strings, so "10" sorts before "9".
		TreeSet<String> treeSet = new TreeSet<String>();
		for (String id : idArray) {
			treeSet.add(id);
		}
		Iterator<String> iterator = treeSet.iterator();
		uniIds = "";
		while (iterator.hasNext()) {
			String id = (String) iterator.next();
			uniIds += id + ",";
		}
		if (uniIds.length() > 0) {
			uniIds = uniIds.substring(0, uniIds.length() - 1);
		}
		// An empty segment sorts first and leaves a leading comma: "b,,a" becomes ",a,b" before
		// this strip and "a,b" after it.
		if (uniIds.startsWith(",")) {
			uniIds = uniIds.substring(1);
		}
		return uniIds;
	}

	public static boolean containsId(String id, String uniIds) {
		boolean flag = false;
		String[] idArray = uniIds.split(",");
		// Matches whole segments only, so "1" is not found in "11,12".
		for (int i = 0; i < idArray.length; i++) {
			if (id.equals(idArray[i])) {
				flag = true;
				break;
			}
		}
		return flag;
	}
}
