package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Base adapter for user photo album grid.
 * Displays photos in rows of 3 columns, up to nine slots.
 * Supports an "add" mode (addEnabled) which shows an add button
 * after the last photo.
 */
public final class PhotoGridAdapter extends BaseAdapter {
  Context context;
  boolean addEnabled = false;
  private LayoutInflater inflater;
  /**
   * Grid capacity; getCount and bindPhoto also use the literal 9.
   */
  final int maxPhotos = 9;
  /**
   * Holds File objects for the photos in grid order.
   */
  public ArrayList photos;
  String[] photoNames;
  
  public PhotoGridAdapter(Context context, String photoString, boolean addEnabled)
  {
    this.inflater = LayoutInflater.from(context);
    this.context = context;
    this.photos = new ArrayList();
    this.addEnabled = addEnabled;
    // photoString must not be null; calling toString on it here throws otherwise.
    // The text "null" means no photos; any other text is split on commas into names in the photo
    // directory.
    if (!photoString.trim().equals("null"))
    {
      // An empty string yields one empty name, which adds the photo directory itself as a photo.
      this.photoNames = photoString.split(",");
      for (String photoStr : this.photoNames)
      {
        addPhoto(new File(DemoApplication.imageCacheDir, photoStr));
      }
    }
  }
  
  @Override
  public final Object getItem(int position)
  {
    // Items are not looked up by position, so this returns null.
    return null;
  }
  
  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }
  
  /**
   * Returns the grid row count: the slots (photos plus the add button, at most 9)
   * divided by 3, rounded up.
   */
  @Override
  public final int getCount()
  {
    // The add slot counts as one extra item when adding is enabled.
    int count = addEnabled ? 1 + this.photos.size() : this.photos.size();
    if (count > maxPhotos) {
      count = maxPhotos;
    }
    // Example: 7 photos plus add gives 8 slots and 3 rows; 9 or more slots cap at 3 rows.
    int rows = (count % 3 > 0) ? (1 + count / 3) : count / 3;
    return rows;
  }
  
  /**
   * Shared binder that loads a photo into an ImageView for a given index.
   * If photos contains the index, loads the photo and attaches a click listener.
   * If addEnabled and the index is the slot after the last photo, shows the add button.
   * Otherwise hides the ImageView.
   */
  private void bindPhoto(View view, ImageView imageView, int index)
  {
    // A photo exists at this index.
    if (this.photos.size() > index)
    {
      imageView.setVisibility(View.VISIBLE);
      ImageUtils.loadImage(imageView, ((File)this.photos.get(index)).getName(), 2, true);
      imageView.setOnClickListener(new PhotoClickListener(this, index));
    }
    else if ((this.addEnabled) && (this.photos.size() == index) && (index < maxPhotos))
    {
      imageView.setVisibility(View.VISIBLE);
      imageView.setImageBitmap(ImageCache.loadResourceBitmap(view.getResources(), R.drawable.add_photo));
      imageView.setOnClickListener(new AddPhotoClickListener(this));
    }
    else
    {
      // INVISIBLE keeps the cell's space so the row's columns stay aligned.
      imageView.setVisibility(View.INVISIBLE);
    }
  }
  
  /**
   * Inflates row_album layout and binds three photos per row using bindPhoto.
   */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    PhotoViewHolder holder = null;
    if (convertView == null)
    {
      // A recycled row keeps its holder in the tag, so lookups happen once per inflated row.
      convertView = this.inflater.inflate(R.layout.row_album, null);
      holder = new PhotoViewHolder();
      holder.leftImage = ((ImageView)convertView.findViewById(R.id.imageView1));
      holder.middleImage = ((ImageView)convertView.findViewById(R.id.imageView2));
      holder.rightImage = ((ImageView)convertView.findViewById(R.id.imageView3));
      convertView.setTag(holder);
    }
    else
    {
      holder = (PhotoViewHolder)convertView.getTag();
    }
    // Row r covers slots 3r to 3r+2, so row 1 binds photos 3, 4 and 5.
    bindPhoto(convertView, holder.leftImage, position * 3 + 0);
    bindPhoto(convertView, holder.middleImage, position * 3 + 1);
    bindPhoto(convertView, holder.rightImage, position * 3 + 2);
    return convertView;
  }
  
  public final void addPhotoFirst(File file)
  {
    // Inserting at 0 shifts every later photo's index by one.
    this.photos.add(0, file);
  }
  
  public final void addPhoto(File file)
  {
    this.photos.add(file);
  }
  
  public final void removePhoto(int index)
  {
    // Removes by element, so with duplicate File entries the first equal one goes, which may not
    // be the one at index.
    this.photos.remove(this.photos.get(index));
  }
  
  /**
   * Holds three ImageView references for one row of 3 photos.
   */
  public final class PhotoViewHolder
  {
    public ImageView leftImage;
    public ImageView middleImage;
    public ImageView rightImage;
    
    public PhotoViewHolder() {}
  }
}
