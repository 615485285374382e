/*
 * Opens a dialog that explains the ranking rule, with one button whose null listener just closes
 * the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.easemob.chatuidemo.activity.RankActivity;

/**
 * Shows how the list is ranked.
 */
public final class RuleClickListener implements View.OnClickListener {
	final RankActivity activity;

	public RuleClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(activity).setTitle("排行规则").setMessage("按收到的招呼数排列本城的同学。")
				.setPositiveButton("知道了", null).show();
	}
}
