/*
 * Lists the users enrolled in an event, whose id comes from the intent extra "id", and sends an
 * invitation to one chosen user. onCreate requests "/enroll/users" for that event, and bindUsers
 * turns the returned array into adapter rows. Item clicks go to DesignateItemClickListener, which
 * receives this activity. save checks how many entries selectedUsers holds and, for exactly one,
 * posts to "/event/close/<id>".
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.pridatra.together.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AsyncRequest;
import unnamed.BoolParamTask;
import unnamed.DesignateAdapter;
import unnamed.DesignateInitCallback;
import unnamed.DesignateItemClickListener;
import unnamed.DiscoverApi;
import unnamed.InviteSentCallback;
import unnamed.ReportApi;
import unnamed.UserApi;

public class InviteDesignateActivity extends Activity{
    /**
     * Built at field initialisation with this activity, before onCreate runs.
     */
    public UserApi requester = new UserApi(this);
    ReportApi httpHelper = new ReportApi(this);
    DiscoverApi userRequest = new DiscoverApi(this);
    public JSONArray users;
    public ArrayList selectedUsers;
    ListView listView;
    DesignateAdapter adapter;
    String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_designate);

        // A missing or non-numeric extra makes the parseInt calls below throw
        // NumberFormatException.
        eventId = getIntent().getStringExtra("id");
        selectedUsers = new ArrayList();
        listView = (ListView)findViewById(R.id.list);
        adapter = new DesignateAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DesignateItemClickListener(this));

        DesignateInitCallback callback = new DesignateInitCallback(this);
        // Parsing and re-stringifying the id sends it in canonical form, for example "042" becomes
        // "42".
        new BoolParamTask(userRequest.context, "报名用户", DiscoverApi.toArrayCallback(callback)).
                execute("/enroll/users", new String[]{"event", "" + Integer.parseInt(eventId)}, userRequest.consumeFlag());

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void back(){
        super.onBackPressed();
    }

    public void back(View view){
        back();
    }

    public void save(View view){
        // An empty selection just leaves the screen. More than one selection shows a toast and
        // stays. Only exactly one selection sends the request.
        if(selectedUsers.size() == 0){
            back();
        }
        else if(selectedUsers.size() > 1){
            Toast.makeText(this, "只能邀请一位小伙伴哦", Toast.LENGTH_SHORT).show();
        }
        else {

            // The joined result is parsed as a single int, so it must hold exactly one numeric id.
            String invited = adapter.joinInvited(selectedUsers);

            int eventNumber = Integer.parseInt(eventId);
            int invitedId = Integer.parseInt(invited);
            InviteSentCallback callback = new InviteSentCallback(this);
            // The event id goes in the path and the chosen user's id goes in the "invited"
            // parameter.
            new AsyncRequest(httpHelper.context, "确定约会", callback)
                    .execute("/event/close/" + eventNumber, new String[]{"invited", "" + invitedId});
        }
    }

    public final void bindUsers(JSONArray userArray) {
        try {
            // Clearing first means a repeated call replaces the rows instead of appending to them.
            adapter.clear();
            for (int i = 0; i < userArray.length(); i++) {
                JSONObject userData = userArray.getJSONObject(i);
                HashMap map = new HashMap();
                map.put("name", userData.get("name").toString());
                map.put("age", userData.get("age").toString());
                map.put("gender", userData.get("gender").toString());
                map.put("university", userData.get("university").toString());
                map.put("icon", userData.get("icon").toString());
                // Every row carries the same event id, while "invited" holds that row's user id.
                map.put("id", eventId);
                map.put("invited", userData.get("id").toString());
                adapter.addItem(map);
            }
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "加载用户信息异常"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
