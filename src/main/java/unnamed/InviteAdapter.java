/*
 * Binds invite rows from HashMaps of string fields: a bar colour alternating by position, coins,
 * title, poster details, a pay label, a category name, detail text, address, start time, counts, a
 * distance button and an avatar. getRowView takes the list to read as a parameter, and the
 * constructor publishes itself in the static instance, which lets DetailAdapter draw its header
 * with the same binding. The distance button opens a map at the row's coordinates and the avatar
 * opens the poster's home page, both through listeners rebuilt on each bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.location.GetLocation;
import com.pridatra.together.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 邀约适配器 列表上的每一行
 */
public final class InviteAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	public ArrayList items;
	/**
	 * Overwritten by every constructor call, so it refers to the most recently created adapter; it
	 * stays null until one is built.
	 */
	public static InviteAdapter instance;

	Context context;

	public InviteAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
		this.context = context;
		instance = this;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Gives the raw row map; ArrayList.get throws for an out-of-range position.
	 */
	public HashMap getItemMap(int position) {
		return (HashMap) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		return getRowView(position, convertview, this.items);
	}

	/**
	 * Position indexes the passed list, which need not be items; each value is read from
	 * list.get(position).
	 */
	public View getRowView(int position, View contentView, ArrayList list) {
		ViewHolder vh;
		// Reuse only a view whose tag is a ViewHolder, since a caller may pass a view built for
		// another row type.
		if (contentView == null || !(contentView.getTag() instanceof ViewHolder)) {
			contentView = inflater.inflate(R.layout.row_invite, null);
			vh = new ViewHolder();
			vh.bar = (LinearLayout) contentView.findViewById(R.id.ll_bar);
			vh.coin = (TextView) contentView.findViewById(R.id.txt_coin);
			vh.title = (TextView) contentView.findViewById(R.id.txt_title);
			vh.name = (TextView) contentView.findViewById(R.id.txt_name);
			vh.age = (TextView) contentView.findViewById(R.id.txt_age);
			vh.university = (TextView) contentView.findViewById(R.id.txt_university);
			vh.pay = (TextView) contentView.findViewById(R.id.txt_pay);
			vh.category = (TextView) contentView.findViewById(R.id.txt_category);

			vh.detail = (TextView) contentView.findViewById(R.id.txt_detail);
			vh.address = (TextView) contentView.findViewById(R.id.txt_address);
			vh.readNum = (TextView) contentView.findViewById(R.id.txt_read_num);
			vh.enrollNum = (TextView) contentView.findViewById(R.id.txt_enroll_num);
			vh.date = (TextView) contentView.findViewById(R.id.txt_date);
			vh.commentNum = (TextView) contentView.findViewById(R.id.txt_comment_num);
			vh.avatar = (ImageView) contentView.findViewById(R.id.avatar);
			vh.positionButton = (Button) contentView.findViewById(R.id.btn_position);

			contentView.setTag(vh);
		} else {
			vh = (ViewHolder) contentView.getTag();
		}


		// Even positions get bg_pink and odd ones bg_blue; position 3, for example, is blue.
		if (position % 2 == 0) {
			vh.bar.setBackgroundColor(context.getResources().getColor(R.color.bg_pink));
		} else {
			vh.bar.setBackgroundColor(context.getResources().getColor(R.color.bg_blue));
		}
		//设置数据
		vh.coin.setText((String) ((HashMap) list.get(position)).get("coins"));
		vh.title.setText((String) ((HashMap) list.get(position)).get("title"));
		vh.name.setText((String) ((HashMap) list.get(position)).get("name"));
		
		// "0" shows 我买单, "1" shows AA制, and any other code shows 求请客; the map must hold a pay
		// string.
		String payCode = (String) ((HashMap) list.get(position)).get("pay");
		if(payCode.equals("0"))
			vh.pay.setText("我买单");
		else if(payCode.equals("1"))
			vh.pay.setText("AA制");
		else
			vh.pay.setText("求请客");
		
		
		String[] category = context.getResources().getStringArray(R.array.spnclassify);
		// The category text is parsed as an int and used as an index into spnclassify, so "2"
		// shows the array's third entry; non-numeric or out-of-range values throw.
		int ix = Integer.parseInt((String) ((HashMap) list.get(position)).get("category"));
		vh.category.setText(category[ix]);

		String getText = (String) ((HashMap) list.get(position)).get("text");
		
		// The literal text "null" is shown as an empty detail.
		vh.detail.setText(getText.equals("null")?"":getText);
		vh.address.setText((String) ((HashMap) list.get(position)).get("address"));

		vh.date.setText((String) ((HashMap) list.get(position)).get("started"));
		
		vh.age.setText((String) ((HashMap) list.get(position)).get("age")+"  ");
	
		String gender = ((String) ((HashMap) list.get(position)).get("gender"));
		if(gender.equals("0"))
			vh.age.setBackgroundResource(R.drawable.gender_boy);
		else 
			vh.age.setBackgroundResource(R.drawable.gender_girl);
		
		vh.university.setText((String) ((HashMap) list.get(position)).get("university"));
		
		vh.enrollNum.setText((String) ((HashMap) list.get(position)).get("enroll_num"));
		vh.readNum.setText((String) ((HashMap) list.get(position)).get("read_num"));
		vh.commentNum.setText((String) ((HashMap) list.get(position)).get("comment_num"));
		
		//计算与当前位置的距离
		String latitude = (String) ((HashMap) list.get(position)).get("latitude");
		String longitude = (String) ((HashMap) list.get(position)).get("longitude");
		// Clearing the text and listener keeps a recycled row from showing a previous row's
		// distance or map target when the latitude is absent or the text "null".
		if (null == latitude || latitude.trim().equals("null")) {
			vh.positionButton.setText("");
			vh.positionButton.setOnClickListener(null);
		} else {
			// Only latitude is checked, so longitude and the current location strings must all
			// parse as doubles here.
			double distance = GetLocation.getDistanceKm(
					Double.parseDouble(DemoApplication.currentLatitude), Double.parseDouble(DemoApplication.currentLongitude),
					Double.parseDouble(latitude), Double.parseDouble(longitude));
			// The double is joined with "km" as is, so 1.5 becomes "1.5km".
			vh.positionButton.setText(distance + "km");
			vh.positionButton.setOnClickListener(new MapClickListener(this, latitude, longitude));
		}

		//获取头像
		String imageURL = (String) ((HashMap) list.get(position)).get("icon");
		ImageUtils.showImageUncached(vh.avatar, imageURL);
		// The listener keeps the list and position and reads the poster's "user" id when tapped.
		vh.avatar.setOnClickListener(new UserClickListener(this, list, position));

		return contentView;
	}

	public final class ViewHolder {
		public LinearLayout bar;//背景
		public TextView coin;//金额
		public TextView title;//标题
		public TextView name;//昵称
		public TextView age;//年龄
		public TextView university;//大学
		public TextView pay;//付款类型
		public TextView category;//类型

		public TextView detail;//详细信息
		public TextView address;//地址
		public TextView readNum;//浏览量
		public TextView enrollNum;//报名数
		public TextView date;//时间
		public TextView commentNum;//评论数

		public Button positionButton;//地理位置显示
		public ImageView avatar;//头像
	}

	public void addItem(HashMap map) {
		items.add(map);
	}

	public void clear() {
		// Swaps in a fresh list instead of emptying the current one.
		items = new ArrayList();
	}
}
