/*
 * Drives the job detail screen opened from a list: paging with the arrow buttons and horizontal
 * swipes, sharing, going back, toggling favorites and applying. The current job is read from
 * BaseActivity.searchedArrayList at currentPos, so each check confirms the title on screen and the
 * shared position moved together. Each test signs up a new email, so the server's favorites and
 * applications for that user start empty.
 */
package app.jobsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class JobDetailViewActivityTest extends AppTest {

	/**
	 * Clicks the row by its header text and builds the detail screen that click started.
	 */
	private static JobDetailViewActivity open(BaseActivity list, int listId, String header) {
		row((ListView) list.findViewById(listId), R.id.header, header).performClick();
		return next(list);
	}

	private static String shown(JobDetailViewActivity detail) {
		// Pairs the job id at the shared position with the title on screen, so a mismatch between
		// them shows in one assertion.
		return BaseActivity.searchedArrayList.get(BaseActivity.currentPos).get("jobId") + " "
				+ ((TextView) detail.findViewById(R.id.text1)).getText();
	}

	/**
	 * A three-event horizontal drag at y 100, lasting 40 ms, from fromX through the midpoint to
	 * toX.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long start = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void pagesByButtonsAndSwipesWithinTheListSharesAndGoesBack() {
		JobSearchActivity search = signUp("hal@example.com");
		JobDetailViewActivity detail = open(search, R.id.joblist, "Licensed Practical Nurse-CA Day");
		assertEquals("105 Licensed Practical Nurse", shown(detail));
		// At 105 arrow_down changes nothing, so 105 is the end of the list; arrow_up steps back to
		// 104.
		click(detail, R.id.arrow_down);
		assertEquals("105 Licensed Practical Nurse", shown(detail));
		click(detail, R.id.arrow_up);
		assertEquals("104 Nursing Assistant", shown(detail));
		View body = detail.findViewById(R.id.body);
		// A left-to-right swipe steps like arrow_up, 104 to 103, and the reverse swipe goes back
		// to 104.
		swipe(body, 100, 400);
		assertEquals("103 Licensed Practical Nurse", shown(detail));
		swipe(body, 400, 100);
		assertEquals("104 Nursing Assistant", shown(detail));
		// Five presses from 104 give 103, 102, 101, 101, 101: the start of the list holds.
		for (int i = 0; i < 5; i++) {
			click(detail, R.id.arrow_up);
		}
		assertEquals("101 Registered Nurse", shown(detail));

		click(detail, R.id.shareBtn);
		// The share is wrapped in a chooser, so the real send intent sits in the chooser's
		// EXTRA_INTENT.
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Checkout this job Registered Nurse-TX", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Registered nurse for a busy medical-surgical floor.",
				share.getStringExtra(Intent.EXTRA_TEXT));
		click(detail, R.id.searchBtn);
		assertTrue(next(detail) instanceof JobSearchActivity);
	}

	@Test
	public void favoriteToggleShowsInFavoritesTab() {
		JobSearchActivity search = signUp("ida@example.com");
		JobDetailViewActivity detail = open(search, R.id.joblist, "Registered Nurse-CA Night");
		Button fav = (Button) detail.findViewById(R.id.addFav);
		assertEquals("Add to Favorites", fav.getText().toString());
		click(detail, R.id.addFav);
		assertEquals("Remove from Favorites", fav.getText().toString());
		// The open job is 102; arrow_down moves to 103, whose favorite is added and removed again,
		// then to 104, which stays added, leaving 102 and 104.
		click(detail, R.id.arrow_down);
		click(detail, R.id.addFav);
		click(detail, R.id.addFav);
		click(detail, R.id.arrow_down);
		click(detail, R.id.addFav);
		assertEquals(Arrays.asList("102", "104"),
				Arrays.asList(server.user("ida@example.com").favorites.toArray()));

		click(detail, R.id.footer_fav);
		FavoriteJobActivity favorites = next(detail);
		assertEquals(2, ((ListView) favorites.findViewById(R.id.list)).getAdapter().getCount());
		// Opened at 104, the last favorite, arrow_down stays put and arrow_up skips 103, which is
		// no longer a favorite, to reach 102.
		detail = open(favorites, R.id.list, "Nursing Assistant-NY Day");
		click(detail, R.id.arrow_down);
		assertEquals("104 Nursing Assistant", shown(detail));
		click(detail, R.id.arrow_up);
		assertEquals("102 Registered Nurse", shown(detail));
		click(detail, R.id.searchBtn);
		// searchBtn returns to the list the detail was opened from, here the favorites tab.
		assertTrue(next(detail) instanceof FavoriteJobActivity);
	}

	@Test
	public void applyRecordsTheApplicationOrAsksToRetry() {
		JobSearchActivity search = signUp("jan@example.com");
		JobDetailViewActivity detail = open(search, R.id.joblist, "Nursing Assistant-NY Day");
		click(detail, R.id.applyBtn);
		// A successful apply shows the Atlas alert and records job 104 for this user on the
		// server.
		assertEquals("Atlas", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(Arrays.asList("104"), server.user("jan@example.com").applications);

		// An email the server does not know makes the same apply fail, which shows the retry
		// toast.
		BaseActivity.userEmailId = "unknown@example.com";
		click(detail, R.id.applyBtn);
		assertEquals("Please Try Again !", ShadowToast.getTextOfLatestToast());
	}
}
