package app.jobsearch.timesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.jobsearch.AppTest;
import app.jobsearch.BaseActivity;
import app.jobsearch.JobSearchActivity;
import app.jobsearch.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class TimeSheetActivityTest extends AppTest {

	@Test
	public void photographsAndSendsTheTimesheet() {
		JobSearchActivity search = signUp("ned@example.com");
		click(search, R.id.footer_timesheet);
		TimeSheetActivity timesheet = next(search);
		SurfaceView preview = (SurfaceView) timesheet.findViewById(R.id.cameraPreview);
		SurfaceHolder holder = preview.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder); // the system shows the preview surface
		}
		ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(timesheet, "camera"));
		assertTrue(camera.isPreviewing());
		assertEquals(holder, camera.getPreviewDisplay());

		click(timesheet, R.id.cameraBtn);
		assertTrue(new File(timesheet.getFilesDir(), "timesheet.jpg").exists());
		click(timesheet, R.id.send);
		assertEquals("Timesheet received.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.user("ned@example.com").timesheets.size());

		BaseActivity.userEmailId = "unknown@example.com";
		click(timesheet, R.id.send);
		assertEquals("Unable to send timesheet! Please try again later.", ShadowToast.getTextOfLatestToast());

		click(timesheet, R.id.back);
		assertTrue(timesheet.isFinishing());
		assertFalse(search.isFinishing());
	}
}
