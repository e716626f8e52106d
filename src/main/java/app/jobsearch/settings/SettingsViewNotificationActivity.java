/*
 * Shows the signed-in user's current jobs in a pull-to-refresh list and opens a job's detail
 * screen when a row is tapped. Loading always goes through ViewNotificationAsycnTask, which starts
 * on create and on each pull when isOnline() is true. The task calls
 * ParseJsonResponse.getCurrentJobList with the inherited userId off the main thread. Back on the
 * main thread it stores the rows in notificationJobList and wraps them in a new ViewNotification
 * adapter. When offline, or when the fetch yields null, the list is hidden and the R.id.textview
 * view is shown instead.
 */
package app.jobsearch.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.jobsearch.BaseActivity;
import app.jobsearch.JobDetailViewActivity;
import app.jobsearch.PullToRefreshListView;
import app.jobsearch.R;
import app.jobsearch.webparsing.ParseJsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsViewNotificationActivity extends BaseActivity {

	private PullToRefreshListView list;
	/**
	 * Rows from the latest fetch. The field is null before the first fetch finishes and after a
	 * fetch that returned null, and getCount reads null as zero rows. Each map holds the string
	 * keys filled by getCurrentJobList.
	 */
	private ArrayList<HashMap<String, String>> notificationJobList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_view_notifications);
		list = (PullToRefreshListView) findViewById(R.id.list);
		list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (isOnline()) {
					new ViewNotificationAsycnTask().execute();
				} else {
					list.setVisibility(View.GONE);
					findViewById(R.id.textview).setVisibility(View.VISIBLE);
				}
			}
		});

		if (isOnline()) {
			new ViewNotificationAsycnTask().execute();
		} else {
			list.setVisibility(View.GONE);
			findViewById(R.id.textview).setVisibility(View.VISIBLE);
		}

	}

	public void back(View v) {
		finish();
	}

	class ViewNotification extends BaseAdapter {

		LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		public ViewNotification() {

		}

		@Override
		public int getCount() {
			return notificationJobList == null ? 0 : notificationJobList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders, because getView reads each row by index
			// straight from notificationJobList.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;

			// Rows are recycled. A new row inflates raw_job_list once and caches its two TextViews
			// in a ViewHolder tag, and a reused convertView just reads that tag back.
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.raw_job_list, null);
				viewholder.header = (TextView) convertView.findViewById(R.id.header);
				viewholder.body = (TextView) convertView.findViewById(R.id.body);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}

			// For a row with jobTitle Nurse, state TX and shiftName Night, the header reads
			// Nurse-TX Night. A missing key shows as the text null.
			viewholder.header.setText(notificationJobList.get(position).get("jobTitle") + "-"
					+ notificationJobList.get(position).get("state") + " "
					+ notificationJobList.get(position).get("shiftName"));
			viewholder.body.setText(notificationJobList.get(position).get("jobDescription"));
			// The listener is replaced on every bind so that it captures this call's position. A
			// tap copies the whole list and the tapped index into the inherited searchedArrayList
			// and currentPos fields. It then starts JobDetailViewActivity with calling_activity
			// set to notification and finishes this screen.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					searchedArrayList = notificationJobList;
					Intent intent = new Intent(getApplicationContext(), JobDetailViewActivity.class);
					currentPos = position;
					intent.putExtra("calling_activity", "notification");
					startActivity(intent);
					finish();
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView header;
			TextView body;
		}
	}

	class ViewNotificationAsycnTask extends AsyncTask<Object, Object, Object> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(SettingsViewNotificationActivity.this);
			progressDialog.setMessage("loading..");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				// Any exception, including a JSONException from parsing, is printed and becomes a
				// null result, which onPostExecute treats as no data.
				return ParseJsonResponse.getCurrentJobList(userId);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Runs on the main thread after doInBackground. The unchecked cast holds because
			// doInBackground only returns this list type or null. The progress dialog is dismissed
			// on both branches.
			notificationJobList = (ArrayList<HashMap<String, String>>) result;
			if (notificationJobList != null) {
				list.setAdapter(new ViewNotification());
				list.onRefreshComplete();
			}else{
				list.setVisibility(View.GONE);
				findViewById(R.id.textview).setVisibility(View.VISIBLE);
			}
			progressDialog.dismiss();
		}
	}

}
