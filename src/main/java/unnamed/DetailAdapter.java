/*
 * Drives the invite detail list: position 0 draws the invite itself by borrowing
 * InviteAdapter.instance's row binding over headerItems, position 1 draws the invitee block from
 * the same header map, and later positions draw discussion posts from items. setHeader must be
 * called before the list is drawn, because rows 0 and 1 both read headerItems.get(0), and an
 * InviteAdapter must already have been constructed. The three row types share one recycled view
 * pool, so each branch checks the holder type in the tag before reusing a view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 邀约详情界面适配器 
 */
public final class DetailAdapter extends BaseAdapter {

    /**
     * Counts posts added since construction and numbers their floor labels; clear does not reset
     * it, so labels keep climbing across reloads.
     */
    public int floor = 0;
    ArrayList items;
    /**
     * Holds one header map at most, since setHeader empties it before adding.
     */
    ArrayList headerItems;
    Context context;

    private LayoutInflater inflater;

    public DetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        headerItems = new ArrayList();
        items = new ArrayList();
    }

    @Override
    public int getCount() {
        // Two fixed rows precede the posts: with 3 posts the count is 5 and positions 2 to 4 read
        // items 0 to 2.
        return items.size() + 2;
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

        switch (position) {
        case 0:
            // Passes headerItems as the list with position 0, so the header is bound exactly like
            // an invite row and, being an even position, gets the bg_pink bar.
            convertview = InviteAdapter.instance.getRowView(0, convertview, headerItems);
            break;
        case 1:
            HashMap invitedMap = (HashMap) headerItems.get(0);


            InvitedHolder ih;
            // A recycled view may belong to another row type, so it is reused only when its tag is
            // an InvitedHolder; otherwise row_invite_detail is inflated afresh.
            if (convertview == null || !(convertview.getTag() instanceof InvitedHolder)) {
                convertview = inflater.inflate(R.layout.row_invite_detail, null);
                ih = new InvitedHolder();
                ih.avatar = (ImageView) convertview.findViewById(R.id.invited_avatar);
                ih.host = (TextView) convertview.findViewById(R.id.invited_name);
                ih.date = (TextView) convertview.findViewById(R.id.invited_age);
                ih.detail = (TextView) convertview.findViewById(R.id.invited_university);
                ih.invitedLayout = (LinearLayout) convertview.findViewById(R.id.ll_invited);
                convertview.setTag(ih);
            } else {
                ih = (InvitedHolder) convertview.getTag();
            }

            // Both ids are compared as text by appending "" to currentUserId; when invited_id does
            // not match, the map must hold "user" for the second check.
            String invited = (String) invitedMap.get("invited_id");
            // 仅当前用户是被邀约人或发起人时显示被邀约人信息
            if (invited != null && (invited.equals(DemoApplication.currentUserId + "") || ((String) invitedMap.get("user")).equals(DemoApplication.currentUserId
                    + ""))) {
                ih.host.setText((String) invitedMap.get("invited_name"));
                ih.date.setText((String) invitedMap.get("invited_age") + "  ");
                String gender = ((String) invitedMap.get("invited_gender"));
                if (gender.equals("0"))
                    ih.date.setBackgroundResource(R.drawable.gender_boy);
                else
                    ih.date.setBackgroundResource(R.drawable.gender_girl);
                ih.detail.setText((String) invitedMap.get("invited_university"));
                String imageURL = (String) invitedMap.get("invited_icon");

                ImageUtils.showImageUncached(ih.avatar, imageURL);

                // The listener takes the invitee id string itself, fixed at bind time.
                ih.avatar.setOnClickListener(new InvitedClickListener(this, invited));
                ih.invitedLayout.setVisibility(View.VISIBLE);
            } else {
                // GONE also frees the block's space, so the row collapses for viewers who are
                // neither party.
                ih.invitedLayout.setVisibility(View.GONE);
            }
            break;

        default:
            // Subtracting 2 skips the two fixed rows to reach the matching post.
            HashMap item = (HashMap) items.get(position - 2);
            PostHolder ph;
            if (convertview == null || !(convertview.getTag() instanceof PostHolder)) {
                convertview = inflater.inflate(R.layout.row_posts_orther, null);
                ph = new PostHolder();
                ph.host = (TextView) convertview.findViewById(R.id.discuss_host);
                ph.date = (TextView) convertview.findViewById(R.id.discuss_date);
                ph.detail = (TextView) convertview.findViewById(R.id.discuss_detail);
                ph.avatar = (ImageView) convertview.findViewById(R.id.avatar);
                convertview.setTag(ph);
            } else {
                ph = (PostHolder) convertview.getTag();
            }

            String imageURL2 = (String) item.get("ItemDiscussIcon");
            ImageUtils.showImageUncached(ph.avatar, imageURL2);
            ph.host.setText((String) item.get("ItemDiscussHost"));
            ph.date.setText((String) item.get("ItemDiscussDate"));
            ph.detail.setText((String) item.get("ItemDiscussDetial"));
            // The listener keeps the live items list and index and reads the poster id only when
            // tapped.
            ph.avatar.setOnClickListener(new PostClickListener(this, items, position - 2));
            break;
        }

        return convertview;
    }

    public final class PostHolder {
        public TextView host;
        public TextView date;
        public TextView detail;
        public ImageView avatar;// 头像
    }

    public final class InvitedHolder {
        public TextView host;
        public TextView date;
        public TextView detail;
        public ImageView avatar;// 头像
        public LinearLayout invitedLayout;
    }

    public void addItem(HashMap map) {
        // Example: with floor at 0 the map gets "第1楼" and floor becomes 1, so the next post gets
        // "第2楼".
        map.put("ItemDiscussfloor", "第" +(floor+1)+"楼");
        items.add(map);
        floor++;
    }

    public void setHeader(HashMap map) {

        this.headerItems.clear();
        this.headerItems.add(map);
    }

    public void clear() {
        // Empties the list in place and leaves floor and headerItems as they are.
        items.clear();
    }
}
