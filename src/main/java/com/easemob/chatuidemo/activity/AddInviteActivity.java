/*
 * Collects an event from the form and posts it to /event/add, then refreshes the invite and
 * schedule screens and closes. The pay mode is kept in pay by the three pay buttons, and latitude
 * and longitude come back from BaiduMapActivity under request code 4; all of them are read only
 * when save runs.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import unnamed.AsyncRequest;
import unnamed.DateTimeUtils;
import unnamed.ResultCallback2;

/**
 * Creates an event: title, detail, coins, pay mode, date and time, address, position, category.
 */
public class AddInviteActivity extends Activity implements View.OnClickListener {
	EditText titleEdit;
	EditText detailEdit;
	EditText coinsEdit;
	EditText addressEdit;
	Button dateButton;
	Button timeButton;
	Button positionButton;
	Spinner classifySpinner;
	Button[] payButtons;
	/**
	 * Index of the selected pay button; its initial 0 matches the button selected in onCreate.
	 */
	int pay;
	/**
	 * Set as text from the map result, e.g. 39.9 becomes "39.9"; null until a position is picked.
	 */
	String latitude;
	String longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_invite);
		titleEdit = (EditText) findViewById(R.id.edit_title);
		detailEdit = (EditText) findViewById(R.id.edit_detail);
		coinsEdit = (EditText) findViewById(R.id.edit_coins);
		addressEdit = (EditText) findViewById(R.id.edit_address);
		dateButton = (Button) findViewById(R.id.btn_date);
		timeButton = (Button) findViewById(R.id.btn_time);
		positionButton = (Button) findViewById(R.id.btn_position);
		classifySpinner = (Spinner) findViewById(R.id.spn_classify);
		payButtons = new Button[] { (Button) findViewById(R.id.btn_mepay), (Button) findViewById(R.id.btn_aa),
				(Button) findViewById(R.id.btn_youpay) };
		for (Button button : payButtons) {
			button.setOnClickListener(this);
		}
		// Shows the default pay mode 0 as selected, so the screen agrees with the initial value of
		// pay.
		payButtons[0].setSelected(true);
		dateButton.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		positionButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == dateButton) {
			DateTimeUtils.showDatePicker(this, dateButton);
		} else if (v == timeButton) {
			DateTimeUtils.showTimePicker(this, timeButton);
		} else if (v == positionButton) {
			startActivityForResult(new Intent(this, BaiduMapActivity.class), 4);
		} else {
			// The pay modes 0, 1, 2 are 我买单, AA制, 求请客.
			for (int i = 0; i < payButtons.length; i++) {
				// Selects only the tapped button: tapping the second sets pay to 1 and clears the
				// other two.
				payButtons[i].setSelected(payButtons[i] == v);
				if (payButtons[i] == v) {
					pay = i;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 4 is the one passed to startActivityForResult above; a cancelled map screen
		// leaves everything unchanged.
		if (requestCode == 4 && resultCode == RESULT_OK) {
			latitude = "" + data.getDoubleExtra("latitude", 0);
			longitude = "" + data.getDoubleExtra("longitude", 0);
			positionButton.setText(data.getStringExtra("address"));
			// A typed address is kept; the map's address fills the field only when it is empty.
			if (addressEdit.getText().length() == 0) {
				addressEdit.setText(data.getStringExtra("address"));
			}
		}
	}

	public void save(View v) {
		// A title of only spaces counts as empty.
		if (titleEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
			return;
		}
		// The two texts are joined as "date time" into started below, so both must be set.
		if (dateButton.getText().length() == 0 || timeButton.getText().length() == 0) {
			Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
			return;
		}
		// On success both list screens reload before this one finishes, so the new event shows up
		// there.
		new AsyncRequest(this, "发起约会", new ResultCallback2() {
			@Override
			public void onResult(Object result) {
				InviteActivity.instance.refresh();
				ScheduleActivity.instance.refresh();
				finish();
			}
		}).execute("/event/add", new String[] { "user", "" + DemoApplication.currentUserId,
				"title", titleEdit.getText().toString(), "text", detailEdit.getText().toString(),
				"coins", coinsEdit.getText().toString(), "pay", "" + pay,
				"category", "" + classifySpinner.getSelectedItemPosition(),
				"started", dateButton.getText() + " " + timeButton.getText(),
				"address", addressEdit.getText().toString(), "latitude", latitude, "longitude", longitude });
	}

	public void back(View v) {
		finish();
	}
}
