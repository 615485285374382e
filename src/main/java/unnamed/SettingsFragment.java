/*
 * Settings tab: it inflates its layout, wires six rows to open the user's home page, the blog,
 * account, setup or about screens or an invite share, and on each resume redraws avatar, name,
 * email and membership expiry from DemoApplication.userInfo. Once its activity exists the fragment
 * stores itself in the static instance so other code can reach it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.activity.NewsBlogActivity;
import com.easemob.chatuidemo.activity.SettingAboutActivity;
import com.easemob.chatuidemo.activity.SettingAccountActivity;
import com.easemob.chatuidemo.activity.SetupActivity;
import com.easemob.chatuidemo.activity.UserHomePageActivity;
import com.pridatra.together.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对话页面的设置Fragment
 */
public final class SettingsFragment extends Fragment implements View.OnClickListener {

	/**
	 * Clickable rows; onActivityCreated registers this fragment as the click listener of each, and
	 * onClick tells them apart by view id.
	 */
	private RelativeLayout userLayout;
	private LinearLayout blogLayout;
	private LinearLayout configLayout;
	private LinearLayout aboutLayout;
	private LinearLayout socialLayout;
	private LinearLayout accountLayout;

	public TextView unreadTopicNumber;
    /**
     * Set in onActivityCreated and never cleared here, so it points to the last fragment that
     * reached that step.
     */
    public static SettingsFragment instance;
    /**
     * Snapshot of DemoApplication.userInfo, taken again on every resume.
     */
    public JSONObject userInfo;
    private ImageView avatar;
    private TextView nameText;
    private TextView emailText;
	private TextView memberText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_conversation_settings, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		instance = this;

		// getView() returns the view built in onCreateView, so the lookups are valid from this
		// callback onward.
		unreadTopicNumber = (TextView) getView().findViewById(R.id.unread_topic_number);

		blogLayout = (LinearLayout) getView().findViewById(R.id.ll_blog);
		configLayout = (LinearLayout) getView().findViewById(R.id.ll_config);
		accountLayout = (LinearLayout) getView().findViewById(R.id.ll_account);
		aboutLayout = (LinearLayout) getView().findViewById(R.id.ll_about);
		socialLayout = (LinearLayout) getView().findViewById(R.id.ll_social);
		userLayout = (RelativeLayout) getView().findViewById(R.id.rl_user);

		blogLayout.setOnClickListener(this);
		configLayout.setOnClickListener(this);
		socialLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
        avatar = (ImageView) getView().findViewById(R.id.avatar);
        nameText = (TextView) getView().findViewById(R.id.txt_name);
        emailText = (TextView) getView().findViewById(R.id.txt_email);
		memberText = (TextView) getView().findViewById(R.id.txt_member);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_user:
			// The id extra is the current user's id converted to a string.
			startActivity(new Intent(getActivity(), UserHomePageActivity.class)
					.putExtra("id", DemoApplication.currentUserId + ""));
			break;
		case R.id.ll_blog:
            startActivity(new Intent(getActivity(), NewsBlogActivity.class));
			break;
		case R.id.ll_social:
            // ShareSDK is initialised before the OnekeyShare dialog is configured and shown.
            ShareSDK.initSDK(getActivity());
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            // 分享时Notification的图标和文字
            oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
            // title标题
            oks.setTitle(getString(R.string.share));
            // titleUrl是标题的网络链接
            oks.setTitleUrl("http://campus-share.example/app/client.apk");
            // text是分享文本
            oks.setText("巧约邀请码：" + " " + DemoApplication.currentUserId);
			//分享网络图片
            oks.setImageUrl("http://campus-share.example/qrcode.png");
            // url是分享链接
            oks.setUrl("http://campus-share.example/app/client.apk");
            // comment是对这条分享的评论
            oks.setComment("巧约校园社交: campus-share.example");
            // site是分享此内容的网站名称
            oks.setSite(getString(R.string.app_name));
            // siteUrl是分享此内容的网站地址
            oks.setSiteUrl("http://campus-share.example/app/client.apk");
            // 设置分享事件回调
			oks.setCallback(new SharePlatformListener(this));
            // 启动分享GUI
            oks.show(getActivity());
			// The bonus toast appears as soon as the share dialog opens, whatever the outcome of
			// the share itself.
			Toast.makeText(getActivity(), "邀请1位朋友注册就送 5枚巧约币哦", Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_account:
			startActivity(new Intent(getActivity(), SettingAccountActivity.class));
			break;
		case R.id.ll_config:
			startActivity(new Intent(getActivity(), SetupActivity.class));
			break;
		case R.id.ll_about:
			startActivity(new Intent(getActivity(), SettingAboutActivity.class));
			break;
		
		}
	}
	
	@Override
    public void onResume() {
        // Drawn again on every return, so that the badge goes once the news were read.
        MainActivity.instance.updateUnreadTopicCount();
        // refreshUser gets no callback, so the lines below read whatever DemoApplication.userInfo
        // holds right now rather than waiting on that refresh.
        DemoApplication.refreshUser(null);
        userInfo = DemoApplication.userInfo;
        try {
            // Without user info the header keeps the texts it already shows.
            if (userInfo != null) {
                // Each getString throws JSONException for a missing key, which skips the remaining
                // fields; e.g. a missing "email" leaves the membership line untouched after the
                // name is set.
                ImageUtils.showImageUncached(avatar, userInfo.getString("icon"));
                nameText.setText(userInfo.getString("name"));
                emailText.setText(userInfo.getString("email"));
				// The member line is only ever made visible here; no branch hides it again, so for
				// non-members it keeps the layout's visibility.
				if (DemoApplication.isMember()) {
					memberText.setText(" " +
							userInfo.getString("expired"));
					memberText.setVisibility(View.VISIBLE);
				}
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
