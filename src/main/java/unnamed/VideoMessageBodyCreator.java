/*
 * Rebuilds VideoMessageBody objects from an Android Parcel and allocates typed arrays of them, as
 * Parcelable.Creator requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.VideoMessageBody;

public final class VideoMessageBodyCreator implements Parcelable.Creator {


  @Override
  public Object createFromParcel(Parcel source) {
    return new VideoMessageBody(source);
  }

  @Override
  public Object[] newArray(int size) {
    return new VideoMessageBody[size];
  }


}
