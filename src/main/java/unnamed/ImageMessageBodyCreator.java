/*
 * Android Parcelable creator that rebuilds ImageMessageBody objects from a Parcel and allocates
 * typed ImageMessageBody arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.ImageMessageBody;

public final class ImageMessageBodyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ImageMessageBody(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ImageMessageBody[size];
    }
}
