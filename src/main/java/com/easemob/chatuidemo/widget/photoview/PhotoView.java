package com.easemob.chatuidemo.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of the big-image viewer.
 */
public class PhotoView extends ImageView {

	/**
	 * Has only the inflation constructor, so building it in code needs an AttributeSet.
	 */
	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
