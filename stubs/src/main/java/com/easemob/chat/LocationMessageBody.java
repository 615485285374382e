/*
 * Stand-in for the chat SDK's location body: the address of a point.
 */
package com.easemob.chat;

import android.os.Parcel;

import unnamed.LocationMessageBodyCreator;

public class LocationMessageBody extends MessageBody {
	public static final LocationMessageBodyCreator CREATOR = new LocationMessageBodyCreator();

	public LocationMessageBody(Parcel in, byte version) {
		super(in);
	}
}
