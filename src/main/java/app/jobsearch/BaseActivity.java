/*
 * Base class for the app's screens that keeps the signed-in identity and cached job data in static
 * fields shared by every activity. It also checks connectivity, logs out, handles the footer
 * buttons, registers for push messages and runs server calls off the main thread. CallWebService
 * picks a ParseJsonResponse method from the action path and returns nothing, so its result lands
 * in the static hashMap or one of the list fields. Subclasses read that field in onPostExecute.
 */
package app.jobsearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.jobsearch.settings.SettingsActivity;
import app.jobsearch.timesheet.TimeSheetActivity;
import app.jobsearch.webparsing.ParseJsonResponse;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class BaseActivity extends Activity {

	/**
	 * userId is sent with the job list, favourite, settings and device-token calls, while
	 * userEmailId is sent with the apply and timesheet calls.
	 */
	public static String userId = "";
	public static String userEmailId = "";
	/**
	 * The list the detail screen pages through, with currentPos as the index into it; other
	 * screens may replace it with a filtered list.
	 */
	public static ArrayList<HashMap<String, String>> searchedArrayList = new ArrayList<HashMap<String, String>>();
	public static int currentPos = 0;
	/**
	 * Holds the single-object response of the latest CallWebService call until a subclass reads it
	 * in onPostExecute and sets it back to null.
	 */
	public static HashMap<String, String> hashMap = null;
	/**
	 * These cached lists are replaced only when a fetch returns non-null, so a failed fetch keeps
	 * the previous list.
	 */
	public static ArrayList<HashMap<String, String>> stateList = null;
	public static ArrayList<HashMap<String, String>> specialityList = null;
	public static ArrayList<HashMap<String, String>> userJobList = null;
	protected LinearLayout footer_search_lyt;
	protected LinearLayout footer_setting_lyt;
	protected LinearLayout footer_fav_lyt;
	protected LinearLayout footer_timesheet_lyt;

	/**
	 * Returns true when the active network is connected or connecting; otherwise it shows an error
	 * dialog and returns false, so callers only need to stop.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			int type = netInfo.getType();
			Log.d("DEVLOG", "network type:" + String.valueOf(type));
			return true;
		}
		new AlertDialog.Builder(this)
				.setTitle("Network Error")
				.setMessage("Internet connection not available.")
				.setPositiveButton("Back",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).show();
		return false;

	}

	/**
	 * Blanks the stored userId and email in the default preferences, then goes back to the splash
	 * screen; the static fields keep their values.
	 */
	public void logout(View v) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("userId", "");
		editor.putString("email", "");
		editor.commit();
		startActivity(new Intent(getApplicationContext(), SplashActivity.class));
		finish();
	}

	/**
	 * Click handler shared by the footer views, chosen by view id. The timesheet case does not
	 * call finish(), so the current screen stays underneath it, and any other id does nothing.
	 */
	public void footerBtn(View v) {
		switch (v.getId()) {
		case R.id.footer_search:
			startActivity(new Intent(getApplicationContext(),
					JobSearchActivity.class));
			finish();
			break;
		case R.id.footer_fav:
			startActivity(new Intent(getApplicationContext(),
					FavoriteJobActivity.class));
			finish();
			break;
		case R.id.footer_timesheet:
			startActivity(new Intent(getApplicationContext(),
					TimeSheetActivity.class));
			break;
		case R.id.footer_setting:
			startActivity(new Intent(getApplicationContext(),
					SettingsActivity.class));
			finish();
			break;
		}
	}

	/**
	 * Runs only when online. An empty stored registration id starts a new registration; otherwise
	 * the existing id and userId go to the server on a background thread, and failures are only
	 * printed.
	 */
	public void checkGCM() {
		if (isOnline()) {
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			final String regId = GCMRegistrar.getRegistrationId(this);
			if (regId.equalsIgnoreCase("")) {
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			} else {
				new AsyncTask<Object, Object, Object>() {
					@Override
					protected Object doInBackground(Object... params) {
						try {
							ParseJsonResponse.updateDeviceToken(userId, regId);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}
				}.execute();

			}
		}

	}

	/**
	 * A null processMessage means no progress dialog is shown. The task always returns null, so
	 * results reach callers only through the shared static fields.
	 */
	protected class CallWebService extends AsyncTask<Object, Object, Object> {

		private ArrayList<HashMap<String, String>> arrayList = null;
		private String processMessage;
		private String action;
		private HashMap<String, String> requestParams;
		private ProgressDialog progressDialog;

		public CallWebService(String processMessage, String action,
		HashMap<String, String> requestParams) {
			this.processMessage = processMessage;
			this.action = action;
			this.requestParams = requestParams;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (processMessage != null) {
				progressDialog = new ProgressDialog(BaseActivity.this);
				progressDialog.setMessage(processMessage);
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				// Actions are matched case-insensitively, and an action that matches no branch
				// makes no call.
				if (action.equalsIgnoreCase("/user_login.php")) {
					hashMap = ParseJsonResponse.makeLogin(requestParams.get("email"),
							requestParams.get("password"),requestParams.get("type"));
				} else if (action.equalsIgnoreCase("/add_user.php")) {
					hashMap = ParseJsonResponse.addUser(requestParams.get("email"),
							requestParams.get("password"));
				} else if (action.equalsIgnoreCase("/job_listing.php")) {
					arrayList = ParseJsonResponse.getUserJobList(userId);
					if (arrayList != null)
						userJobList = arrayList;
				} else if (action.equalsIgnoreCase("/states.php")) {
					arrayList = ParseJsonResponse.getStateList();
					if (arrayList != null)
						stateList = arrayList;
				} else if (action.equalsIgnoreCase("/specialities.php")) {
					arrayList = ParseJsonResponse.getSpecialitiesList();
					if (arrayList != null)
						specialityList = arrayList;
				} else if (action.equalsIgnoreCase("/set_favorite.php")) {
					hashMap = ParseJsonResponse.addRemoveFavourite(userId,
							requestParams.get("jobId"));
				} else if (action.equalsIgnoreCase("/save_user_setting.php")) {
					hashMap = ParseJsonResponse.updateUserSettings(userId,requestParams.get("spec1"),requestParams.get("spec2"),requestParams.get("state1"),requestParams.get("state2"),requestParams.get("state3"),requestParams.get("notification_schedule"));
				} else if (action.equalsIgnoreCase("/email_user.php")) {
					hashMap = ParseJsonResponse.applyToJob(userEmailId,
							requestParams.get("jobId"));
				} else if (action.equalsIgnoreCase("/get_user_setting.php")) {
					hashMap = ParseJsonResponse.getUserSettings(userId);
				} else if (action.equalsIgnoreCase("/timesheet.php")) {
					hashMap = ParseJsonResponse.addTimeSheet(userEmailId,
							new File(requestParams.get("file")));
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The dialog is closed whenever one was shown, whether or not the call succeeded.
			if (processMessage != null)
				progressDialog.dismiss();
			return null;
		}
	}

	

}
