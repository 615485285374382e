package unnamed;

import android.content.Context;

import com.easemob.chatuidemo.DemoApplication;

/**
 * Whom the current user may chat with: the users he follows, the users who enrolled to his event
 * and the owners of the events he joined.
 */
public final class FriendStore {

	public FriendStore(Context context) {
	}

	/** The number of users followed. */
	public final int size() {
		// Counts only follows, not the strangers or enrollments that isFriend also accepts.
		return DemoApplication.follows.size();
	}

	public final boolean isFollowed(String id) {
		return DemoApplication.follows.contains(id);
	}

	public final boolean isFriend(String id) {
		return isFollowed(id) || DemoApplication.strangers.contains(id) || DemoApplication.enrollments.contains(id);
	}
}
