/*
 * Rebuilds VoiceMessageBody objects from an Android Parcel and allocates typed arrays of them, as
 * Parcelable.Creator requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.VoiceMessageBody;

public final class VoiceMessageBodyCreator implements Parcelable.Creator {


  @Override
  public Object createFromParcel(Parcel source) {
    return new VoiceMessageBody(source);
  }

  @Override
  public Object[] newArray(int size) {
    return new VoiceMessageBody[size];
  }

}
