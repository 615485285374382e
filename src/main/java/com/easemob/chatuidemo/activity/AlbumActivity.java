package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PhotoGridAdapter;

/**
 * The album page of a home page: the photos of the user in the "json" extra; on one's own page
 * the grid ends with the add button.
 */
public class AlbumActivity extends Activity {
	public static AlbumActivity instance;
	public PhotoGridAdapter photoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		// Kept static so GalleryActivity can change and redraw this grid.
		instance = this;
		try {
			JSONObject json = new JSONObject(getIntent().getStringExtra("json"));
			// The third argument is true only on one's own page, which adds the add button to the
			// grid.
			photoList = new PhotoGridAdapter(this, json.getString("photo"),
					json.getInt("id") == DemoApplication.currentUserId);
			((ListView) findViewById(R.id.list)).setAdapter(photoList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void refresh() {
		photoList.notifyDataSetChanged();
	}
}
