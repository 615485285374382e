/*
 * Edits the user's contact details, namely real name, mobile number and address, filled in
 * beforehand from DemoApplication.userInfo. The save button's listener leads to save, which checks
 * the three fields in order. Only when every check passes does it send them with
 * UserApi.updateProfile and a SaveCallback bound to this activity.
 */
package com.easemob.chatuidemo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserApi;
import unnamed.SaveCallback;
import unnamed.SaveClickListener;

@SuppressLint("SimpleDateFormat") public class ReceiverActivity extends Activity {
    public static ReceiverActivity instance;

    EditText realNameEdit;

    EditText mobileEdit;

    EditText addressEdit;

    Button saveButton;

    JSONObject userInfo;

    UserApi apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_receiver);
        realNameEdit = (EditText)findViewById(R.id.edit_realname);
        mobileEdit = (EditText)findViewById(R.id.edit_mobile);
        addressEdit = (EditText)findViewById(R.id.edit_address);
        saveButton = (Button)findViewById(R.id.btn_save);

        instance = this;
        apiClient = new UserApi(this);
        userInfo = DemoApplication.userInfo;

        try {
            // For a JSON null, getString returns the text "null", so that literal is skipped and
            // the field stays empty. A missing key throws and stops filling the fields after it.
            if(!userInfo.getString("realname").equals("null"))
                realNameEdit.setText(userInfo.getString("realname"));
            if(!userInfo.getString("mobile").equals("null"))
                mobileEdit.setText(userInfo.getString("mobile"));
            if(!userInfo.getString("address").equals("null"))
                addressEdit.setText(userInfo.getString("address"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    public void back(View view){
        super.onBackPressed();
    }

    /**
     * The checks stop at the first failure and show one toast. They catch an empty name, an empty
     * mobile, a mobile that is not exactly 11 characters long, and an empty address. Only the
     * length is checked and nothing is trimmed, so any 11 characters pass and a 10-digit number
     * fails.
     */
    public void save(){
        String realname = realNameEdit.getText().toString();
        String mobile = mobileEdit.getText().toString();
        String address = addressEdit.getText().toString();
        if(realname.equals(""))
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        else if(mobile.length() == 0)
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        else if(mobile.length() != 11)
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        else if(address.length() == 0)
            Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
        else {
            // Alternating key/value pairs, sent only after every check has passed.
            String[] params = new String[]{ "realname", realname, "mobile", mobile, "address", address };
            apiClient.updateProfile(params, new SaveCallback(this));
        }
    }
}
