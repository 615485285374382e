/*
 * Stand-in for the chat SDK's image body: the picture and its thumbnail.
 */
package com.easemob.chat;

import android.os.Parcel;

import unnamed.ImageMessageBodyCreator;

public class ImageMessageBody extends MessageBody {
	public static final ImageMessageBodyCreator CREATOR = new ImageMessageBodyCreator();
	private final String thumbnailUrl;

	public ImageMessageBody(String localUrl, String thumbnailUrl, String remoteUrl, String secret) {
		super(localUrl, remoteUrl, secret);
		this.thumbnailUrl = thumbnailUrl;
	}

	public ImageMessageBody(Parcel in, byte version) {
		super(in);
		thumbnailUrl = in.readString();
	}

	/** The local path of the thumbnail. */
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(thumbnailUrl);
	}
}
