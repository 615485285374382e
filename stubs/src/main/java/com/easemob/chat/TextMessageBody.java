/*
 * Stand-in for the chat SDK's text body.
 */
package com.easemob.chat;

import android.os.Parcel;

import unnamed.TextMessageBodyCreator;

public class TextMessageBody extends MessageBody {
	public static final TextMessageBodyCreator CREATOR = new TextMessageBodyCreator();
	private final String message;

	public TextMessageBody(String message) {
		super(null, null, null);
		this.message = message;
	}

	public TextMessageBody(Parcel in) {
		super(in);
		message = in.readString();
	}

	public String getMessage() {
		return message;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(message);
	}
}
