/*
 * Rebuilds CmdMessageBody objects from a Parcel and allocates typed arrays of them, as Android's
 * Parcelable unmarshalling requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.CmdMessageBody;

/**
 * CmdMessageBody 的 Parcelable.Creator 实现
 */
public final class CmdMessageBodyCreator implements Parcelable.Creator {
	
	@Override
	public CmdMessageBody createFromParcel(Parcel parcel) {
		return new CmdMessageBody(parcel);
	}

	@Override
	public CmdMessageBody[] newArray(int size) {
		return new CmdMessageBody[size];
	}
}
