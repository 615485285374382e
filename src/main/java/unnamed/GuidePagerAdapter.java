/*
 * Serves a fixed list of page views to a ViewPager. Each page is added to the pager when its
 * position is instantiated and removed when that position is destroyed, and the view itself serves
 * as the page's key object.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages over the given views.
 */
public final class GuidePagerAdapter extends PagerAdapter {
	private final List<View> pages;

	public GuidePagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// An identity check is enough, because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}
}
