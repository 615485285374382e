/*
 * Lists invitee candidates held as HashMaps of string fields, binding name, age with a
 * gender-chosen background, university, avatar and a check mark to each recycled row. The check
 * mark is on when the hosting context is an InviteDesignateActivity whose selectedUsers contains
 * the row position. Tapping an avatar opens that user's home page through DesignateClickListener.
 * joinInvited turns chosen positions back into a colon-joined string of the rows' "invited" ids,
 * so positions must index items as it currently stands.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.InviteDesignateActivity;
import com.pridatra.together.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 指定实体者适配器
 */
public final class DesignateAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	public ArrayList items;
	/**
	 * Package-visible so DesignateClickListener can start activities from it; it is also the
	 * object tested against InviteDesignateActivity.
	 */
	Context context;

	public DesignateAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		DesignateHolder viewHolder;
		// Recycled rows keep their DesignateHolder in the tag, so findViewById runs only when a
		// row is first inflated.
		if (convertview == null) {
			convertview = inflater.inflate(R.layout.row_invite_designate, null);
			viewHolder = new DesignateHolder();
			viewHolder.name = (TextView) convertview.findViewById(R.id.name);
			viewHolder.age = (TextView) convertview.findViewById(R.id.age);
			viewHolder.university = (TextView) convertview.findViewById(R.id.university);
			viewHolder.avatar = (ImageView) convertview.findViewById(R.id.avatar);
			viewHolder.checkBox = (CheckedTextView) convertview.findViewById(R.id.checktv_id);
			convertview.setTag(viewHolder);
		} else {
			viewHolder = (DesignateHolder) convertview.getTag();
		}
		HashMap item = (HashMap) items.get(position);

		viewHolder.name.setText((String) item.get("name"));
		viewHolder.age.setText((String) item.get("age"));
		
		//设置性别
		String gender = ((String) item.get("gender"));
		// Only "0" picks gender_boy; every other string gets gender_girl, and the map must hold a
		// gender string or equals throws.
		if(gender.equals("0"))
			viewHolder.age.setBackgroundResource(R.drawable.gender_boy);
		else 
			viewHolder.age.setBackgroundResource(R.drawable.gender_girl);
				
		viewHolder.university.setText((String) item.get("university"));
		// The tick follows the positions chosen on the invitee screen.
		viewHolder.checkBox.setChecked(context instanceof InviteDesignateActivity
				&& ((InviteDesignateActivity) context).selectedUsers.contains(position));

		String imageURL = (String) item.get("icon");
		ImageUtils.showImageUncached(viewHolder.avatar, imageURL);
		// A new listener on each bind makes a recycled avatar open the profile of the row now
		// shown, not the one it first showed.
		viewHolder.avatar.setOnClickListener(new DesignateClickListener(this, item));

		return convertview;
	}

	/**
	 * 指定实体者 返回列表显示
	 */
	public final class DesignateHolder {
		public TextView name;
		public TextView age;
		public TextView university;
		public CheckedTextView checkBox;
		public ImageView avatar;
	}

	/**
	 * Appends without calling notifyDataSetChanged, so the caller refreshes the list.
	 */
	public void addItem(HashMap map) {
		items.add(map);
	}

	public void clear() {
		// Swaps in a fresh list rather than emptying the old one, so a reference taken earlier
		// from the public field keeps the old rows.
		items = new ArrayList();
	}
	/**
	 * 获得被邀约人的ID
	 * @param positions:选中的位置
	 */
	
	public String joinInvited(ArrayList positions) {
		// Example: positions [2, 0] whose rows hold invited "17" and "5" give "17:5"; the
		// separator goes only between entries, and an empty list gives an empty string.
		String ids = "";
		for (int i = 0; i < positions.size(); i++) {
			if (i == positions.size() - 1) {
				ids = ids + (String) ((HashMap) items.get((Integer) positions.get(i))).get("invited");
			} else {
				ids = ids + (String) ((HashMap) items.get((Integer) positions.get(i))).get("invited") + ":";
			}
		}
		return ids;
	}
}
