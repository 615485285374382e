/*
 * Shows schedule entries in a list, each one a HashMap of strings (title, started, address, icon,
 * status, user). getView reuses rows through a ViewHolder, fills in the text and avatar, grays
 * rows by status and start time, and attaches an avatar handler that opens the entry's user page.
 * Entries are read back through getMap, since getItem returns null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatra.together.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public final class ScheduleAdapter extends BaseAdapter
{
	Context context;
	private LayoutInflater inflater;
	public ArrayList items;
	
	public ScheduleAdapter(Context c) {
		context = c;
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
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
	public int getCount() {
		return items.size();
	}
	
	/**
	 * Replaces the list without calling notifyDataSetChanged, so the list view changes only after
	 * its owner notifies it.
	 */
	public void clear() {
		items = new ArrayList();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;
		
		// A new row is inflated once and its child views are cached in the row's tag; a recycled
		// row reuses that cache instead of looking the views up again.
		if (row == null)
        {  
            row = inflater.inflate(R.layout.row_schedule, null);  
            holder = new ViewHolder();
            holder.row = (RelativeLayout)row.findViewById(R.id.rl_row);  
            holder.title = (TextView)row.findViewById(R.id.txt_title);  
            holder.address = (TextView)row.findViewById(R.id.txt_address);  
            holder.date = (TextView)row.findViewById(R.id.txt_date);  
            holder.avatar = (ImageView)row.findViewById(R.id.avatar);  
            row.setTag(holder);  
        }  
        else  
        {  
            holder = (ViewHolder)row.getTag();  
        }  
        
        HashMap map = (HashMap)items.get(position);
        holder.title.setText((String) map.get("title"));
        holder.date.setText((String) map.get("started"));
        holder.address.setText((String) map.get("address"));
        ImageUtils.showImageUncached(holder.avatar, (String)map.get("icon"));
        
        // If the start date does not parse, hours stays 0, which counts as not past for the gray
        // test below. For example, status "0" with hours 0 stays transparent, while status "1" is
        // gray whatever the hours.
        long hours = 0;
        try {
			hours = DateTimeUtils.getHoursSince((String)map.get("started"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        // Rows are grayed unless status is "0" and the start is not in the past.
        if (!(((String) map.get("status")).equals("0") &&
        	hours <= 0))
        	holder.row.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
        else
        	holder.row.setBackgroundColor(Color.TRANSPARENT);
        
        // The listener is set on every bind because a recycled row would otherwise open the user
        // of the entry it showed before.
        holder.avatar.setOnClickListener(new AvatarClickListener(this, map));
        
        return row;
	}
	
	public void addItem(HashMap map) {
		items.add(map);
	}
	
	public HashMap getMap(int pos) {
		return (HashMap)items.get(pos);
	}
	
	public final class ViewHolder {  
        public RelativeLayout row;  
        public TextView title;  
        public TextView address;  
        public TextView date;
        public ImageView avatar;
 	}
	
}
