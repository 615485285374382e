package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps in the "appData" preferences when a screen was last seen.
 */
public final class ActivityHelper {
	private final Activity activity;

	public ActivityHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The key is the simple class name plus SeenTime, e.g. GuidePageActivitySeenTime; commit
	 * writes synchronously.
	 */
	public final void refresh() {
		activity.getSharedPreferences("appData", Context.MODE_PRIVATE).edit()
				.putLong(activity.getClass().getSimpleName() + "SeenTime", System.currentTimeMillis()).commit();
	}
}
