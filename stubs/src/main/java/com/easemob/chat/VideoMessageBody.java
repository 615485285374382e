/*
 * Stand-in for the chat SDK's video body: the video and its thumbnail.
 */
package com.easemob.chat;

import android.os.Parcel;

import unnamed.VideoMessageBodyCreator;

public class VideoMessageBody extends MessageBody {
	public static final VideoMessageBodyCreator CREATOR = new VideoMessageBodyCreator();
	private final String localThumb;

	public VideoMessageBody(String localUrl, String localThumb, String remoteUrl, String secret) {
		super(localUrl, remoteUrl, secret);
		this.localThumb = localThumb;
	}

	public VideoMessageBody(Parcel in) {
		super(in);
		localThumb = in.readString();
	}

	public String getLocalThumb() {
		return localThumb;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(localThumb);
	}
}
