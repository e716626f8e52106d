/*
 * Checks both routes out of the launcher screen. With no saved userId it starts LoginActivity and
 * finishes. After userId and email are committed to default shared preferences, it starts
 * JobSearchActivity and copies both values into BaseActivity's static fields.
 */
package app.jobsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTest {

	@Test
	public void opensLoginWithoutSavedUserAndJobSearchForSavedOne() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// commit() writes at once, so the second SplashActivity reads the saved user in its
		// onCreate.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("userId", "7").putString("email", "ann@example.com").commit();
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(JobSearchActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertEquals("7", BaseActivity.userId);
		assertEquals("ann@example.com", BaseActivity.userEmailId);
	}
}
