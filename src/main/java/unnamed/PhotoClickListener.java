package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.GalleryActivity;

import java.util.ArrayList;

/**
 * Click listener that opens a photo in GalleryActivity.
 * Launches GalleryActivity with the full photo list, starting position,
 * and whether photos are being managed (addEnabled).
 */
final class PhotoClickListener implements View.OnClickListener {
  final PhotoGridAdapter adapter;
  private final int position;
  
  PhotoClickListener(PhotoGridAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  
  /**
   * Starts the GalleryActivity with the photo list, position, and self-mode flag.
   */
  @Override
  public final void onClick(View view)
  {
    // The list is passed as is; the listener's position indexes into it.
    ArrayList photoList = this.adapter.photos;
    Intent intent = new Intent(this.adapter.context, GalleryActivity.class);
    intent.putExtra("list", photoList);
    intent.putExtra("position", this.position);
    // isSelf tells the gallery whether the photos belong to the viewer, taken from the adapter's
    // add mode.
    intent.putExtra("isSelf", this.adapter.addEnabled);
    this.adapter.context.startActivity(intent);
  }
}
