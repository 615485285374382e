/*
 * Stand-in for the chat SDK's message body: a file body keeps its local path, its remote URL and
 * the secret that the URL asks for.
 */
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MessageBody implements Parcelable {
	String localUrl;
	String remoteUrl;
	String secret;

	MessageBody(String localUrl, String remoteUrl, String secret) {
		this.localUrl = localUrl;
		this.remoteUrl = remoteUrl;
		this.secret = secret;
	}

	MessageBody(Parcel in) {
		this(in.readString(), in.readString(), in.readString());
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getSecret() {
		return secret;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(localUrl);
		out.writeString(remoteUrl);
		out.writeString(secret);
	}
}
