/*
 * Stand-in for the app data of a WeChat message.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo;
}
