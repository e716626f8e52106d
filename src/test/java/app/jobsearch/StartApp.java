/*
 * Asks the package manager for the launch intent of app.jobsearch, builds that activity and
 * follows it to the screen it starts. It then prints both class names with the server address
 * taken from the jobsearch.base_url system property.
 */
package app.jobsearch;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app here, under Robolectric, as a launcher would: the manifest's launcher activity,
 * with the job board stand-in up. Run by the README's start command; not part of the test suite.
 */
public class StartApp extends AppTest {

	@Test
	public void launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("app.jobsearch");
		// The class comes from the manifest rather than being named here, so changing the launcher
		// activity changes what this starts.
		Class<?> type = Class.forName(launcher.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(type.asSubclass(Activity.class), launcher).setup().get();
		Activity shown = next(splash);
		System.out.println("Launched " + splash.getClass().getName() + ", now showing "
				+ shown.getClass().getName() + "; job board stand-in at "
				+ System.getProperty("jobsearch.base_url"));
	}
}
