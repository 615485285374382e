/*
 * Persists small app values in the private "appData" SharedPreferences file: timestamps taken as
 * the current time in milliseconds, plain strings, and a string map flattened to comma-separated
 * text. Each setter commits synchronously. The Long getters return 0 when a key was never set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AppPrefs
{
	public static String TAG = "AppData";
	private SharedPreferences prefs;
	
	public AppPrefs(Context context)
	{
		prefs = context.getSharedPreferences("appData", Context.MODE_PRIVATE);
	}
	
	/**
	 * Reads pairs back from the text putMap wrote. For example, "a,1,b,2," splits to [a,1,b,2],
	 * because split drops the trailing empty piece, which gives {a=1, b=2}. A missing key yields
	 * "" and so an empty map, and an odd leftover piece is ignored.
	 */
	public final HashMap getMap(String key)
	{
		HashMap map = new HashMap();
		String data = prefs.getString(key, "");
		String[] values = data.split(",");
		for (int i = 0; i < values.length / 2; i++) {
			map.put(values[i * 2], values[i * 2 + 1]);
		}
		return map;
	}
	
	/**
	 * Keys and values must be Strings without commas. A comma inside one would shift every later
	 * pair when getMap reads the text back.
	 */
	public final void putMap(String key, HashMap map)
	{
		String data = "";
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			data += (String) entry.getKey() + "," + (String) entry.getValue() + ",";
		}
		Editor editor = prefs.edit();
		editor.putString(key, data);
		editor.commit();
	}
	
	public final void setGreetDate()
	{
		Editor editor = prefs.edit();
		editor.putLong("greetDate", System.currentTimeMillis());
		editor.commit();
	}
	
	public final void setGreetFreeSendTime()
	{
		Editor editor = prefs.edit();
		editor.putLong("GreetFreeSendTime", System.currentTimeMillis());
		editor.commit();
	}
	
	public final Long getGreetFreeSendTime()
	{
		return prefs.getLong("GreetFreeSendTime", 0);
	}
	
	public final void setGreetFreeRecvTime()
	{
		Editor editor = prefs.edit();
		editor.putLong("GreetFreeRecvTime", System.currentTimeMillis());
		editor.commit();
	}
	
	public final Long getGreetFreeRecvTime()
	{
		return prefs.getLong("GreetFreeRecvTime", 0);
	}
	
	public final void setVerifyLockTime()
	{
		Editor editor = prefs.edit();
		editor.putLong("VerifyLockTime", System.currentTimeMillis());
		editor.commit();
	}
	
	public final Long getVerifyLockTime()
	{
		return prefs.getLong("VerifyLockTime", 0);
	}
	
	public final void setMeetedUsers(String userIds)
	{
		Editor editor = prefs.edit();
		editor.putString("MeetedUsers", userIds);
		editor.commit();
	}
	
	public final String getMeetedUsers()
	{
		return prefs.getString("MeetedUsers", "");
	}
	
	public final void setMeetedDate()
	{
		Editor editor = prefs.edit();
		editor.putLong("MeetedDate", System.currentTimeMillis());
		editor.commit();
	}
	
	public final Long getMeetedDate()
	{
		return prefs.getLong("MeetedDate", 0);
	}
	
	/**
	 * Writes 0, which is the same value getMeetedDate returns when nothing was ever stored.
	 */
	public final void clearMeetedDate()
	{
		Editor editor = prefs.edit();
		editor.putLong("MeetedDate", 0L);
		editor.commit();
	}
	
	public final void setIconName(String name)
	{
		Editor editor = prefs.edit();
		editor.putString("IconName", name);
		editor.commit();
	}
	
	public final void setTopicDate(String value)
	{
		Editor editor = prefs.edit();
		editor.putString("TopicDate", value);
		editor.commit();
	}
	
	public final String getTopicDate()
	{
		return prefs.getString("TopicDate", "");
	}
}
