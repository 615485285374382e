/*
 * Collects a student's city, university, college, education level, student id and invite code,
 * then submits them for verification. onCreate starts the asynchronous city load through SchoolApi
 * with a SchoolInfoLoadCallback and attaches listeners to the city and university spinners. Those
 * helpers receive this activity, and the static getters and setters expose its private spinners
 * and fields, including city, university, universityId, counter and the JSON values. save checks
 * the required values in order, refuses while the stored verify lock is under a day old, and
 * otherwise calls UserApi.validateStudent with a StudentIdVerifyCallback that wraps a
 * SchoolInfoSubmitCallback. Back always leads to LoginActivity.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.pridatra.together.R;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppPrefs;
import unnamed.SchoolApi;
import unnamed.SchoolCitySelectListener;
import unnamed.SchoolInfoLoadCallback;
import unnamed.SchoolInfoSubmitCallback;
import unnamed.SchoolProvinceSelectListener;
import unnamed.StudentIdVerifyCallback;
import unnamed.UserApi;

public class SchoolInfoActivity extends Activity {

  private JSONObject userJson;
  private JSONArray listJson;
  private JSONObject profileJson;


  public static SchoolInfoActivity instance;
  public UserApi api;
  public SchoolApi helper;
  public AppPrefs preferenceStore;

  /**
   * Read and written only through the static accessors below.
   */
  private int counter = 0;
  
  private Spinner citySpinner;
  private Spinner universitySpinner;

  private Spinner collegeSpinner;

  private Spinner educationSpinner;

  EditText studentIdEdit;

  EditText inviteCodeEdit;
  

  private String city = null;

  /**
   * Starts as "" rather than null, so save can call equals on it before any selection.
   */
  private String university = "";

  /**
   * Set from outside through setUniversityId. save compares it with "".equals, which does not
   * throw on null.
   */
  private String universityId = null;

  private String college = null;

  private String education = null;

  private String studentId = null;
  private String inviteCode = null;

	public static Spinner getCitySpinner(SchoolInfoActivity activity) {
		return activity.citySpinner;
	}
 public static Spinner getUniversitySpinner(SchoolInfoActivity activity) {
		return activity.universitySpinner;
	}
public static Spinner getCollegeSpinner(SchoolInfoActivity activity) {
		return activity.collegeSpinner;
	}	
public static void setCity(SchoolInfoActivity activity, String value) {
		 activity.city = value;
	}   
public static void setUniversity(SchoolInfoActivity activity, String value) {
		 activity.university = value;
	} 
public static String getCity(SchoolInfoActivity activity) {
	return activity.city;
}	
 public static void setUniversityId(SchoolInfoActivity activity, String value) {
		 activity.universityId = value ;
	} 
public static String getUniversity(SchoolInfoActivity activity) {
	return activity.university;
}	
	public static String getUniversityId(SchoolInfoActivity activity) {
		return activity.universityId;
	}	
	public static String getStudentId(SchoolInfoActivity activity) {
		return activity.studentId;
	}	
	public static String getCollege(SchoolInfoActivity activity) {
		return activity.college;
	}	
public static String getEducation(SchoolInfoActivity activity) {
	return activity.education;
}
public static String getInviteCode(SchoolInfoActivity activity) {
	return activity.inviteCode;
}

public static void setProfileJson(SchoolInfoActivity activity, JSONObject profileJson) {
	 activity.profileJson = profileJson;
}
public static JSONObject getProfileJson(SchoolInfoActivity activity) {
	return activity.profileJson ;
}
public static void setUserJson(SchoolInfoActivity activity, JSONObject value) {
	 activity.userJson = value;
}
public static JSONObject getUserJson(SchoolInfoActivity activity) {
	return activity.userJson ;
}
public static void setListJson(SchoolInfoActivity activity, JSONArray value) {
	 activity.listJson = value;
}
public static JSONArray getListJson(SchoolInfoActivity activity) {
	return activity.listJson ;
}
	public static void setCounter(SchoolInfoActivity activity, int value) {
		 activity.counter = value;
	}
	public static int getCounter(SchoolInfoActivity activity) {
		return activity.counter;
	}

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_school_info);
    instance = this;
    api = new UserApi(this);
   helper = new SchoolApi(this);
    preferenceStore = new AppPrefs(this);

    citySpinner = (Spinner) findViewById(R.id.spn_city);
    universitySpinner = (Spinner) findViewById(R.id.spn_university);
    collegeSpinner = (Spinner) findViewById(R.id.spn_college);
    educationSpinner = (Spinner) findViewById(R.id.spn_education);
    studentIdEdit = (EditText) findViewById(R.id.edit_studentid);
    inviteCodeEdit = (EditText) findViewById(R.id.invite_code);
    // prepare data related to school for spinners
    helper.fetchCities(new SchoolInfoLoadCallback(this));
    citySpinner.setOnItemSelectedListener(new SchoolProvinceSelectListener(this));
    universitySpinner.setOnItemSelectedListener(new SchoolCitySelectListener(this));
 
    // Preselects position 1; save sends the position, not the label, as a string such as "1".
    educationSpinner.setSelection(1);
    
}

  /**
   * Opens LoginActivity and finishes this screen instead of returning to the previous one.
   */
  public void back(View v) {
	    Intent intent = new Intent(this, LoginActivity.class);
	  		this.startActivity(intent);
	  		finish();
	  }
  
  @Override
  public void onBackPressed() {
	  back(null);
  }
  public void save(View v) {
    // A college spinner with no selection yields "", which the checks below reject.
    college = collegeSpinner.getSelectedItem() == null ? "" : collegeSpinner.getSelectedItem().toString();
    education = Integer.toString(educationSpinner.getSelectedItemPosition());
   
    // The checks below stop at the first failure and show one toast for it; they run in the order
    // university, universityId, college, then student id.
    studentId = studentIdEdit.getText().toString();
    inviteCode = inviteCodeEdit.getText().toString();

   // university is only set by the university select listener. If no selection has happened yet,
   // it is still empty.
   if (university.equals("")) {
      Toast.makeText(this, "请选择城市", Toast.LENGTH_LONG).show();
      return;
    }
   else if ("".equals(universityId)) {
       Toast.makeText(this, "请选择大学", Toast.LENGTH_LONG).show();
       return;
     }
    else if (college.equals("")) {
      Toast.makeText(this, "请选择学院", Toast.LENGTH_LONG).show();
      return;
    }
    else if (studentId.equals("")) {
      Toast.makeText(this, "请输入学号", Toast.LENGTH_LONG).show();
      return;
    } 
  
    
    // Built before the lock check but used only as an argument to the verify callback, which is
    // given it to continue after validation.
    SchoolInfoSubmitCallback submit = new SchoolInfoSubmitCallback( this);

		Long now = System.currentTimeMillis();
		Long protectTime = preferenceStore.getVerifyLockTime();
		//If the app was locked less than 1 day ago then give up verification
		if (now - protectTime < 86400000L) {
			Toast.makeText(this, "应用已被锁定，请明天继续。", Toast.LENGTH_LONG).show();
			return;
		}

		// Sends the student id, the university id, the college name and the education position.
		api.validateStudent(studentId, universityId, college, education,
				new StudentIdVerifyCallback(this, submit));
  }

 
}
