/*
 * Android Parcelable creator that rebuilds LocationMessageBody objects from a Parcel and allocates
 * typed LocationMessageBody arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.LocationMessageBody;

public final class LocationMessageBodyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new LocationMessageBody(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationMessageBody[size];
    }
}
