/*
 * Shows a swipeable guide of four full-size images, with a row of indicator dots kept in step with
 * the current page. onCreate builds one ImageView per drawable, hands the list to the pager's
 * adapter and wires the dots. Swipes arrive through onPageSelected and dot taps through onClick,
 * and both end in selectPage, which moves the disabled dot and tracks currentPage. Only the last
 * page's image gets a click listener, and reaching that page shows a hint toast.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pridatra.together.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.GuideClickListener;
import unnamed.GuidePagerAdapter;

public class GuidePageActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager pager;
	private GuidePagerAdapter adapter;
	private List<View> views;
	/**
	 * Drawables shown in order; the array length sets the page count and the number of dots read
	 * from the layout.
	 */
	private static final int[] pics = { R.drawable.guide_1,
			R.drawable.guide_2, R.drawable.guide_3,
			R.drawable.guide_4 };

	private ActivityHelper helper;
	
	public static ActivityHelper getHelper(GuidePageActivity guidePageActivity) {
		return guidePageActivity.helper;
	}

	private ImageView[] dots;
	/**
	 * Index of the page whose dot is disabled, kept within 0 to pics.length - 1.
	 */
	private int currentPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidepage);
		views = new ArrayList<View>();
		helper = new ActivityHelper(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Declared outside the loop so that, once the loop ends, iv still refers to the last
		// image.
		ImageView iv = null;
		for (int i = 0; i < pics.length; i++) {
			iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(pics[i]);
			views.add(iv);
		}

        // Only the last guide page reacts to a click
        if(iv != null)
            iv.setOnClickListener(new GuideClickListener(this));
		pager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new GuidePagerAdapter(views);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		initDots();
	}

	/**
	 * Takes the first pics.length children of the layout with id ll as dots, so that layout must
	 * hold at least that many ImageView children or the cast or setEnabled call fails. Each dot's
	 * tag is its index, which onClick reads back, and the disabled dot marks the current page,
	 * starting at 0.
	 */
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		dots = new ImageView[pics.length];
		for (int i = 0; i < pics.length; i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(this);
			dots[i].setTag(i);
		}
		currentPage = 0;
		dots[currentPage].setEnabled(false);
	}

	/**
	 * Ignores indices out of range and the page that is already current, so repeated calls change
	 * nothing. Going from page 1 to page 3, for example, disables dot 3 and re-enables dot 1, and
	 * because 3 is the last index it also shows the toast.
	 */
	private void selectPage(int position) {
		if (position < 0 || position > pics.length - 1
				|| currentPage == position) {
			return;
		}
		dots[position].setEnabled(false);
		dots[currentPage].setEnabled(true);

		currentPage = position;
		if (position >= pics.length - 1) {
			Toast.makeText(GuidePageActivity.this, "点击进入", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		selectPage(position);
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer index that initDots set, and only dots use this listener.
		int position = (Integer) v.getTag();
		if (position >= 0 && position < pics.length) {
			pager.setCurrentItem(position);
		}
		// If the pager also reports this move through onPageSelected, selectPage's check for an
		// unchanged page makes the second call do nothing.
		selectPage(position);
	}
}
