/*
 * Settings "about" screen. It shows the app's version name from SoftUpdater. Taps on four rows go
 * through one onClick switch on the view id: an update check, the user agreement, email feedback,
 * and exiting the app.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import unnamed.SoftUpdater;

public class SettingAboutActivity extends Activity implements View.OnClickListener {

  private LinearLayout updateLayout;
  private LinearLayout agreementLayout;
  private LinearLayout feedbackLayout;
  private LinearLayout exitLayout;
  private TextView versionText;
  SoftUpdater updater;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting_about);
    updater = new SoftUpdater(this);
    updateLayout = (LinearLayout) findViewById(R.id.ll_update);
    agreementLayout = (LinearLayout) findViewById(R.id.ll_agreement);
    feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);
    updateLayout.setOnClickListener(this);
    agreementLayout.setOnClickListener(this);
    feedbackLayout.setOnClickListener(this);
    
    exitLayout = (LinearLayout) findViewById(R.id.ll_exit);
    exitLayout.setOnClickListener(this);
   
    versionText = (TextView) findViewById(R.id.txt_version);
    // The version label comes from SoftUpdater.getVersionName for this context.
    versionText.setText(SoftUpdater.getVersionName(this));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Closes only this screen; nothing else is started.
   */
  public void back(View view) {
    finish();
  }

  @Override
  public void onClick(View view) {
    // The four rows are each registered with this activity as their listener in onCreate; ids
    // without a case do nothing.
    switch (view.getId()) {
      case R.id.ll_update: {
        updater.checkUpdate(true);
        break;
      }
      case R.id.ll_agreement: {
        Intent intent = new Intent(this, UserAgreementActivity.class);
        startActivity(intent);
        break;
      }
      case R.id.ll_feedback: { 
        // ACTION_SENDTO with a mailto URI limits the choice to email apps. A toast tells when none
        // is installed.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        // The mailto URI carries the recipient, and the extras fill in the subject and body.
        i.setData(Uri.parse("mailto:feedback@mail.example"));
        i.putExtra(Intent.EXTRA_SUBJECT, "用户反馈");
       i.putExtra(Intent.EXTRA_TEXT, "请写下宝贵意见");
        try {
          startActivity(i);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(this, "没有可以发送邮件的应用", Toast.LENGTH_LONG).show();
        }
        break;
      }
     
      case R.id.ll_exit: {
    	// Finishes this screen before DemoApplication.exitApp is called.
    	finish();
    	DemoApplication.exitApp();
        break;
      }
    }
  }

 
}
