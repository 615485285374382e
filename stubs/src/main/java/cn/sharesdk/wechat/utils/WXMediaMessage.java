/*
 * Stand-in for a WeChat message as ShareSDK hands it on.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public Object mediaObject;
}
