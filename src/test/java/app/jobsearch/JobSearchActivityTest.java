/*
 * Covers the job search screen. The job list loads after sign-up, reloads from the refresh button
 * and from a pull on the list, and keeps its rows when offline. The speciality and state pickers
 * filter it, and the footer moves between tabs. Pulls are sent as raw touch events straight to the
 * list, and reloads are checked through the shared BaseActivity.userJobList.
 */
package app.jobsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.jobsearch.settings.SettingsActivity;
import app.jobsearch.timesheet.TimeSheetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class JobSearchActivityTest extends AppTest {

	static int jobs(Activity activity) {
		// Subtracts the one header row the list carries, so an adapter count of 6 means 5 jobs.
		return ((ListView) activity.findViewById(R.id.joblist)).getAdapter().getCount() - 1;
	}

	static String headerLabel(ListView list) {
		return ((TextView) list.findViewById(R.id.pull_to_refresh_text)).getText().toString();
	}

	/**
	 * x is fixed at 100; only y matters, since the pull is measured from the y of the down event.
	 */
	static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void listLoadsAndReloadsByButtonAndPullButStaysOffline() {
		JobSearchActivity search = signUp("eve@example.com");
		ListView list = (ListView) search.findViewById(R.id.joblist);
		assertEquals(5, jobs(search));
		View job = row(list, R.id.header, "Registered Nurse-TX Day");
		assertEquals("Registered nurse for a busy medical-surgical floor.",
				((TextView) job.findViewById(R.id.body)).getText().toString());

		// Changing the server's favorites between loads makes each reload show up in the favorite
		// flag of the first job.
		server.user("eve@example.com").favorites.add("101");
		click(search, R.id.refreshBtn);
		assertEquals("1", BaseActivity.userJobList.get(0).get("favorite"));

		server.user("eve@example.com").favorites.clear();
		// Down at y 10 and a move to 400 make a 390 px pull, more than the header's height, so the
		// label turns to release and the lift starts a refresh.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 400);
		assertEquals("Release to refresh…", headerLabel(list));
		touch(list, MotionEvent.ACTION_UP, 400);
		// The reload's result waits on the main looper; after idle() the label is back to tap,
		// which only onRefreshComplete sets once refreshing.
		idle();
		assertEquals("0", BaseActivity.userJobList.get(0).get("favorite"));
		assertEquals("Tap to refresh…", headerLabel(list));

		// With no active network the refresh button shows the Network Error dialog and the list
		// keeps its 5 jobs.
		shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		click(search, R.id.refreshBtn);
		assertEquals("Network Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(5, jobs(search));
		for (int id : new int[] { R.id.joblist, R.id.stateList, R.id.specialityList }) {
			ListView pulled = (ListView) search.findViewById(id);
			// Tapping each list's header while offline still ends on the tap label, so no list is
			// left showing refreshing.
			pulled.findViewById(R.id.pull_to_refresh_header).performClick();
			assertEquals("Tap to refresh…", headerLabel(pulled));
		}
	}

	@Test
	public void specialityAndStatePickersFilterTheJobs() {
		JobSearchActivity search = signUp("fay@example.com");
		ListView specialities = (ListView) search.findViewById(R.id.specialityList);
		// The speciality picker opens with the Speciality row checked; choosing Licensed Practical
		// Nurse returns to the job list with 2 of the 5 jobs.
		click(search, R.id.specialityBtn);
		assertTrue(visible(search, R.id.specialityList));
		assertEquals(View.VISIBLE, row(specialities, R.id.name, "Speciality")
				.findViewById(R.id.checkmark).getVisibility());
		row(specialities, R.id.name, "Licensed Practical Nurse").performClick();
		assertTrue(visible(search, R.id.joblist));
		assertEquals(2, jobs(search));

		ListView states = (ListView) search.findViewById(R.id.stateList);
		click(search, R.id.stateBtn);
		// The state filter adds to the speciality one: Licensed Practical Nurse in California
		// leaves only job 105, and reopening the picker shows California checked and Texas not.
		row(states, R.id.name, "California").performClick();
		assertEquals(1, jobs(search));
		assertEquals("105", BaseActivity.searchedArrayList.get(0).get("jobId"));
		click(search, R.id.stateBtn);
		assertEquals(View.VISIBLE, row(states, R.id.name, "California")
				.findViewById(R.id.checkmark).getVisibility());
		assertEquals(View.GONE, row(states, R.id.name, "Texas")
				.findViewById(R.id.checkmark).getVisibility());
	}

	@Test
	public void footerMovesBetweenTabsAndOpensTimesheetOnTop() {
		JobSearchActivity search = signUp("gus@example.com");
		// Moving between footer tabs finishes the current screen, but the timesheet opens on top,
		// so settings stays alive and its footer still works.
		click(search, R.id.footer_fav);
		assertTrue(search.isFinishing());
		FavoriteJobActivity favorites = next(search);
		// The active tab is the one whose footer layout has footer_icon_bg as background.
		assertEquals(R.drawable.footer_icon_bg, shadowOf(favorites.findViewById(R.id.footer_fav_lyt)
				.getBackground()).getCreatedFromResId());
		click(favorites, R.id.footer_setting);
		SettingsActivity settings = next(favorites);
		click(settings, R.id.footer_timesheet);
		assertFalse(settings.isFinishing());
		assertTrue(next(settings) instanceof TimeSheetActivity);
		click(settings, R.id.footer_search);
		assertTrue(next(settings) instanceof JobSearchActivity);
	}
}
