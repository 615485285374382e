package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.pridatra.together.R;

/**
 * The main screen: four tabs over one fragment container.
 */
public class MainActivity extends FragmentActivity {
	public static MainActivity instance;
	private Button[] tabs;
	private int currentTabIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		tabs = new Button[] { (Button) findViewById(R.id.btn_cuteMeet),
				(Button) findViewById(R.id.btn_conversation),
				(Button) findViewById(R.id.btn_address_list),
				(Button) findViewById(R.id.btn_setting) };
		setCurrentTab(0);
	}

	public void onTabClicked(View view) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == view) {
				setCurrentTab(i);
			}
		}
	}

	public void setCurrentTab(int index) {
		tabs[currentTabIndex].setSelected(false);
		tabs[index].setSelected(true);
		currentTabIndex = index;
	}
}
