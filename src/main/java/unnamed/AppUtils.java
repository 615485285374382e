/*
 * Static helpers: string-resource lookup by name with a process-wide cache, byte-array hex
 * formatting, and a check whether this app's package owns the top running task.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.Hashtable;
import java.util.List;

public final class AppUtils {
	private static Hashtable stringCache = new Hashtable();

	public static String getStringByName(Context context, String name) {
		// Only non-null strings are cached, so a miss repeats the resource lookup on the next
		// call.
		String str = (String) stringCache.get(name);
		if (str == null) {
			int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
			str = context.getString(resId);
			if (str != null) {
				stringCache.put(name, str);
			}
		}

		return str;
	}

	public static String toHexString(byte[] b) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0, j = b.length; i < j; ++i) {
			// Each byte becomes 0x plus two uppercase hex digits with no separator, e.g. {1, -1}
			// gives 0x010xFF.
			sb.append(String.format("0x%02X", Byte.valueOf(b[i])));
		}

		return sb.toString();
	}

	public static boolean isAppInForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
		ComponentName currentTopActivity = runningTasks.get(0).baseActivity;
		return context.getPackageName().equalsIgnoreCase(currentTopActivity.getPackageName());
	}
}
