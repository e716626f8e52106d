/*
 * Shows the settings screen with the settings footer tab highlighted and the other three cleared,
 * and its buttons open the job-notification and view-notification screens. Each time it resumes
 * while online, it requests whichever of the state and speciality lists is still null, so the
 * pickers on the notification screen have rows to show.
 */
package app.jobsearch.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.jobsearch.BaseActivity;
import app.jobsearch.R;

import java.util.HashMap;

public class SettingsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		footer_search_lyt = (LinearLayout) findViewById(R.id.footer_search_lyt);
		footer_setting_lyt = (LinearLayout) findViewById(R.id.footer_setting_lyt);
		footer_fav_lyt = (LinearLayout) findViewById(R.id.footer_fav_lyt);
		footer_timesheet_lyt = (LinearLayout) findViewById(R.id.footer_timesheet_lyt);
		footer_search_lyt.setBackgroundColor(Color.TRANSPARENT);
		footer_setting_lyt.setBackgroundResource(R.drawable.footer_icon_bg);
		footer_fav_lyt.setBackgroundColor(Color.TRANSPARENT);
		footer_timesheet_lyt.setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on create, so a list still null from an earlier visit is
		// requested again when the user comes back.
		if(isOnline()){
			if(stateList == null)
			new SettingsAsycnTask("loading..", "/states.php", null).execute();
			if(specialityList == null)
				new SettingsAsycnTask("loading..", "/specialities.php", null).execute();
		}
	}
	public void jobNotification(View v){
		startActivity(new Intent(getApplicationContext(),SettingsJobNotificationActivity.class));
	}
	public void viewNotification(View v){
		startActivity(new Intent(getApplicationContext(),SettingsViewNotificationActivity.class));
	}
	class SettingsAsycnTask extends CallWebService {

		public SettingsAsycnTask(String processMessage,
				String action, HashMap<String, String> requestParams) {
			super(processMessage, action, requestParams);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Clears the shared hashMap once the parent's onPostExecute has handled the response.
			hashMap = null;
		}

	}
}
