package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.pridatra.together.R;

import unnamed.GreetApi;
import unnamed.MeetFragment;

/**
 * The main screen: four tabs over one fragment container; the meet tab comes first.
 */
public class MainActivity extends FragmentActivity {
	public static MainActivity instance;
	/** Receives the greets at the head of the current user's wait queue. */
	public static GreetApi greetHandler;
	private Button[] tabs;
	private Fragment[] fragments;
	private int currentTabIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		greetHandler = new GreetApi(this);
		setContentView(R.layout.activity_main);
		tabs = new Button[] { (Button) findViewById(R.id.btn_cuteMeet),
				(Button) findViewById(R.id.btn_conversation),
				(Button) findViewById(R.id.btn_address_list),
				(Button) findViewById(R.id.btn_setting) };
		fragments = new Fragment[] { new MeetFragment(), null, null, null };
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragments[0]).commit();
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
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (fragments[currentTabIndex] != null) {
			transaction.hide(fragments[currentTabIndex]);
		}
		if (fragments[index] != null) {
			if (!fragments[index].isAdded()) {
				transaction.add(R.id.fragment_container, fragments[index]);
			}
			transaction.show(fragments[index]);
		}
		transaction.commit();
		tabs[currentTabIndex].setSelected(false);
		tabs[index].setSelected(true);
		currentTabIndex = index;
	}
}
