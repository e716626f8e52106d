/*
 * Shows a live camera preview in a SurfaceView, saves a shot as timesheet.jpg in the app's files
 * directory, and uploads that file's path through a SendTimeSheet web call. The camera's life
 * follows the preview surface: surfaceCreated opens it and starts the preview, surfaceDestroyed
 * stops and releases it, and the capture button uses the camera opened there. Each capture
 * overwrites the same file, and send uploads whatever that file holds when pressed.
 */
package app.jobsearch.timesheet;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import app.jobsearch.BaseActivity;
import app.jobsearch.R;
import app.jobsearch.webparsing.WebUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Photographs a timesheet with the camera, previewed in cameraPreview, and sends the JPEG to the
 * server for the logged-in user. It opens on top of a tab, and back returns there.
 */
public class TimeSheetActivity extends BaseActivity implements SurfaceHolder.Callback {

	private Camera camera;
	private File photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timesheet);
		// One fixed file, so every capture replaces the last one and send always names the newest.
		photo = new File(getFilesDir(), "timesheet.jpg");
		((SurfaceView) findViewById(R.id.cameraPreview)).getHolder().addCallback(this);

		findViewById(R.id.cameraBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				camera.takePicture(null, null, new Camera.PictureCallback() {
					@Override
					public void onPictureTaken(byte[] data, Camera camera) {
						try {
							FileOutputStream out = new FileOutputStream(photo);
							out.write(data);
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Taking a picture stops the preview.
						camera.startPreview();
					}
				});
			}
		});

		findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent unless isOnline returns true.
				if (isOnline()) {
					HashMap<String, String> requestParams = new HashMap<String, String>();
					// Only the path travels in the request parameters, under the key file.
					requestParams.put("file", photo.getPath());
					new SendTimeSheet("sending...", WebUtil.ACTION_TIMESHEET, requestParams)
							.execute();
				}
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing frees the camera hardware, and the null marks it gone until the surface is
		// created again.
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	public void back(View v) {
		finish();
	}

	class SendTimeSheet extends CallWebService {

		public SendTimeSheet(String processMessage, String action,
				HashMap<String, String> requestParams) {
			super(processMessage, action, requestParams);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Shows the reply's message value when hashMap was filled, otherwise a fixed
			// connection error. Clearing hashMap afterwards keeps this reply from being shown for
			// a later call.
			Toast.makeText(getApplicationContext(), hashMap != null ? hashMap.get("message")
					: "Unable to connect please try again later!", Toast.LENGTH_LONG).show();
			hashMap = null;
		}
	}
}
