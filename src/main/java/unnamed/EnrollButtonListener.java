/*
 * Acts on the enter button according to its current label, which EventDetailCallback and
 * EnrollStatusCallback set. The enroll label opens an enrollment confirmation after a gender
 * check, and the cancel label opens a cancel confirmation. The list label opens the designate
 * screen for this event. Any other text, such as the empty label shown while enrollment status
 * loads or the closed label, does nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.InviteDesignateActivity;
import com.easemob.chatuidemo.activity.InviteDetailActivity;
import com.pridatra.together.R;

import org.json.JSONException;

public final class EnrollButtonListener implements View.OnClickListener {
    final InviteDetailActivity activity;

    public EnrollButtonListener(InviteDetailActivity activity) {
        this.activity = activity;
    }

    //按下报名键或查看报名单的执行处理
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_enter:
                if (activity.enterButton.getText().toString().equals("报名")) {
                    try {
                        // A user whose gender equals the event's gender field is stopped with a
                        // toast. If the user's gender can't be read, the exception is printed and
                        // the dialog still opens.
                        if (DemoApplication.userInfo.getInt("gender") == activity.gender) {
                            Toast.makeText(activity, "异性才能报名", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                    new AlertDialog.Builder(activity).setTitle("报名确认")
                            .setMessage("报名后可以和邀请人直接聊天")
                            .setPositiveButton("确定", new EnrollConfirmListener(this))
                            .setNegativeButton("取消", new EnrollDialogNoOpListener(this)).show();
                } else if (activity.enterButton.getText().toString().equals("取消报名")) {
                    new AlertDialog.Builder(activity).setTitle("取消报名确认")
                            .setMessage("你确定要取消报名么?")
                            .setPositiveButton("确定", new CancelEnrollConfirmListener(this))
                            .setNegativeButton("后退", new CancelDialogNoOpListener(this)).show();
                } else if (activity.enterButton.getText().toString().equals("报名单")) {
                    Intent intent = new Intent(activity, InviteDesignateActivity.class);
                    // The event id is passed as a String extra under the key id.
                    intent.putExtra("id", (String) activity.eventData.get("id"));
                    activity.startActivity(intent);
                }
            // The btn_enter case falls into this empty default, so nothing more runs.
            default:
        }
    }
}
