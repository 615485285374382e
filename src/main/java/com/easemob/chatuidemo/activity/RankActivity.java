/*
 * Shows a leaderboard filtered by the current user's city and a chosen gender, with buttons to
 * switch gender, share and view the rules. onCreate wires the views and listeners, sets the gender
 * from userInfo, requests the ranking through loadRank and clears MainActivity's new-rank flag.
 * The result goes to a RankCallback built on this activity. The static instance and static
 * accessors let the separate listener and callback classes reach this activity's views and state,
 * and instance is reset to null in onDestroy.
 */
package com.easemob.chatuidemo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ActivityHelper;
import unnamed.UserApi;
import unnamed.BoolParamTask;
import unnamed.RankCallback;
import unnamed.RankItemClickListener;
import unnamed.RankListAdapter;
import unnamed.GreetApi;
import unnamed.RuleClickListener;
import unnamed.ShareClickListener;
import unnamed.SwitchClickListener;

@SuppressLint("NewApi") public class RankActivity extends Activity {
    /**
     * Latest created activity; reset to null in onDestroy.
     */
    public static RankActivity instance;

    public JSONArray ranks;

    public UserApi apiClient;

    GreetApi rankApi;

    ActivityHelper helper;

    int tabIndex = 0;

    private ListView rankList;

    private RankListAdapter rankAdapter;

    private Button switchButton;

    private Button shareButton;

    private Button ruleButton;

    private TextView titleView;

    /**
     * Gender whose list is requested, 0 or 1 once toggleGender has run.
     */
    private int gender;

    /**
     * The current user's own gender as read from userInfo.
     */
    private int savedGender;

    private String city;

    private String titleText;

    private String tabLabel;

    // Accessors used by the listener and callback classes
    public static ListView getRankList(RankActivity activity) {
        return activity.rankList;
    }

    public static RankListAdapter getRankAdapter(RankActivity activity) {
        return activity.rankAdapter;
    }

    public static int getGender(RankActivity activity) {
        return activity.gender;
    }

    public static int getSavedGender(RankActivity activity) {
        return activity.savedGender;
    }

    public static String getTitleText(RankActivity activity) {
        return activity.titleText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_rank);

        titleView = (TextView)this.findViewById(R.id.txt_title);
        switchButton = (Button)this.findViewById(R.id.btn_switch);
        ruleButton = (Button)this.findViewById(R.id.btn_rule);
        shareButton = (Button)this.findViewById(R.id.btn_share);
        instance = this;

        rankApi = new GreetApi(this);
        apiClient = new UserApi(this);
        helper= new ActivityHelper(this);

        try{
            city = DemoApplication.userInfo.getString("city");
            savedGender = DemoApplication.userInfo.getInt("gender");
            // Starts from the user's own gender and then toggles it, so the first list is the
            // other gender: a user with gender 1 first sees the gender 0 list. If any key is
            // missing, the toggle and the label setup are skipped, and gender keeps whatever value
            // it had when the read failed.
            gender = savedGender;
            toggleGender();
        } catch(JSONException e) {
            e.printStackTrace();
        }

        ruleButton.setOnClickListener(new RuleClickListener(this));

        shareButton.setOnClickListener(new ShareClickListener(this));

        switchButton.setOnClickListener(new SwitchClickListener(this));

        rankAdapter = new RankListAdapter(this);
        rankList = (ListView)findViewById(R.id.rank_list);
        rankList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rankList.setAdapter(rankAdapter);
        rankList.setOnItemClickListener(new RankItemClickListener(this));


        loadRank();

        // Skipped when no MainActivity instance is set.
        if(MainActivity.instance != null)
            MainActivity.instance.hasNewRank = false;

        helper.refresh();
    }

    /**
     * Flips gender between 1 and 0, and any value other than 1 becomes 1. It then relabels the
     * button using the test gender == 1 and the title using gender == 0. It only changes labels;
     * the list changes when loadRank runs with the new gender.
     */
    public final void toggleGender() {
        gender = gender == 1 ? 0 : 1;
        tabLabel = gender == 1 ? "男神榜" : "女神榜";
        titleText = gender == 0 ? "巧约男神榜" : "巧约女神榜";
        switchButton.setText(tabLabel);
        titleView.setText(titleText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    public void back(View view){
        super.onBackPressed();
    }

    public final void loadRank()
    {
        // Alternating key/value pairs, with the id and gender turned into strings by
        // concatenation. city is null if reading it failed in onCreate.
        String[] params = { "id", "" + DemoApplication.currentUserId, "gender", gender + "", "city", city };

        RankCallback callback = new RankCallback(this);
        // Sends the request for the /greet/rank path through BoolParamTask. RankCallback, adapted
        // by UserApi.toArrayCallback, receives the result. The Boolean comes from calling
        // rankApi.consumeFlag once for each load.
        new BoolParamTask(rankApi.context, "排行榜", UserApi.toArrayCallback(callback))
                .execute("/greet/rank", params, Boolean.valueOf(rankApi.consumeFlag()));
    }
}
