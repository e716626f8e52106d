/*
 * Gives every test a fresh stage: a new JobBoardServer, AsyncTask work run on the calling thread,
 * and reset static fields in BaseActivity and SettingsJobNotificationActivity. The helpers drive
 * the UI as a user would. click performs a click and drains the main looper, and next builds the
 * activity that was last started by an intent. signUp chains these through the login screen to the
 * job search screen, while row and visible read list rows and view visibility.
 */
package app.jobsearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.jobsearch.settings.SettingsJobNotificationActivity;

import java.util.ArrayList;

import jobboard.JobBoardServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Base of the tests: the job board stand-in runs on loopback, web calls run inline, and the app's
 * static session state starts empty, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected JobBoardServer server;

	@Before
	public void startApp() throws Exception {
		server = JobBoardServer.start();
		// With the executor replaced by a direct call, background work runs inside execute() and
		// its result is posted to the main looper, so it shows only after idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// These statics live for the whole test JVM, so values left by an earlier test would leak
		// into login and list state.
		BaseActivity.userId = "";
		BaseActivity.userEmailId = "";
		BaseActivity.searchedArrayList = new ArrayList<>();
		BaseActivity.currentPos = 0;
		BaseActivity.hashMap = null;
		BaseActivity.stateList = null;
		BaseActivity.specialityList = null;
		BaseActivity.userJobList = null;
		SettingsJobNotificationActivity.sp1 = SettingsJobNotificationActivity.sp2 = null;
		SettingsJobNotificationActivity.st1 = SettingsJobNotificationActivity.st2 = null;
		SettingsJobNotificationActivity.st3 = null;
	}

	protected static void idle() {
		// Runs every task queued on the main looper, including the post-execute steps of the
		// inline web calls.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Starts the screen that activity started last, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity activity) {
		// Returns null when nothing was started, and the getComponent call below then fails the
		// test.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		Class<T> type;
		try {
			type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		// setup() takes the activity through create, start, resume and visible, so the screen is
		// fully shown before idle() drains its first queued work.
		T started = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return started;
	}

	/** Signs up through the login screen and returns the job search it opens. */
	protected JobSearchActivity signUp(String email) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.email_id)).setText(email);
		((EditText) login.findViewById(R.id.password)).setText("secret");
		click(login, R.id.sign_up_btn);
		return next(login);
	}

	/** The row of list whose TextView of that id reads text. */
	protected static View row(ListView list, int id, String text) {
		// Starts past the header rows so pull-to-refresh headers are skipped; each row is built
		// fresh by the adapter, not taken from the screen.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(id)).getText().toString().equals(text)) {
				return row;
			}
		}
		throw new AssertionError("no row " + text);
	}

	protected static boolean visible(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
