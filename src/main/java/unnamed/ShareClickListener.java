/*
 * Initialises the share SDK on each tap, then opens the one-key share panel, titled with the share
 * string and carrying the rank screen's title text.
 */
package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.RankActivity;
import com.pridatra.together.R;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Shares the list shown.
 */
public final class ShareClickListener implements View.OnClickListener {
	final RankActivity activity;

	public ShareClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ShareSDK.initSDK(activity);
		OnekeyShare share = new OnekeyShare();
		share.setTitle(activity.getString(R.string.share));
		share.setText(RankActivity.getTitleText(activity));
		share.show(activity);
	}
}
