/*
 * Lists the users passed in the "invite_users" intent extra, which holds a JSON array string.
 * onCreate parses the extra, and loadUsers turns each array element into a string map for the
 * adapter, then refreshes the list once.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.pridatra.together.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DesignateAdapter;

public class InvitedUsersActivity extends Activity {
    ListView listView;

    DesignateAdapter adapter;

    String inviterId;

    JSONArray invitedUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited_users);

        listView = (ListView) findViewById(R.id.list);
        adapter = new DesignateAdapter(this);
        listView.setAdapter(adapter);

        try {
            // Malformed JSON throws JSONException, which is only logged, and the list stays empty.
            invitedUsers = new JSONArray(getIntent().getStringExtra("invite_users"));
            loadUsers(invitedUsers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void back(View view){
        super.onBackPressed();
    }

    /**
     * Clears the adapter first, so the list shows only this array. Every element must carry name,
     * age, gender, university, icon and id. A missing key throws, which keeps the rows already
     * added but skips notifyDataSetChanged and shows a toast with the error. Values are stored
     * through toString, so an age of 21 becomes "21", and "invited" holds each listed user's own
     * id.
     */
    private void loadUsers(JSONArray users)
    {
        try {
            adapter.clear();
            for (int i = 0; i < users.length(); i++){
                JSONObject userData = users.getJSONObject(i);
                HashMap<String,String> map = new HashMap<String,String>();
                map.put("name", userData.get("name").toString());
                map.put("age", userData.get("age").toString());
                map.put("gender", userData.get("gender").toString());
                map.put("university", userData.get("university").toString());
                map.put("icon", userData.get("icon").toString());
                map.put("id", inviterId);
                map.put("invited", userData.get("id").toString());
                adapter.addItem(map);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "加载用户信息异常" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
