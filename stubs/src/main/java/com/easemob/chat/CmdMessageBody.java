/*
 * Stand-in for the chat SDK's command body: an action for the app, never shown.
 */
package com.easemob.chat;

import android.os.Parcel;

import unnamed.CmdMessageBodyCreator;

public class CmdMessageBody extends MessageBody {
	public static final CmdMessageBodyCreator CREATOR = new CmdMessageBodyCreator();

	public CmdMessageBody(Parcel in) {
		super(in);
	}
}
