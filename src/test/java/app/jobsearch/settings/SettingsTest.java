package app.jobsearch.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.jobsearch.AppTest;
import app.jobsearch.BaseActivity;
import app.jobsearch.JobDetailViewActivity;
import app.jobsearch.LoginActivity;
import app.jobsearch.R;
import app.jobsearch.SplashActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {

	private static String text(BaseActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsLoadsMissingListsAndLogoutRestartsAtLogin() {
		signUp("kim@example.com");
		// With both lists cleared the settings screen fetches them, and 4 entries of each come
		// back.
		BaseActivity.stateList = BaseActivity.specialityList = null;
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		idle();
		assertEquals(4, BaseActivity.stateList.size());
		assertEquals(4, BaseActivity.specialityList.size());

		click(settings, R.id.logoutBtn);
		// Logout stores an empty userId instead of removing the key; SplashActivity treats empty
		// as no user, so the restart lands on login.
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(settings).getString("userId", null));
		assertTrue(settings.isFinishing());
		SplashActivity splash = next(settings);
		assertTrue(next(splash) instanceof LoginActivity);
	}

	@Test
	public void slotsShowSavedValuesAndPickingOneSavesAllFive() {
		signUp("lea@example.com");
		Map<String, String> saved = server.user("lea@example.com").settings;
		// Settings hold codes: RN is shown as Registered Nurse, and slots with nothing saved show
		// none.
		saved.put("speciality1", "RN");
		saved.put("state1", "All");
		SettingsJobNotificationActivity.sp1 = null; // slots held since login are fetched again
		SettingsJobNotificationActivity slots = Robolectric
				.buildActivity(SettingsJobNotificationActivity.class).setup().get();
		idle();
		assertEquals("Registered Nurse", text(slots, R.id.spec1));
		assertEquals("none", text(slots, R.id.spec2));
		assertEquals("All", text(slots, R.id.state1));

		click(slots, R.id.spec1);
		NotificationItemListActivity picker = next(slots);
		ListView list = (ListView) picker.findViewById(R.id.list);
		assertTrue(visible(picker, R.id.list));
		// The picker checks the slot's current value, Registered Nurse, and leaves All unchecked.
		assertEquals(View.VISIBLE, row(list, R.id.name, "Registered Nurse")
				.findViewById(R.id.checkmark).getVisibility());
		assertEquals(View.GONE, row(list, R.id.name, "All").findViewById(R.id.checkmark).getVisibility());
		click(picker, R.id.backBtn);
		// Feeds the picker's result to the slot screen against the intent it started for result,
		// as the system would on return.
		shadowOf(slots).receiveResult(shadowOf(slots).getNextStartedActivityForResult().intent,
				shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Leaving by backBtn keeps the slot's old value.
		assertEquals("Registered Nurse", text(slots, R.id.spec1));
		assertEquals("none", saved.get("notifications_schedule"));

		click(slots, R.id.state2);
		picker = next(slots);
		// Picking a row finishes the picker at once.
		row((ListView) picker.findViewById(R.id.list), R.id.name, "Texas").performClick();
		assertTrue(picker.isFinishing());
		shadowOf(slots).receiveResult(shadowOf(slots).getNextStartedActivityForResult().intent,
				shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
		assertEquals("Texas", text(slots, R.id.state2));
		// One pick sends all five slots and the schedule together: Texas goes as TX, the earlier
		// RN and All stay, and unset slots go as none.
		assertEquals("{speciality1=RN, speciality2=none, state1=All, state2=TX, state3=none, "
				+ "notifications_schedule=Day}", saved.toString());

		SettingsJobNotificationActivity.st3 = null; // as after a failed fetch
		click(slots, R.id.state3);
		picker = next(slots);
		// With st3 null the picker has no current value, so no row is checked.
		assertEquals(View.GONE, row((ListView) picker.findViewById(R.id.list), R.id.name, "Texas")
				.findViewById(R.id.checkmark).getVisibility());
	}

	@Test
	public void viewNotificationsListsMatchingJobsReloadsAndOpensThem() {
		signUp("max@example.com");
		Map<String, String> saved = server.user("max@example.com").settings;
		SettingsViewNotificationActivity view = Robolectric
				.buildActivity(SettingsViewNotificationActivity.class).setup().get();
		idle();
		// With no slots saved only the textview shows and the list stays hidden.
		assertTrue(visible(view, R.id.textview));
		assertFalse(visible(view, R.id.list));

		// LPN with state3 All matches both Licensed Practical Nurse jobs; narrowing state3 to CA
		// leaves 105 once the header refresh runs.
		saved.put("speciality1", "LPN");
		saved.put("state3", "All");
		view = Robolectric.buildActivity(SettingsViewNotificationActivity.class).setup().get();
		idle();
		ListView list = (ListView) view.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount() - 1);
		saved.put("state3", "CA");
		list.findViewById(R.id.pull_to_refresh_header).performClick();
		assertEquals(2, list.getAdapter().getCount() - 1); // rows change on the main thread only
		idle();
		assertEquals(1, list.getAdapter().getCount() - 1);

		row(list, R.id.header, "Licensed Practical Nurse-CA Day").performClick();
		JobDetailViewActivity detail = next(view);
		// The detail opens on 105 with the settings tab marked, and its searchBtn returns to the
		// notification view.
		assertEquals("105", BaseActivity.searchedArrayList.get(BaseActivity.currentPos).get("jobId"));
		assertEquals(R.drawable.footer_icon_bg, shadowOf(detail.findViewById(R.id.footer_setting_lyt)
				.getBackground()).getCreatedFromResId());
		click(detail, R.id.searchBtn);
		view = next(detail);

		// Offline, a newly built view shows the textview straight after setup, with no idle
		// needed.
		shadowOf((ConnectivityManager) view.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		view = Robolectric.buildActivity(SettingsViewNotificationActivity.class).setup().get();
		assertTrue(visible(view, R.id.textview));
	}
}
