/*
 * Displays the user's ID card image and its review status, and lets the user replace the image.
 * The card URL and review code come from the shared DemoApplication.userInfo object. Tapping the
 * image opens the picker, whose result arrives in onActivityResult; it is shown at once and
 * uploaded with a callback bound to this activity.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.utils.ImagePicker;
import com.pridatra.together.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserApi;
import unnamed.CardUploadCallback;
import unnamed.ImageUtils;

public class IdCardActivity extends Activity implements View.OnClickListener {

    private ImagePicker imagePicker;
    private ImageView cardImage;
    private TextView reviewStatus;
    private JSONObject userInfo;
    private UserApi apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        imagePicker = new ImagePicker(this);
        apiClient = new UserApi(this);
        reviewStatus = (TextView) findViewById(R.id.review_status);
        cardImage = (ImageView) findViewById(R.id.img_card);
        cardImage.setOnClickListener(this);

        // Holds a reference to the application's object, not a copy, so onResume sees any later
        // changes made to it.
        userInfo = DemoApplication.userInfo;

        try {
            // A missing "idcard" key throws JSONException, which is only logged, and the image
            // view then keeps its layout content.
            String idcardUrl = userInfo.getString("idcard");
            ImageUtils.showImageUncached(cardImage, idcardUrl);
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
        try {
            // The review code is read again on every resume. Codes 0 to 3 each set a status text,
            // and any other value leaves the previous text in place.
            switch (DemoApplication.userInfo.getInt("idcard_review")) {
                case 0:
                    reviewStatus.setText("未提交");
                    break;
                case 1:
                    reviewStatus.setText("请耐心等待");
                    break;
                case 2:
                    reviewStatus.setText("请重新提交");
                    break;
                case 3:
                    reviewStatus.setText("已通过");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    public void back(View view){
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_card:
                imagePicker.showChooser(true);
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The preview and the upload run only when the picker returns a file. The preview is set
        // before the upload result is known.
        File file = imagePicker.handleResult(requestCode, resultCode, data);
        if (file != null) {
            cardImage.setImageURI(Uri.fromFile(file));
            apiClient.uploadIdCard(file, new CardUploadCallback(this));
        }
    }
}
