/*
 * Shows one event as the header of a paged comment list. Below it sits an input bar with an
 * emoticon panel that can be shown or hidden. The event arrives as a HashMap in the intent extra
 * "data". onCreate parses the event's numeric fields, then starts the comment and event-info
 * requests back to back. bindComments pairs each comment with its author from a user array and
 * appends the rows. Sending a comment posts to "/comment/add" with an EventReloadCallback. Static
 * accessors expose the list, the adapter and loadComments to the listener classes.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.widget.AutoListView;
import com.easemob.chatuidemo.widget.PasteEditText;
import com.pridatra.together.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfigApi;
import unnamed.AsyncRequest;
import unnamed.BoolParamTask;
import unnamed.DetailAdapter;
import unnamed.DiscoverApi;
import unnamed.EnrollButtonListener;
import unnamed.EventDetailCallback;
import unnamed.EventFetchCallback;
import unnamed.EventLoadMoreListener;
import unnamed.EventRefreshListener;
import unnamed.EventReloadCallback;
import unnamed.InviteUsersFetchCallback;
import unnamed.ReportApi;
import unnamed.UserApi;

public class InviteDetailActivity extends Activity implements View.OnClickListener {

    private ImageView emoticonsNormal, emoticonsChecked;
    LinearLayout bottomBar;
    private LinearLayout textBar, emoticonBar;
    private View sendButton, moreView,
            speakButton, keyboardModeButton, voiceModeButton;
    private PasteEditText inputEdit;
    private InputMethodManager inputMethodManager;
    private AutoListView commentList;
    private DetailAdapter commentAdapter;
    public JSONArray comments;
    String comment;
    /**
     * Parsed in onCreate from string values in the intent map.
     */
    public int eventId, userId, gender;
    public HashMap eventData;
    public Button enterButton;
    public int eventStatus;

    /**
     * Comment page sent by loadComments; it starts at 1.
     */
    public int page = 1;

    /**
     * Set in onCreate; this class never resets it.
     */
    public static InviteDetailActivity instance;
    public UserApi requester = new UserApi(this);
    ReportApi httpHelper = new ReportApi(this);
    public DiscoverApi userRequest = new DiscoverApi(this);
    public AppConfigApi commentRequest = new AppConfigApi(this);
    public View.OnClickListener clickListener = new EnrollButtonListener(this);

    public static AutoListView getCommentList(InviteDetailActivity activity){ return activity.commentList;}

    public static DetailAdapter getCommentAdapter(InviteDetailActivity activity){ return activity.commentAdapter;}

    public static void loadCommentsFor(InviteDetailActivity activity) {activity.loadComments();}

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detail);
        instance = this;

        // The extra must be a HashMap whose "id", "user" and "gender" values are numeric strings.
        // Otherwise the cast or parseInt throws and onCreate fails.
        eventData = (HashMap) getIntent().getSerializableExtra("data");
        eventId = Integer.parseInt((String) eventData.get("id"));
        userId = Integer.parseInt((String) eventData.get("user"));
        gender = Integer.parseInt((String) eventData.get("gender"));

        enterButton = (Button)findViewById(R.id.btn_enter);
        // INVISIBLE hides the button but keeps its layout space.
        enterButton.setVisibility(View.INVISIBLE);

        commentList = (AutoListView) findViewById(R.id.list);

        bottomBar = (LinearLayout) findViewById(R.id.bar_bottom);

        keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
        inputEdit =  (PasteEditText) findViewById(R.id.et_sendmessage);
        voiceModeButton = findViewById(R.id.btn_set_mode_voice);
        sendButton = findViewById(R.id.btn_send);
        speakButton = findViewById(R.id.btn_press_to_speak);
        emoticonsNormal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        emoticonsChecked = (ImageView) findViewById(R.id.iv_emoticons_checked);

        moreView = findViewById(R.id.more);
        emoticonBar = (LinearLayout) findViewById(R.id.ll_btn_container);
        textBar = (LinearLayout) findViewById(R.id.ll_face_container);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        commentAdapter = new DetailAdapter(this);
        // The header is set from the event map before the adapter is attached to the list.
        commentAdapter.setHeader(eventData);

        commentList.setAdapter(commentAdapter);
        // Both requests are started immediately, one after the other, without waiting for either
        // to answer.
        loadComments();
        loadEventInfo(false, false);

        commentList.setOnRefreshListener(new EventRefreshListener(this));
        commentList.setOnLoadListener(new EventLoadMoreListener(this));
    }

    public final void loadEventInfo(boolean refresh, boolean refreshEnroll){
        // With (false, false) neither flag changes. refreshEnroll clears userRequest's flag even
        // though this request is sent through httpHelper.
        if(refresh) httpHelper.autoReset = false;
        if(refreshEnroll) userRequest.autoReset = false;

        // EventFetchCallback wraps EventDetailCallback and is adapted to an object callback.
        EventFetchCallback fetchCallback = new EventFetchCallback(this, new EventDetailCallback(this));
        new BoolParamTask(httpHelper.context, "获取约会信息", ReportApi.toObjectCallback(fetchCallback)).
                execute("/event/read/" + eventId, null, httpHelper.consumeFlag());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                comment = inputEdit.getText().toString();
                // A length of exactly 40 is accepted. An empty string passes this check and is
                // sent.
                if(comment.length() > 40){
                    Toast.makeText(this, "评论字数不能超过40", Toast.LENGTH_SHORT).show();
                } else {
                    // The event id is taken as the raw string from the map, and the user id comes
                    // from DemoApplication.
                    String[] params = new String[]{"event", (String) eventData.get("id"), "user", DemoApplication.currentUserId + "", "text", comment};
                    AsyncRequest req = new AsyncRequest(commentRequest.context, "发回复", new EventReloadCallback(this));
                    req.execute("/comment/add", params);

                    // The field is cleared and the keyboard hidden as soon as the request starts,
                    // not after it answers.
                    inputEdit.setText("");
                    hideKeyboard();
                }
                break;
            // These buttons have no action here.
            case R.id.btn_take_picture:
                break;
            case R.id.btn_picture:
                break;
            case R.id.btn_location:
                // Opened with request code 4.
                startActivityForResult(new Intent(this, BaiduMapActivity.class), 4);
                break;
            case R.id.btn_smile:
                break;
            case R.id.iv_emoticons_normal: // 点击显示表情框
                // Opens the panel, swaps the icons and hides the keyboard so the two do not
                // overlap.
                moreView.setVisibility(View.VISIBLE);
                emoticonsNormal.setVisibility(View.INVISIBLE);
                emoticonsChecked.setVisibility(View.VISIBLE);
                emoticonBar.setVisibility(View.GONE);
                textBar.setVisibility(View.VISIBLE);
                hideKeyboard();
                break;
            case R.id.iv_emoticons_checked: // 点击隐藏表情框
                emoticonsNormal.setVisibility(View.VISIBLE);
                emoticonsChecked.setVisibility(View.INVISIBLE);
                emoticonBar.setVisibility(View.VISIBLE);
                textBar.setVisibility(View.GONE);
                moreView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    public void back(View view) {
        super.onBackPressed();
    }

    public void editClick(View view) {
        // This only collapses the panel and resets the icons; emoticonBar and textBar are left as
        // they are.
        if (moreView.getVisibility() == View.VISIBLE) {
            moreView.setVisibility(View.GONE);
            emoticonsNormal.setVisibility(View.VISIBLE);
            emoticonsChecked.setVisibility(View.INVISIBLE);
        }

    }

    private void hideKeyboard() {
        // Nothing happens when the window's soft input mode is already SOFT_INPUT_STATE_HIDDEN or
        // no view has focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void loadComments(){
        InviteUsersFetchCallback callback = new InviteUsersFetchCallback(this);
        new BoolParamTask(commentRequest.context, "所有回复", AppConfigApi.toArrayCallback(callback))
                .execute("/comment/by_event/" + eventId, new String[]{"page", "" + page}, commentRequest.consumeFlag());
    }

    /**
     * Appends without clearing. A comment whose user matches no entry adds no row, and a user id
     * listed twice adds the comment twice.
     */
    public final void bindComments(JSONArray commentArray, JSONArray userArray) {
        try {
            for (int i = 0; i < commentArray.length(); i++) {
                JSONObject commentData = commentArray.getJSONObject(i);
                for (int j = 0; j < userArray.length(); j++) {
                    JSONObject userData = userArray.getJSONObject(j);
                    if (commentData.get("user").toString().equals(userData.get("id").toString())) {
                        HashMap map = new HashMap();
                        // These keys are the ones each DetailAdapter row reads from its map.
                        map.put("ItemDiscussDetial", commentData.get("text").toString());
                        map.put("ItemDiscussDate", commentData.get("created").toString());
                        map.put("ItemDiscussHost", userData.get("name").toString());
                        map.put("ItemDiscussIcon", userData.get("icon").toString());
                        map.put("ItemDiscussUserId", commentData.get("user").toString());
                        commentAdapter.addItem(map);
                    }
                }
            }
            commentAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // Rows added before the exception remain, but notifyDataSetChanged is skipped.
            e.printStackTrace();
            Toast.makeText(this, "获取用户信息异常"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
