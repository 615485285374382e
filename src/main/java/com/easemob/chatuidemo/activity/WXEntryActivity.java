/*
 * Handles callbacks from WeChat through ShareSDK's handler activity. A request message starts this
 * app's own launch activity. A show request whose media is an app-extension object displays that
 * object's extInfo in a toast.
 */
package com.easemob.chatuidemo.activity;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 处理微信回调
 */
public class WXEntryActivity extends WechatHandlerActivity {
	
	/**
	 * 接受微信的请求消息<br>
	 * 操作：获取包名对应的Intent，然后启动它
	 * */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}

	/**
	 * 显示微信消息中的扩展信息
	 * */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Any other media type, or a missing message or media object, is ignored.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
