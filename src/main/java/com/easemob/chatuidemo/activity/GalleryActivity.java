/*
 * Shows the File list of the "list" extra as full-screen zoomable pages, starting at the
 * "position" extra, with an "n/total" counter. On one's own album (the isSelf extra) the cover and
 * delete buttons call UserApi, then update AlbumActivity's photo grid, re-read the current user
 * and close. The screen size is measured in onCreate and kept in static fields that size each
 * page.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.gallery.MyGallery;
import com.pridatra.together.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.ImageUtils;
import unnamed.ResultCallback2;
import unnamed.UserApi;
import unnamed.ZoomImageView;

/**
 * The photos of an album, full screen; on one's own album a photo can be made the cover or
 * deleted.
 */
public class GalleryActivity extends Activity {
	public static int screenWidth;
	public static int screenHeight;
	ArrayList<File> photos;
	MyGallery gallery;
	TextView numText;
	UserApi userApi;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Static so that every page can be sized to the whole display.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		userApi = new UserApi(this);
		photos = (ArrayList<File>) getIntent().getSerializableExtra("list");
		numText = (TextView) findViewById(R.id.txt_num);
		if (!getIntent().getBooleanExtra("isSelf", false)) {
			findViewById(R.id.btn_cover).setVisibility(View.GONE);
			findViewById(R.id.btn_delete).setVisibility(View.GONE);
		}
		gallery = (MyGallery) findViewById(R.id.gallery);
		gallery.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public Object getItem(int position) {
				return photos.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new view is built for every page; convertView is not reused, and only the file
				// name is passed to the image loader.
				ZoomImageView view = new ZoomImageView(GalleryActivity.this);
				view.setLayoutParams(new Gallery.LayoutParams(screenWidth, screenHeight));
				ImageUtils.showImageUncached(view, photos.get(position).getName());
				return view;
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The counter is 1-based: the third of five photos shows "3/5".
				numText.setText((position + 1) + "/" + photos.size());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Opens on the photo that was tapped in the album, or the first one without the extra.
		gallery.setSelection(getIntent().getIntExtra("position", 0));
	}

	/** Makes the shown photo the first of the album. */
	public void setCover(View v) {
		// Position and file are captured before the request, so the callback changes the photo
		// that was shown at the tap.
		final int position = gallery.getSelectedItemPosition();
		final File photo = photos.get(position);
		userApi.setCoverPhoto(photo.getName(), new ResultCallback2() {
			@Override
			public void onResult(Object result) {
				// Moves the photo to the front of the album grid: removed at its old index, then
				// inserted first, so the photo at index 2 becomes index 0 and the two before it
				// shift to 1 and 2.
				AlbumActivity.instance.photoList.removePhoto(position);
				AlbumActivity.instance.photoList.addPhotoFirst(photo);
				AlbumActivity.instance.refresh();
				// Re-reads the current user so userInfo follows the change.
				DemoApplication.refreshUser(null);
				finish();
			}
		});
	}

	public void delete(View v) {
		final int position = gallery.getSelectedItemPosition();
		// The server is told which photo by its file name.
		userApi.deletePhoto(photos.get(position).getName(), new ResultCallback2() {
			@Override
			public void onResult(Object result) {
				// Removes the row at the same index from the album grid.
				AlbumActivity.instance.photoList.removePhoto(position);
				AlbumActivity.instance.refresh();
				DemoApplication.refreshUser(null);
				finish();
			}
		});
	}

	public void back(View v) {
		finish();
	}
}
