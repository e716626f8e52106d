/*
 * Shows the job at currentPos in the shared searchedArrayList, with paging by buttons or
 * horizontal swipes, plus favourite toggling, sharing and applying. The "calling_activity" extra
 * decides which footer tab is highlighted and which list screen search() returns to. The favourite
 * and apply requests run through CallWebService subclasses, which read the shared hashMap in
 * onPostExecute and then set it back to null.
 */
package app.jobsearch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.jobsearch.settings.SettingsViewNotificationActivity;

import java.util.HashMap;

public class JobDetailViewActivity extends BaseActivity {

	private TextView speciality;
	private TextView stateCode;
	private TextView shiftName;
	private TextView detail;
	private Button addToFav;
	private SwipeGestureListener gestureListener;
	private String calling_activity = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_detail);
		// Callers must pass this extra, because it is compared below without a null check.
		calling_activity = getIntent().getStringExtra("calling_activity");
		speciality = (TextView) findViewById(R.id.text1);
		stateCode = (TextView) findViewById(R.id.text2);
		shiftName = (TextView) findViewById(R.id.text3);
		detail = (TextView) findViewById(R.id.body);
		// Lets long descriptions scroll; the same view also receives the swipe listener set below.
		detail.setMovementMethod(new ScrollingMovementMethod());
		addToFav = (Button) findViewById(R.id.addFav);
		addToFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> requestParams = new HashMap<String, String>();
				// The job id is read at click time, so it follows whatever item paging has moved
				// to.
				requestParams.put("jobId", searchedArrayList.get(currentPos)
						.get("jobId"));
				new SetFavouriteAsycnTask("Loading...", "/set_favorite.php",
						requestParams).execute();
			}
		});
		gestureListener = new SwipeGestureListener(this);
		detail.setOnTouchListener(gestureListener);
		footer_search_lyt = (LinearLayout) findViewById(R.id.footer_search_lyt);
		footer_setting_lyt = (LinearLayout) findViewById(R.id.footer_setting_lyt);
		footer_fav_lyt = (LinearLayout) findViewById(R.id.footer_fav_lyt);
		footer_timesheet_lyt = (LinearLayout) findViewById(R.id.footer_timesheet_lyt);

		footer_search_lyt.setBackgroundResource(R.drawable.footer_icon_bg);
		footer_setting_lyt.setBackgroundColor(Color.TRANSPARENT);
		footer_fav_lyt.setBackgroundColor(Color.TRANSPARENT);
		footer_timesheet_lyt.setBackgroundColor(Color.TRANSPARENT);

		// "jobsearch" highlights search, "notification" highlights settings, and any other value,
		// such as "favourite", highlights favourites; this replaces the default set just above.
		if (calling_activity.equalsIgnoreCase("jobsearch")) {
			footer_search_lyt.setBackgroundResource(R.drawable.footer_icon_bg);
			footer_setting_lyt.setBackgroundColor(Color.TRANSPARENT);
			footer_fav_lyt.setBackgroundColor(Color.TRANSPARENT);
			footer_timesheet_lyt.setBackgroundColor(Color.TRANSPARENT);

		} else if (calling_activity.equalsIgnoreCase("notification")) {
			footer_search_lyt.setBackgroundColor(Color.TRANSPARENT);
			footer_setting_lyt.setBackgroundResource(R.drawable.footer_icon_bg);
			footer_fav_lyt.setBackgroundColor(Color.TRANSPARENT);
			footer_timesheet_lyt.setBackgroundColor(Color.TRANSPARENT);
		} else {
			footer_search_lyt.setBackgroundColor(Color.TRANSPARENT);
			footer_setting_lyt.setBackgroundColor(Color.TRANSPARENT);
			footer_fav_lyt.setBackgroundResource(R.drawable.footer_icon_bg);
			footer_timesheet_lyt.setBackgroundColor(Color.TRANSPARENT);

		}
	}

	/**
	 * Refreshing on resume shows the current item whenever the screen comes back into view.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setUI();

	}

	/**
	 * A "favorite" value of "0" offers adding; any other value offers removing.
	 */
	private void setUI() {
		speciality.setText(searchedArrayList.get(currentPos).get("jobTitle"));
		stateCode.setText(searchedArrayList.get(currentPos).get("state"));
		shiftName.setText(searchedArrayList.get(currentPos).get("shiftName"));
		detail.setText(searchedArrayList.get(currentPos).get("jobDescription"));
		if (searchedArrayList.get(currentPos).get("favorite")
				.equalsIgnoreCase("0")) {
			Drawable drawableTop = getResources().getDrawable(
					R.drawable.remove_fav_icon);
			addToFav.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop,
					null, null);
			addToFav.setText("Add to Favorites");
		} else {
			Drawable drawableTop = getResources().getDrawable(
					R.drawable.add_fav_icon);
			addToFav.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop,
					null, null);
			addToFav.setText("Remove from Favorites");
		}
	}

	/**
	 * Stops at the last item: with 5 items and currentPos 4, nothing changes.
	 */
	public void next(View v) {
		if (currentPos != searchedArrayList.size() - 1) {
			currentPos++;
			setUI();
		}
	}

	public void previous(View v) {
		if (currentPos != 0) {
			currentPos--;
			setUI();
		}
	}

	/**
	 * Returns to the list screen this view was opened from, then closes itself.
	 */
	@SuppressWarnings("deprecation")
	public void search(View v) {
		if (calling_activity.equalsIgnoreCase("jobsearch")) {
			startActivity(new Intent(getApplicationContext(),
					JobSearchActivity.class));
		} else if (calling_activity.equalsIgnoreCase("notification")) {
			startActivity(new Intent(getApplicationContext(),
					SettingsViewNotificationActivity.class));
		} else {
			startActivity(new Intent(getApplicationContext(),
					FavoriteJobActivity.class));
		}
		finish();
	}

	@SuppressWarnings("deprecation")
	public void share(View v) {
		// Subject is "Checkout this job " plus title, dash and state; the body is the description.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Checkout this job "
				+ searchedArrayList.get(currentPos).get("jobTitle") + "-"
				+ searchedArrayList.get(currentPos).get("state"));
		shareIntent.putExtra(Intent.EXTRA_TEXT,
		searchedArrayList.get(currentPos).get("jobDescription"));
		startActivity(Intent.createChooser(shareIntent, "Atlas"));
	}

	@SuppressWarnings("deprecation")
	public void apply(View v) {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("jobId", searchedArrayList.get(currentPos).get("jobId"));
		new ApplyJob("Loading...", "/email_user.php", requestParams).execute();
	}

	/**
	 * On a "success" status it flips "favorite" between "0" and "1" in the current entry, writes
	 * the entry into both lists and redraws. A null response or any other status leaves the data
	 * unchanged.
	 */
	class SetFavouriteAsycnTask extends CallWebService {

		public SetFavouriteAsycnTask(String processMessage, String action,
				HashMap<String, String> requestParams) {
			super(processMessage, action, requestParams);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if(hashMap!=null && hashMap.get("status").equalsIgnoreCase("success")){
				// This local shadows the static hashMap field; the reset below still clears the
				// static field.
				HashMap<String ,String> hashMap= searchedArrayList.get(currentPos);
				if(hashMap.get("favorite").equalsIgnoreCase("0")){
					hashMap.put("favorite", "1");
				}else{
					hashMap.put("favorite", "0");
				}
				searchedArrayList.set(currentPos,hashMap);
				// mirror the change into the full job list
				int indexForMainArrayList =0;
				// Finds the matching entry in the full list by comparing jobId case-insensitively.
				for(HashMap<String ,String> temp : userJobList){
					if(hashMap.get("jobId").equalsIgnoreCase(temp.get("jobId"))){
						indexForMainArrayList = userJobList.indexOf(temp);
						break;
					}
				}
				userJobList.set(indexForMainArrayList,hashMap);
				setUI();
			}
			// Clears the shared response so a later task does not read this one.
			hashMap = null;
		}
	}
	
	class ApplyJob extends CallWebService{

		public ApplyJob(String processMessage, String action,
                HashMap<String, String> requestParams) {
			super(processMessage, action, requestParams);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// A "success" status shows the confirmation dialog; a null response or any other
			// status shows a retry toast.
			if(hashMap!=null && hashMap.get("status").equalsIgnoreCase("success")){
				String text = "You have successfully applied for this job! A recruiter will contact you shortly. For immediate assistance call 555-010-0199";
				new AlertDialog.Builder(JobDetailViewActivity.this).setTitle("Atlas")
						.setMessage(text)
						.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).show();
			}else{
				Toast.makeText(getApplicationContext(), "Please Try Again !",
						Toast.LENGTH_LONG).show();	
			}
			hashMap = null;
		}
	}

	/**
	 * Feeds touch events from the description view into its own GestureDetector and turns
	 * horizontal flings into next() and previous().
	 */
	class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener implements
	View.OnTouchListener {

		public SwipeGestureListener() {

		}

		public SwipeGestureListener(Context context) {
			this(context, null);
		}

		public SwipeGestureListener(Context context, GestureDetector gDetector) {
			if (gDetector == null)
				gDetector = new GestureDetector(context, this);
			this.gDetector = gDetector;

		}

		/**
		 * Velocities are in pixels per second, and the distances below are in pixels.
		 */
		static final int SWIPE_THRESHOLD_VELOCITY = 200;

		static final int SWIPE_MAX_OFF_PATH = 250;

		static final int SWIPE_MIN_DISTANCE = 120;

		private GestureDetector gDetector;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
			// A vertical travel of more than 250 counts as a vertical gesture, and its branches do
			// nothing.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
				if (Math.abs(e1.getX() - e2.getX()) > SWIPE_MAX_OFF_PATH
						|| Math.abs(velocityY) < SWIPE_THRESHOLD_VELOCITY) {
					return result;
				}
				if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE) {
					// bottom to top
				} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) {
					// top to Bottom
				}
			} else {
				// A horizontal fling needs a speed of at least 200; for example, x going from 400
				// to 250 travels 150, which is more than 120, so it moves to the next job.
				if (Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY) {
					return result;
				}
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) {
					// right to left swipe
					next(null);
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) {
					// left to right swipe
					previous(null);
				}
			}
			// The return value comes from the base class, not from whether a page change happened.
			result = super.onFling(e1, e2, velocityX, velocityY);
			return result;
		}

		/**
		 * Returns whether the detector handled the event.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			return gDetector.onTouchEvent(event);
		}

		public GestureDetector getDetector() {
			return gDetector;
		}
	}

}
