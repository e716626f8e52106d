package app.jobsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

	private LoginActivity login;

	private void open() {
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void submit(String email, String password) {
		((EditText) login.findViewById(R.id.email_id)).setText(email);
		((EditText) login.findViewById(R.id.password)).setText(password);
		click(login, R.id.sign_up_btn);
	}

	@Test
	public void signUpCreatesEachUserAndEmptyFieldsShowErrors() {
		open();
		// Empty email and empty password are each flagged on their own field; no screen starts and
		// the server holds no such user.
		submit("", "secret");
		assertEquals("Enter email id!", ((EditText) login.findViewById(R.id.email_id)).getError());
		submit("nobody@example.com", "");
		assertEquals("Enter password!", ((EditText) login.findViewById(R.id.password)).getError());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(server.user("nobody@example.com"));

		assertTrue(signUp("amy@example.com") instanceof JobSearchActivity);
		assertTrue(signUp("bob@example.com") instanceof JobSearchActivity);
		// After two sign-ups the session holds the id of the later one.
		assertEquals(server.user("bob@example.com").id, BaseActivity.userId);
		assertNotNull(server.user("amy@example.com"));
	}

	@Test
	public void logInChecksPasswordAndSwitchChoosesTheCall() {
		signUp("cat@example.com");
		open();
		// One tap turns the button into Log In and the link into Sign Up; a second tap turns them
		// back.
		click(login, R.id.login_txt);
		assertEquals("Log In", ((Button) login.findViewById(R.id.sign_up_btn)).getText().toString());
		assertEquals("Sign Up", ((TextView) login.findViewById(R.id.login_txt)).getText().toString());
		submit("cat@example.com", "wrong");
		// A wrong password keeps the screen open with a toast; the right one finishes it and
		// starts the job search.
		assertEquals("Wrong password.", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		submit("cat@example.com", "secret");
		assertTrue(login.isFinishing());
		assertEquals(JobSearchActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// Switched back to Sign Up, the same email is refused as a new account.
		open();
		click(login, R.id.login_txt);
		click(login, R.id.login_txt);
		submit("cat@example.com", "secret");
		assertEquals("Unable to add user! Please try again later.", ShadowToast.getTextOfLatestToast());
		// The password goes in the request body, never in a URL.
		assertFalse(server.requests.toString(), server.requests.toString().contains("password"));
	}

	@Test
	public void facebookLoginReachesJobSearchAsFallbackEmail() {
		open();
		click(login, R.id.facebook_login);
		assertTrue(next(login) instanceof JobSearchActivity);
		assertEquals("testing@test.com", BaseActivity.userEmailId);
		assertEquals(server.user("testing@test.com").id, BaseActivity.userId);
	}

	@Test
	public void firstLoginRegistersForPushAndNextLoginSendsTheId() {
		JobSearchActivity search = signUp("dan@example.com");
		String regId = GCMRegistrar.getRegistrationId(search);
		// Sign-up leaves a registration id on the device but does not send it, so deviceToken
		// stays null until a later login.
		assertFalse(regId.isEmpty());
		assertNull(server.user("dan@example.com").deviceToken);

		BaseActivity.userId = ""; // a later start of the app
		open();
		click(login, R.id.login_txt);
		submit("dan@example.com", "secret");
		// The log-in call carries the same id obtained at sign-up.
		assertEquals(regId, server.user("dan@example.com").deviceToken);
	}
}
