/*
 * Chooses the first real screen from the userId saved in default shared preferences. An empty or
 * absent id opens LoginActivity. Any other id is copied with the saved email into the inherited
 * userId and userEmailId fields before JobSearchActivity opens.
 */
package app.jobsearch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * The launcher. A user saved by LoginActivity goes straight to the job search; otherwise the login
 * screen opens. Either way this screen then closes.
 */
public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String savedId = prefs.getString("userId", "");
		// A missing key reads as the empty default, so a fresh install and a stored empty id both
		// go to login.
		if (savedId.equalsIgnoreCase("")) {
			startActivity(new Intent(getApplicationContext(), LoginActivity.class));
		} else {
			userId = savedId;
			userEmailId = prefs.getString("email", "");
			startActivity(new Intent(getApplicationContext(), JobSearchActivity.class));
		}
		// Finishing takes this screen off the back stack, so back from the next screen does not
		// return here.
		finish();
	}
}
