/*
 * Pages through a JSONArray of user objects, with one ViewPagerItemView per position. A view is
 * created on first use, added to the ViewPager and cached by position in itemViews, and later
 * visits rebind the cached view. destroyItem only recycles the album bitmap and never removes the
 * view, so cached views stay attached to the pager.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.easemob.chatuidemo.activity.ViewPagerItemView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * itemViews is a HashMap with Integer keys, so the lint hint about sparse arrays is silenced.
 */
@SuppressLint("UseSparseArrays")
public final class ViewPagerAdapter extends PagerAdapter
{
	private Context context;
	private JSONArray items;
	public HashMap itemViews; 

	public ViewPagerAdapter(Context c, JSONArray items)
	{
		context = c;
		this.items = items;
		itemViews = new HashMap();
	}
	
	@Override
	public final void finishUpdate(View view)
	{
		
	}

	@Override
	public final void destroyItem(View view, int position, Object object) {
		((ViewPagerItemView)object).recycleAlbumBitmap();
	}

	@Override
	public final int getCount() {
		return items.length();
	}

	@Override
	public final Object instantiateItem(View view, int position)
	{
		ViewPagerItemView itemView = null;
		// A cached view is not added again because it was never removed from the pager; bindUser
		// is called on it again after destroyItem recycled its bitmap.
		if (itemViews.containsKey(position)) {
			itemView = (ViewPagerItemView)itemViews.get(position);
			itemView.bindUser();
		} else {
			try {
				JSONObject item = (JSONObject)items.get(position);
				itemView = new ViewPagerItemView(context, item);
				itemView.bindUser();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			((ViewPager)view).addView(itemView);
			itemViews.put(position, itemView);
		}
		return itemView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj)
	{
		// instantiateItem returns the view itself, so identity is the match.
		return view == obj;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader)
	{
		
	}

	@Override
	public final Parcelable saveState()
	{
		// Nothing is saved, and restoreState ignores what it receives.
		return null;
	}

	@Override
	public final void startUpdate(View view)
	{
		
	}
}
