/*
 * Runs the login and sign-up screen with two entry paths: the email/password form, and Facebook
 * through SocialAuthAdapter. The Facebook path is chained callbacks. ResponseListener.onComplete
 * opens mDialog and requests the profile, then ProfileDataListener.onExecute dismisses mDialog and
 * starts the request. Both paths end in LoginAsycnTask. On success it stores userId and the email
 * in the default SharedPreferences and opens JobSearchActivity. On failure it shows a toast.
 */
package app.jobsearch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.brickred.socialauth.Profile;
import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class LoginActivity extends BaseActivity {

	private EditText email;
	private EditText password;
	private Button loginBtn;
	private TextView loginTxt;
	private ImageButton loginWithFB;

	/**
	 * Created again on each Facebook button press; kept so the profile callback can read the
	 * profile and sign out.
	 */
	private SocialAuthAdapter facebookAdapter;
	/**
	 * Created in ResponseListener.onComplete and dismissed in ProfileDataListener.onExecute, so
	 * the two must run in that order.
	 */
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);

		loginWithFB = (ImageButton) findViewById(R.id.facebook_login);
		loginWithFB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				facebookAdapter = new SocialAuthAdapter(new ResponseListener());
				facebookAdapter.authorize(LoginActivity.this, SocialAuthAdapter.Provider.FACEBOOK);
			}
		});
		loginBtn = (Button) findViewById(R.id.sign_up_btn);
		email = (EditText) findViewById(R.id.email_id);
		password = (EditText) findViewById(R.id.password);
		loginTxt = (TextView) findViewById(R.id.login_txt);
	}

	/**
	 * Swaps the two labels. loginBtn shows the current action, which makeLogin reads to pick the
	 * endpoint, and loginTxt offers the other one.
	 */
	public void changeBtn(View v) {
		if (loginTxt.getText().toString().equalsIgnoreCase("Log In")) {
			loginTxt.setText("Sign Up");
			loginBtn.setText("Log In");
		} else {
			loginTxt.setText("Log In");
			loginBtn.setText("Sign Up");
		}
	}

	public void makeLogin(View v) {
		// Offline, the press does nothing; no message is shown.
		if (isOnline()) {
			if (email.getText().toString().equalsIgnoreCase("")) {
				email.setError("Enter email id!");
			} else if (password.getText().toString().equalsIgnoreCase("")) {
				password.setError("Enter password!");
			} else {
				// Stored before the request so the success handler can save it.
				userEmailId = email.getText().toString();

				HashMap<String, String> requestParams = new HashMap<String, String>();
				requestParams.put("email", userEmailId);
				requestParams.put("password", password.getText().toString());
				// "none" marks a form login, as opposed to the "facebook" type sent by the profile
				// callback.
				requestParams.put("type", "none");

				if (loginBtn.getText().toString().equalsIgnoreCase("Log In")) {
					LoginAsycnTask loginAsycnTask = new LoginAsycnTask(
							"loading...", "/user_login.php", requestParams);
					loginAsycnTask.execute();
				} else {
					LoginAsycnTask loginAsycnTask = new LoginAsycnTask(
							"loading...", "/add_user.php", requestParams);
					loginAsycnTask.execute();
				}
			}
		}
	}

	private final class ProfileDataListener implements
			SocialAuthListener<Profile> {

		@Override
		public void onExecute(String provider, Profile profile) {
			Log.d("Custom-UI", "Receiving Data");
			mDialog.dismiss();

			String email = profile.getEmail();

			// Without an email in the profile, a fixed placeholder is used so that the request can
			// still be sent.
			if (email != null) {
				userEmailId = email;
			} else {
				userEmailId = "testing@test.com";
			}

			HashMap<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("email", userEmailId);
			// Facebook logins always go to /user_login.php, never /add_user.php, with a fixed
			// password.
			requestParams.put("password", "123456");
			requestParams.put("type", "facebook");
			LoginAsycnTask loginAsycnTask = new LoginAsycnTask("loading...",
					"/user_login.php", requestParams);
			loginAsycnTask.execute();

			// Signs out of the provider once its profile has been read.
			facebookAdapter.signOut(SocialAuthAdapter.Provider.FACEBOOK.toString());
		}

		@Override
		public void onError(SocialAuthError error) {

		}

	}

	private final class ResponseListener implements DialogListener {

		@Override
		public void onComplete(Bundle values) {

			Log.e("Custom-UI", "ResponseListener Successful");
			String PROVIDERNAME = values.getString("provider");
			Log.d("Custom-UI", "providername = " + PROVIDERNAME);

			// Shown while the profile loads; ProfileDataListener.onExecute dismisses it.
			mDialog = new ProgressDialog(LoginActivity.this);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setMessage("Loading...");
			mDialog.show();

			facebookAdapter.getUserProfileAsync(new ProfileDataListener());
		}

		@Override
		public void onBack() {
		}

		@Override
		public void onError(SocialAuthError error) {
			Log.e("Custom-UI", "ResponseListener Error" + error);
		}

		@Override
		public void onCancel() {
			Log.e("Custom-UI", "ResponseListener Cancelled");
		}
	}

	class LoginAsycnTask extends CallWebService {

		public LoginAsycnTask(String processMessage, String action,
				HashMap<String, String> requestParams) {
			super(processMessage, action, requestParams);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// A null response is reported as a connection failure; a non-success status shows the
			// server's "message".
			if (hashMap != null) {
				if (hashMap.get("status").equalsIgnoreCase("success")) {
					userId = hashMap.get("id");
					// Registers for push, or sends the stored id, now that userId is this user's.
					checkGCM();

					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = prefs.edit();
					// Saved under "userId" and "email" in the default preferences.
					editor.putString("userId", userId);
					editor.putString("email", userEmailId);
					editor.commit();

					Intent intent = new Intent(getApplicationContext(),
							JobSearchActivity.class);
					startActivity(intent);
					// Finished so Back does not return to the login form.
					finish();
				} else {
					Toast.makeText(getApplicationContext(),
							hashMap.get("message"), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Unable to connect please try again later!",
						Toast.LENGTH_LONG).show();
			}
			hashMap = null;
		}

	}
}
