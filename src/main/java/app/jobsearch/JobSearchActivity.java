/*
 * Shows a job list and two picker lists, states and specialities, in one screen slot, with only
 * one of the three visible at a time. Data comes from web-service tasks.
 * JobListAsycnTask.onPostExecute uses the request path to decide which list to show, and the
 * offline branches rebuild adapters from the cached lists userJobList, stateList and
 * specialityList. Picking a row in ItemList writes its name into specialityBtn or stateBtn.
 * JobListAdapter then reads those button texts as filters, so a new JobListAdapter must be built
 * after each pick for the filter to apply. onResume loads whatever is not cached yet.
 */
package app.jobsearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.jobsearch.settings.SettingsJobNotificationActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class JobSearchActivity extends BaseActivity {

	/**
	 * The three list views share the screen; every handler sets their visibility together so that
	 * only one shows.
	 */
	private PullToRefreshListView jobList;
	private PullToRefreshListView stateListView;
	private PullToRefreshListView specialityListView;
	private ImageButton refreshBtn;
	/**
	 * Its text is also the current speciality filter; the text "Speciality" means no filter.
	 */
	private TextView specialityBtn;
	/**
	 * Its text is also the current state filter, holding a state name; the text "State" means no
	 * filter.
	 */
	private TextView stateBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_search);

		jobList = (PullToRefreshListView) findViewById(R.id.joblist);
		// Online, a pull fetches fresh jobs. Offline, it rebuilds the adapter from the cached
		// userJobList instead.
		jobList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (isOnline()) {
					JobListAsycnTask jobListAsycnTask = new JobListAsycnTask(null,
							"/job_listing.php", null);
					jobListAsycnTask.execute();
				} else {
					if (userJobList != null) {
						JobListAdapter jobListAdapter = new JobListAdapter();
						jobList.setAdapter(jobListAdapter);
					}
					// Offline no task runs, so nothing else would end the refresh indicator; it
					// must be ended here.
					jobList.onRefreshComplete();
				}
			}
		});

		stateListView = (PullToRefreshListView) findViewById(R.id.stateList);
		stateListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (isOnline()) {
					JobListAsycnTask jobListAsycnTask = new JobListAsycnTask(null,
							"/states.php", null);
					jobListAsycnTask.execute();
				} else {
					if (stateList != null) {
						// The offline states refresh switches the screen to the cached state
						// picker, as the online task would on success.
						jobList.setVisibility(View.GONE);
						ItemList itemlist = new ItemList("/states.php",
								stateList);
						stateListView.setAdapter(itemlist);
						stateListView.setVisibility(View.VISIBLE);
						specialityListView.setVisibility(View.GONE);
					}
					stateListView.onRefreshComplete();
				}
			}
		});

		specialityListView = (PullToRefreshListView) findViewById(R.id.specialityList);
		specialityListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (isOnline()) {
					JobListAsycnTask jobListAsycnTask = new JobListAsycnTask(null,
							"/specialities.php", null);
					jobListAsycnTask.execute();
				} else {
					if (specialityList != null) {
						jobList.setVisibility(View.GONE);
						stateListView.setVisibility(View.GONE);
						ItemList itemlist = new ItemList(
								"/specialities.php", specialityList);
						specialityListView.setAdapter(itemlist);
						specialityListView.setVisibility(View.VISIBLE);
					}
					specialityListView.onRefreshComplete();
				}
			}
		});

		refreshBtn = (ImageButton) findViewById(R.id.refreshBtn);
		refreshBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the pull handler, this passes a progress message and never calls
				// onRefreshComplete, because no pull is in progress.
				if (isOnline()) {
					JobListAsycnTask jobListAsycnTask = new JobListAsycnTask(
							"loading...", "/job_listing.php", null);
					jobListAsycnTask.execute();
				} else {
					if (userJobList != null) {
						JobListAdapter jobListAdapter = new JobListAdapter();
						jobList.setAdapter(jobListAdapter);
					}
				}
			}
		});

		specialityBtn = (TextView) findViewById(R.id.specialityBtn);
		specialityBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fetches only when nothing is cached; once cached, the list is shown straight
				// from memory, online or not. Offline with no cache, the click does nothing.
				if (isOnline() && specialityList == null) {
					JobListAsycnTask jobListAsycnTask = new JobListAsycnTask(
							"loading..", "/specialities.php", null);
					jobListAsycnTask.execute();
				} else if (specialityList != null) {
					jobList.setVisibility(View.GONE);
					stateListView.setVisibility(View.GONE);
					ItemList itemlist = new ItemList(
							"/specialities.php", specialityList);
					specialityListView.setAdapter(itemlist);
					specialityListView.setVisibility(View.VISIBLE);
				}
			}
		});

		stateBtn = (TextView) findViewById(R.id.stateBtn);
		stateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same rule as the speciality button: fetch once, then reuse stateList.
				if (isOnline() && stateList == null) {
					JobListAsycnTask jobListAsycnTask = new JobListAsycnTask(
							"loading..", "/states.php", null);
					jobListAsycnTask.execute();
				} else if (stateList != null) {
					jobList.setVisibility(View.GONE);
					ItemList itemlist = new ItemList("/states.php",
							stateList);
					stateListView.setAdapter(itemlist);
					stateListView.setVisibility(View.VISIBLE);
					specialityListView.setVisibility(View.GONE);
				}
			}
		});

		// Marks the search tab as current in the footer and clears the other three tabs.
		footer_search_lyt = (LinearLayout) findViewById(R.id.footer_search_lyt);
		footer_setting_lyt = (LinearLayout) findViewById(R.id.footer_setting_lyt);
		footer_fav_lyt = (LinearLayout) findViewById(R.id.footer_fav_lyt);
		footer_timesheet_lyt = (LinearLayout) findViewById(R.id.footer_timesheet_lyt);
		footer_search_lyt.setBackgroundResource(R.drawable.footer_icon_bg);
		footer_setting_lyt.setBackgroundColor(Color.TRANSPARENT);
		footer_fav_lyt.setBackgroundColor(Color.TRANSPARENT);
		footer_timesheet_lyt.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Plain CallWebService is used here, not JobListAsycnTask, so these preloads never switch
		// which list is visible.
		if (isOnline() && specialityList == null) {
			CallWebService call = new CallWebService(null,
					"/specialities.php", null);
			call.execute();
		}
		if (isOnline() && stateList == null) {
			CallWebService call = new CallWebService(null, "/states.php",
					null);
			call.execute();
		}
		// Settings are fetched again whenever any one of the five static values is still null.
		if (isOnline()
				&& (SettingsJobNotificationActivity.sp1 == null || SettingsJobNotificationActivity.sp2 == null
						|| SettingsJobNotificationActivity.st1 == null || SettingsJobNotificationActivity.st2 == null
						|| SettingsJobNotificationActivity.st3 == null)) {
			SettingsAsycnTask settingsAsycnTask = new SettingsAsycnTask(null,
					"/get_user_setting.php", null);
			settingsAsycnTask.execute();
		}
		// Jobs are fetched only once per cache; later resumes just rebuild the adapter, which
		// reapplies the current filters.
		if (isOnline() && userJobList == null) {
			JobListAsycnTask jobListAsycnTask = new JobListAsycnTask(
					"Loading Jobs..", "/job_listing.php", null);
			jobListAsycnTask.execute();
		} else if (userJobList != null) {
			JobListAdapter jobListAdapter = new JobListAdapter();
			jobList.setAdapter(jobListAdapter);
		}

	}

	/**
	 * Filters once, in the constructor, into searchedArrayList; changing a filter has no effect
	 * until a new instance is set on jobList.
	 */
	class JobListAdapter extends BaseAdapter {
		LayoutInflater mInflater;

		public JobListAdapter() {
			mInflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Filter the jobs by the selected speciality and state
			searchedArrayList = userJobList;
			// The speciality text is matched against each job's "jobTitle", ignoring case; with
			// "ICU" selected, only rows whose jobTitle is "icu" in any case remain.
			if (!specialityBtn.getText().toString().equalsIgnoreCase("Speciality")) {
				ArrayList<HashMap<String, String>> tempArrayList = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < searchedArrayList.size(); i++) {
					if (specialityBtn.getText().toString()
							.equalsIgnoreCase(searchedArrayList.get(i).get("jobTitle"))) {
						tempArrayList.add(searchedArrayList.get(i));
					}
				}
				searchedArrayList = tempArrayList;
			}
			// The button holds a state name while jobs hold a code, so the name is first
			// translated through stateList's "name"→"code" pairs. A state name is only set from
			// the states picker, which is built from stateList.
			if (!stateBtn.getText().toString().equalsIgnoreCase("State")) {
				// If no name matches, the code stays empty and only jobs whose "state" is empty
				// pass.
				String stateCode = "";
				for (HashMap<String, String> hashMap : stateList) {
					if (hashMap.get("name").equalsIgnoreCase(stateBtn.getText().toString())) {
						stateCode = hashMap.get("code");
						break;
					}
				}
				ArrayList<HashMap<String, String>> tempArrayList = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < searchedArrayList.size(); i++) {
					if (stateCode.equalsIgnoreCase(searchedArrayList.get(i).get("state"))) {
						tempArrayList.add(searchedArrayList.get(i));
					}
				}
				searchedArrayList = tempArrayList;
			}
		}

		@Override
		public int getCount() {
			return searchedArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return searchedArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are not used; every row reports 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder viewholder = null;
			// Inflates a row only when there is no recycled view; recycled rows reuse the
			// TextViews cached in their tag.
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.raw_job_list, null);
				viewholder.header = (TextView) convertView
						.findViewById(R.id.header);
				viewholder.body = (TextView) convertView.findViewById(R.id.body);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}

			// The header reads jobTitle-state shiftName, for example "ICU-TX Night".
			viewholder.header.setText(searchedArrayList.get(position).get(
					"jobTitle")
					+ "-"
					+ searchedArrayList.get(position).get("state") + " " + searchedArrayList.get(position).get("shiftName"));
			viewholder.body.setText(searchedArrayList.get(position).get(
					"jobDescription"));

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							JobDetailViewActivity.class);
					// position indexes the filtered searchedArrayList, not userJobList. This
					// screen is then finished instead of kept on the back stack.
					currentPos = position;
					intent.putExtra("calling_activity", "jobsearch");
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

	/**
	 * Serves both pickers; action, a request path, decides which button the rows are compared
	 * against and written to.
	 */
	class ItemList extends BaseAdapter {
		String action;
		ArrayList<HashMap<String, String>> arrayList;
		LayoutInflater mInflater;

		public ItemList(String action,
				ArrayList<HashMap<String, String>> arrayList) {
			super();
			this.action = action;
			this.arrayList = arrayList;
			mInflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewholder = null;
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.raw_name_list, null);
				viewholder.name = (TextView) convertView
						.findViewById(R.id.name);
				viewholder.checkmark = (ImageView) convertView
						.findViewById(R.id.checkmark);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}

			// Shows the checkmark only on the row whose name equals the current button text, so
			// the active choice stays marked after scrolling.
			if (action.equalsIgnoreCase("/specialities.php")) {
				if (specialityBtn.getText().toString()
						.equalsIgnoreCase(arrayList.get(position).get("name"))) {
					viewholder.checkmark.setVisibility(View.VISIBLE);
				} else {
					viewholder.checkmark.setVisibility(View.GONE);
				}
			} else {
				if (stateBtn.getText().toString()
						.equalsIgnoreCase(arrayList.get(position).get("name"))) {
					viewholder.checkmark.setVisibility(View.VISIBLE);
				} else {
					viewholder.checkmark.setVisibility(View.GONE);
				}
			}

			viewholder.name.setText(arrayList.get(position).get("name"));
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Writes the choice into the button, then builds a new JobListAdapter so the
					// changed filter is applied, and returns to the job list.
					String selectedText = arrayList.get(position).get("name");
					if (action.equalsIgnoreCase("/specialities.php")) {
						specialityBtn.setText(selectedText);
					} else {
						stateBtn.setText(selectedText);
					}
					JobListAdapter jobListAdapter = new JobListAdapter();
					jobList.setAdapter(jobListAdapter);
					jobList.setVisibility(View.VISIBLE);
					stateListView.setVisibility(View.GONE);
					specialityListView.setVisibility(View.GONE);
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView name;
			ImageView checkmark;
		}
	}

	/**
	 * Keeps its own copy of action because onPostExecute switches on it to choose the list to
	 * show.
	 */
	class JobListAsycnTask extends CallWebService {
		String action;

		public JobListAsycnTask(String processMessage, String action,
				HashMap<String, String> requestParams) {
			super(processMessage, action, requestParams);
			this.action = action;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Each branch acts only when its cached list is non-null, so a failed request leaves
			// the current view as it was.
			if (action.equalsIgnoreCase("/job_listing.php")) {
				if (userJobList != null) {
					JobListAdapter jobListAdapter = new JobListAdapter();
					jobList.setAdapter(jobListAdapter);
					jobList.setVisibility(View.VISIBLE);
					stateListView.setVisibility(View.GONE);
					specialityListView.setVisibility(View.GONE);
				}
			} else if (action.equalsIgnoreCase("/states.php")) {
				if (stateList != null) {
					jobList.setVisibility(View.GONE);
					ItemList itemlist = new ItemList("/states.php",
							stateList);
					stateListView.setAdapter(itemlist);
					stateListView.setVisibility(View.VISIBLE);
					specialityListView.setVisibility(View.GONE);
				}
			} else if (action.equalsIgnoreCase("/specialities.php")) {
				if (specialityList != null) {
					jobList.setVisibility(View.GONE);
					stateListView.setVisibility(View.GONE);
					ItemList itemlist = new ItemList(
							"/specialities.php", specialityList);
					specialityListView.setAdapter(itemlist);
					specialityListView.setVisibility(View.VISIBLE);
				}
			}

			// Any of the three pulls could have started this task, so all three refresh indicators
			// are ended.
			jobList.onRefreshComplete();
			stateListView.onRefreshComplete();
			specialityListView.onRefreshComplete();
		}

	}

	/**
	 * Copies the user's two speciality and three state settings into
	 * SettingsJobNotificationActivity's static fields, but only when the response status is
	 * "success".
	 */
	public class SettingsAsycnTask extends CallWebService {
		String action;

		public SettingsAsycnTask(String processMessage, String action,
				HashMap<String, String> requestParams) {
			super(processMessage, action, requestParams);
			this.action = action;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (hashMap != null && hashMap.get("status").equalsIgnoreCase("success")) {
				SettingsJobNotificationActivity.sp1 = hashMap.get("speciality1");
				SettingsJobNotificationActivity.sp2 = hashMap.get("speciality2");

				SettingsJobNotificationActivity.st1 = hashMap.get("state1");
				SettingsJobNotificationActivity.st2 = hashMap.get("state2");
				SettingsJobNotificationActivity.st3 = hashMap.get("state3");
			}
			// Clears the shared response so a later reader does not pick up this one.
			hashMap = null;
		}
	}
}
