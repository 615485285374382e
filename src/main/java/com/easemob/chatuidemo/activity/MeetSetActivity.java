/*
 * Lets the user choose match filters (an age range, degree, city, university and college), each
 * with an on/off checkbox, and stores them as a string map under the "MeetSet" key in AppPrefs.
 * onCreate starts from the user's own city and university in DemoApplication.userInfo. It then
 * overrides every field from any saved map and pushes the fields into the spinners and checkboxes.
 * The school lists arrive asynchronously through SchoolApi.fetchCities with a
 * MeetSetProfileCallback, and listeners are set on the city and university spinners; all of these
 * receive this activity, whose public fields and static JSON accessors expose its state. save
 * reads the widgets back into the fields, writes the map, shows a toast and leaves the screen.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPrefs;
import unnamed.MeetSetProfileCallback;
import unnamed.MeetSetItemSelectedListener;
import unnamed.MeetSetSecondItemSelectedListener;
import unnamed.MeetSetSettingsClickListener;
import unnamed.SchoolApi;
import unnamed.SpinnerUtils;

public class MeetSetActivity extends Activity {

  /**
   * Points to the live screen from onCreate until onDestroy, and is null when none is alive.
   */
  public static MeetSetActivity instance;
  AppPrefs preferenceStore;
  Button saveButton;
  Button tipButton;

  CheckBox ageCheckBox;
  CheckBox cityCheckBox;
  CheckBox universityCheckBox;
  CheckBox collegeCheckBox;
  CheckBox degreeCheckBox;
  public SchoolApi cityLoader;

  Spinner ageMinSpinner;
  Spinner ageMaxSpinner;
  Spinner degreeSpinner;
  public Spinner citySpinner;
  public Spinner universitySpinner;
  public Spinner collegeSpinner;

  /**
   * minAgeLimit is the age at spinner position 0, so an age's position is age minus 15.
   */
  final int minAgeLimit = 15;
  final int maxAgeLimit = 30;
  
  /**
   * Flags hold "1" for on and "0" for off, the same strings written to the saved map.
   */
  String flagAge = "0";
  String flagCity = "0";
  String flagUniversity = "0";
  String flagCollege = "0";
  String flagDegree = "0";
  
  /**
   * Defaults used when nothing is saved; they equal the age limits, 15 and 30.
   */
  int ageMin = 15;
  int ageMax = 30;
  /**
   * degree is a spinner position, not a label: save stores getSelectedItemPosition and onCreate
   * passes it back to setSelection.
   */
  int degree = 1;
  
  /**
   * Seeded from the user's profile in onCreate, then replaced by the saved map or by the spinners'
   * selections on save.
   */
  public  String city = null;
  public  String university = null;
  public  String college = null;
  
  private  JSONObject userJson;
  private  JSONObject profileJson;
  private  JSONArray listJson;
  /**
   * These static accessors are the only code in this class that reads or writes userJson,
   * profileJson and listJson; they let other classes hold JSON state on a given activity.
   */
  public static JSONObject getUserJson(MeetSetActivity activity) {
  return   activity.userJson;
  }
  public static void setUserJson(MeetSetActivity activity, JSONObject json) {
   activity. userJson = json;
  }
  public static JSONObject getProfileJson(MeetSetActivity activity) {
  return   activity.profileJson;
  }
  public static void setProfileJson(MeetSetActivity activity, JSONObject json) {
   activity. profileJson = json;
  }
  public static void setListJson(MeetSetActivity activity, JSONArray json) {
   activity. listJson = json;
  }
  public static JSONArray getListJson(MeetSetActivity activity) {
  return   activity.listJson;
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_meet_set);
    instance = this;
    
    preferenceStore = new AppPrefs(this);
   cityLoader = new SchoolApi(this);

    saveButton = (Button) findViewById(R.id.btn_save);
    tipButton = (Button) findViewById(R.id.btn_tip);
    ageCheckBox = (CheckBox) findViewById(R.id.chk_age);
    cityCheckBox = (CheckBox) findViewById(R.id.chk_city);
    universityCheckBox = (CheckBox) findViewById(R.id.chk_university);
    collegeCheckBox = (CheckBox) findViewById(R.id.chk_college);
    degreeCheckBox = (CheckBox) findViewById(R.id.chk_degree);
    ageMinSpinner = (Spinner) findViewById(R.id.spn_age1);
    ageMaxSpinner = (Spinner) findViewById(R.id.spn_age2);
    degreeSpinner = (Spinner) findViewById(R.id.spn_degree);
    citySpinner = (Spinner) findViewById(R.id.spn_city);
    universitySpinner = (Spinner) findViewById(R.id.spn_university);
    collegeSpinner = (Spinner) findViewById(R.id.spn_college);
    
    // For an unverified user, the save button is hidden and the tip button shown, and every
    // spinner and checkbox is made unclickable, so loaded values are only displayed.
    if(!DemoApplication.isStudentVerified()){
    	//init disable student identity items
    	saveButton.setVisibility(View.GONE);
    	  tipButton.setVisibility(View.VISIBLE);
    	ageMinSpinner.setClickable(false);
       ageMaxSpinner.setClickable(false);
    	degreeSpinner.setClickable(false);
    		            	 citySpinner.setClickable(false);
    		            	 universitySpinner.setClickable(false);
    				     	 collegeSpinner.setClickable(false);
   ageCheckBox.setClickable(false);
   cityCheckBox.setClickable(false);
   universityCheckBox.setClickable(false);
   collegeCheckBox.setClickable(false);
     		            	 degreeCheckBox.setClickable(false);
                     }
	 else{
		 tipButton.setVisibility(View.GONE);
		 saveButton.setVisibility(View.VISIBLE);
	 }
    // The listener is attached in both branches, but the tip button is visible only in the
    // unverified case.
    tipButton.setOnClickListener(new MeetSetSettingsClickListener(this));
    
    // getString throws when a key is missing, so a missing "city" also skips the university read;
    // the exception is printed and the saved map, if any, still fills both fields.
    try {
		 city = DemoApplication.userInfo.getString("city");
		 university = DemoApplication.userInfo.getString("university");
		 
	} catch (JSONException e1) {
		e1.printStackTrace();
	}
    //init data
      HashMap<String,String> map=preferenceStore.getMap("MeetSet");
      // A non-empty map is read as a complete earlier save: every key is fetched, and the age and
      // degree values must parse as integers.
      if (map.size() > 0) {
          flagAge = map.get("flag_age");
          flagCity = map.get("flag_city");
          flagUniversity = map.get("flag_university");
          flagCollege = map.get("flag_college");
          flagDegree = map.get("flag_degree");
          ageMin =Integer.parseInt(map.get("age_1"));
          ageMax =Integer.parseInt(map.get("age_2"));
          degree =Integer.parseInt(map.get("degree"));
          city = map.get("city");
          university =map.get("university");
          college = map.get("college");
        }
    //  student identity
     		SpinnerUtils.fillSpinnerNumbers(this, ageMinSpinner);
     		SpinnerUtils.fillSpinnerNumbers(this, ageMaxSpinner);
     		
     		 // Example: a saved ageMin of 18 selects position 3, and an ageMax of 30 selects
     		 // position 15.
     		 ageMinSpinner.setSelection(ageMin-minAgeLimit);//age min
     	      ageMaxSpinner.setSelection(ageMax-minAgeLimit);//age max
     		degreeSpinner.setSelection(degree);
     		 //init checkbox
     		 ageCheckBox.setChecked(flagAge.equals("1"));
     		 cityCheckBox.setChecked(flagCity.equals("1"));
     		 universityCheckBox.setChecked(flagUniversity.equals("1"));
     		 collegeCheckBox.setChecked(flagCollege.equals("1"));
     		 degreeCheckBox.setChecked(flagDegree.equals("1"));
     		 
     		 // prepare data related to school for spinners
     	     cityLoader.fetchCities(new MeetSetProfileCallback(this));
     	     citySpinner.setOnItemSelectedListener(new MeetSetItemSelectedListener(this));
     	    universitySpinner.setOnItemSelectedListener(new MeetSetSecondItemSelectedListener(this));
     	
  }

  @Override
  protected void onDestroy() {
	  super.onDestroy();
	  // Clears the static reference so it does not outlive the screen.
	  instance = null;
    
  }

  @Override
  public void onResume() {
    super.onResume();
  }
  /**
   * Delegates to the default back behaviour; save calls it with null.
   */
  public void back(View v) {
	  super.onBackPressed();
  }
  
  /**
   * Reads every widget back into the fields, then writes all eleven keys as strings, so a later
   * onCreate finds each key it reads.
   */
  public void save(View v) {
    HashMap<String,String> map=new HashMap<String,String>();
    
    flagAge = ageCheckBox.isChecked() ? "1" : "0";
    flagCity = cityCheckBox.isChecked() ? "1" : "0";
    flagUniversity = universityCheckBox.isChecked() ? "1" : "0";
    flagCollege = collegeCheckBox.isChecked() ? "1" : "0";
    flagDegree = degreeCheckBox.isChecked() ? "1" : "0";
    
    // Items are parsed as integers. Choosing 22 stores "22", which onCreate turns back into
    // position 7.
    ageMin = Integer.parseInt(ageMinSpinner.getSelectedItem().toString());
    ageMax = Integer.parseInt(ageMaxSpinner.getSelectedItem().toString());
    degree = degreeSpinner.getSelectedItemPosition();
    
     // A school spinner with no selection yet, for example when the asynchronous load has not
     // filled it, keeps the earlier value.
     if (citySpinner.getSelectedItem() != null) city = citySpinner.getSelectedItem().toString();
   if (universitySpinner.getSelectedItem() != null) university = universitySpinner.getSelectedItem().toString();
   if (collegeSpinner.getSelectedItem() != null) college = collegeSpinner.getSelectedItem().toString();
   
  	 
      map.put("flag_age", ""+flagAge);
      map.put("flag_city", ""+flagCity);
      map.put("flag_university", ""+flagUniversity);
      map.put("flag_college", ""+flagCollege);
      map.put("flag_degree", ""+flagDegree);
      map.put("age_1", ""+ageMin);
      map.put("age_2", ""+ageMax);
      map.put("degree", ""+degree);
      map.put("city", city);
      map.put("university", university);
      map.put("college", college);
      
     // Written under the same "MeetSet" key that onCreate reads.
     preferenceStore.putMap("MeetSet", map);
     
     // The toast says the filters take effect tomorrow.
     Toast.makeText(this, "筛选条件将在明天生效", Toast.LENGTH_LONG).show();
     
     // Leaves the screen right after the toast.
     back(null);
 }
}
