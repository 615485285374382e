/*
 * Stand-in for the chat SDK's voice body: the recording and its length in seconds.
 */
package com.easemob.chat;

import android.os.Parcel;

import unnamed.VoiceMessageBodyCreator;

public class VoiceMessageBody extends MessageBody {
	public static final VoiceMessageBodyCreator CREATOR = new VoiceMessageBodyCreator();
	private final int length;

	public VoiceMessageBody(String localUrl, int length) {
		super(localUrl, null, null);
		this.length = length;
	}

	public VoiceMessageBody(Parcel in) {
		super(in);
		length = in.readInt();
	}

	public int getLength() {
		return length;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(length);
	}
}
