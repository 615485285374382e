/*
 * Click handler for SettingSocialActivity: a click on the ll_weixin view calls
 * SettingSocialActivity.share, and clicks from any other view are ignored.
 */
package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.SettingSocialActivity;
import com.pridatra.together.R;

public final class SocialClickListener implements View.OnClickListener {
    final SettingSocialActivity activity;

    public SocialClickListener(SettingSocialActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_weixin:
            SettingSocialActivity.share(activity);
            break;

		default:
			break;
		}
	}
}
