/*
 * Edits the two specialities and three states the user gets job notifications for. The codes live
 * in the static fields sp1, sp2, st1, st2 and st3, which NotificationItemListActivity also reads
 * and writes. On create, if online and any code is null, the codes are fetched from the server and
 * setUI then turns them into labels; otherwise setUI runs at once. Each label opens the picker
 * with a request code of 1 to 5. Each row picked there relabels one field and posts all five codes
 * back to the server.
 */
package app.jobsearch.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.jobsearch.BaseActivity;
import app.jobsearch.R;

import java.util.HashMap;

public class SettingsJobNotificationActivity extends BaseActivity {
	private TextView spec1,spec2,state1,state2,state3;
	/**
	 * Static so the picker can write them directly and they outlive this activity; null means not
	 * yet loaded.
	 */
	static public String sp1,sp2,st1,st2,st3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_job_notifications);
		spec1=(TextView) findViewById(R.id.spec1);
		spec2=(TextView) findViewById(R.id.spec2);
		state1=(TextView) findViewById(R.id.state1);
		state2=(TextView) findViewById(R.id.state2);
		state3=(TextView) findViewById(R.id.state3);
		
		// Offline with null codes still calls setUI, which shows "none" for each null code.
		if(isOnline() && (sp1==null || sp2==null || st1 == null || st2 == null || st3 == null)){
			new SettingsAsycnTask("Get Settings..", "/get_user_setting.php", null).execute();
		}else{
			setUI();
		}
	}
	/**
	 * The request code and "which" are the same number, so onActivityResult knows which label to
	 * change; speciality2, state1, state2 and state3 follow with 2 to 5.
	 */
	public void speciality1(View v){
		Intent intent = new Intent(getApplicationContext(), NotificationItemListActivity.class);
		intent.putExtra("calling", "speciality");
		intent.putExtra("which", 1);
		startActivityForResult(intent, 1);
	}
	public void speciality2(View v){
		Intent intent = new Intent(getApplicationContext(), NotificationItemListActivity.class);
		intent.putExtra("calling", "speciality");
		intent.putExtra("which", 2);
		startActivityForResult(intent, 2);
	}
	public void state1(View v){
		Intent intent = new Intent(getApplicationContext(), NotificationItemListActivity.class);
		intent.putExtra("calling", "state");
		intent.putExtra("which", 3);
		startActivityForResult(intent, 3);
	}
	public void state2(View v){
		Intent intent = new Intent(getApplicationContext(), NotificationItemListActivity.class);
		intent.putExtra("calling", "state");
		intent.putExtra("which", 4);
		startActivityForResult(intent, 4);
	}
	public void state3(View v){
		Intent intent = new Intent(getApplicationContext(), NotificationItemListActivity.class);
		intent.putExtra("calling", "state");
		intent.putExtra("which", 5);
		startActivityForResult(intent, 5);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker sends RESULT_OK only when a row is tapped. Its back button finishes without a
		// result, so nothing is relabelled or saved.
		if(resultCode==RESULT_OK){
			// A result with no "name" extra relabels the field as "none".
			String name="none";
			if(data.getStringExtra("name")!=null){
				name = data.getStringExtra("name");
				if(name.equalsIgnoreCase("State") || name.equalsIgnoreCase("Speciality")){
					name="All";
				}
			}
			if(requestCode==1){
				spec1.setText(name);
			}else if(requestCode==2){
				spec2.setText(name);
			}else if(requestCode==3){
				state1.setText(name);
			}else if(requestCode==4){
				state2.setText(name);
			}else if(requestCode==5){
				state3.setText(name);
			}
			// All five codes are sent, not only the changed one, and a null code goes in as a null
			// value; the schedule is always "Day".
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("spec1", sp1);
			hashMap.put("spec2", sp2);
			hashMap.put("state1", st1);
			hashMap.put("state2", st2);
			hashMap.put("state3", st3);
			hashMap.put("notification_schedule", "Day");
			// When offline, the label and the static code still change, but nothing is saved.
			if(isOnline()){
				new SettingsAsycnTask("Update Settings..", "/save_user_setting.php", hashMap).execute();
				}
		}
	}
	public void back(View v){
		finish();
	}
	/**
	 * Maps each stored code to its label. A null, empty, "-1" or "None" code (case ignored) shows
	 * "none". "All" in any case shows "All" and is rewritten to exactly "All", so a stored "all"
	 * is saved as "All" next time. Any other code is looked up by the "code" key in specialityList
	 * or stateList, and that entry's "name" is shown. If no entry matches, the label keeps its
	 * layout text.
	 */
	private void setUI() {
		
		if(sp1 == null || sp1.equalsIgnoreCase("") || sp1.equalsIgnoreCase("-1") || sp1.equalsIgnoreCase("None")){
			spec1.setText("none");
		}else{
			if(!sp1.equalsIgnoreCase("All")){
				for (int i = 0; i < specialityList.size(); i++) {
					if(sp1.equalsIgnoreCase(specialityList.get(i).get("code"))){
						spec1.setText(specialityList.get(i).get("name"));
						break;
					}
				}
			}else{
				spec1.setText("All");
				sp1 = "All";
			}
			
		}
		if(sp2 == null || sp2.equalsIgnoreCase("") || sp2.equalsIgnoreCase("-1")|| sp2.equalsIgnoreCase("None")){
			spec2.setText("none");
		}else{
			if(!sp2.equalsIgnoreCase("All")){
				for (int i = 0; i < specialityList.size(); i++) {
						if(sp2.equalsIgnoreCase(specialityList.get(i).get("code"))){
							spec2.setText(specialityList.get(i).get("name"));
							break;
						}
					}
			}else{
				spec2.setText("All");
				sp2 = "All";
			}
			
		}
		if(st1 == null || st1.equalsIgnoreCase("") || st1.equalsIgnoreCase("-1")|| st1.equalsIgnoreCase("None")){
			state1.setText("none");
		}else{
			if(!st1.equalsIgnoreCase("All")){
				for (int i = 0; i < stateList.size(); i++) {
					if(st1.equalsIgnoreCase(stateList.get(i).get("code"))){
						state1.setText(stateList.get(i).get("name"));
						break;
					}
				}
			}else{
				state1.setText("All");
				st1 = "All";
			}
			
		}
		if(st2 == null || st2.equalsIgnoreCase("") || st2.equalsIgnoreCase("-1")|| st2.equalsIgnoreCase("None")){
			state2.setText("none");
		}else{
			if(!st2.equalsIgnoreCase("All")){
				for (int i = 0; i < stateList.size(); i++) {
					if(st2.equalsIgnoreCase(stateList.get(i).get("code"))){
						state2.setText(stateList.get(i).get("name"));
						break;
					}
				}
			}else{
				state2.setText("All");
				st2="All";
			}
			
		}
		if(st3 == null || st3.equalsIgnoreCase("") || st3.equalsIgnoreCase("-1")|| st3.equalsIgnoreCase("None")){
			state3.setText("none");
		}else{
			if(!st3.equalsIgnoreCase("All")){
				for (int i = 0; i < stateList.size(); i++) {
					if(st3.equalsIgnoreCase(stateList.get(i).get("code"))){
						state3.setText(stateList.get(i).get("name"));
						break;
					}
				}
			}else{
				state3.setText("All");
				st3="All";
			}
			
		}
	}

	
	public class SettingsAsycnTask extends CallWebService {
		String action;
		public SettingsAsycnTask(String processMessage,
				String action, HashMap<String, String> requestParams) {
			super(processMessage, action, requestParams);
			this.action = action;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Only a successful settings fetch copies codes in; a save response is handled by the
			// parent alone. Response keys "speciality1" and "speciality2" differ from the "spec1"
			// and "spec2" keys used when saving.
			if(action.equalsIgnoreCase("/get_user_setting.php") && hashMap.get("status").equalsIgnoreCase("success")){
				sp1 = hashMap.get("speciality1");
				sp2 = hashMap.get("speciality2");
				st1 = hashMap.get("state1");
				st2 = hashMap.get("state2");
				st3 = hashMap.get("state3");
				setUI();
			}
			// Clears the shared hashMap after every response, whether fetch or save.
			hashMap = null;
		}

	}

}
