/*
 * Lists the user's favourite jobs from the cached userJobList and highlights the favourites footer
 * tab. The adapter keeps entries whose "favorite" value is "1" and puts that filtered list into
 * the shared searchedArrayList, so the detail screen pages through favourites only. Tapping a row
 * stores its index in currentPos, then opens the detail screen marked as coming from "favourite"
 * and closes this screen.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteJobActivity extends BaseActivity {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_job_list);
		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new FavouriteJobListAdapter());
		footer_search_lyt = (LinearLayout) findViewById(R.id.footer_search_lyt);
		footer_setting_lyt = (LinearLayout) findViewById(R.id.footer_setting_lyt);
		footer_fav_lyt = (LinearLayout) findViewById(R.id.footer_fav_lyt);
		footer_timesheet_lyt = (LinearLayout) findViewById(R.id.footer_timesheet_lyt);

		// Only the favourites tab gets the highlight background; the other three are cleared.
		footer_search_lyt.setBackgroundColor(Color.TRANSPARENT);
		footer_setting_lyt.setBackgroundColor(Color.TRANSPARENT);
		footer_fav_lyt.setBackgroundResource(R.drawable.footer_icon_bg);
		footer_timesheet_lyt.setBackgroundColor(Color.TRANSPARENT);
	}

	@SuppressWarnings("unchecked")
	class FavouriteJobListAdapter extends BaseAdapter {

		LayoutInflater mInflater;

		/**
		 * userJobList must already be loaded, and every entry needs a "favorite" value, because
		 * both are read without checks.
		 */
		public FavouriteJobListAdapter() {
			mInflater = (LayoutInflater) FavoriteJobActivity.this
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			searchedArrayList = userJobList;
			// keep only the jobs marked as favourite
			ArrayList<HashMap<String, String>> temp = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < searchedArrayList.size(); i++) {
				if(searchedArrayList.get(i).get("favorite").equalsIgnoreCase("1")){
					temp.add(searchedArrayList.get(i));
				}
			}
			// The filtered list holds the same map objects as userJobList, so edits to an entry
			// show up in both lists.
			searchedArrayList = temp;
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
			// Rows have no stable id; clicks use the position instead.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			// A recycled row reuses the TextViews cached in its tag, which skips inflating and
			// looking up views again.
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

			// Header is title, dash, state, space, shift: for example "RN", "CA", "Days" gives
			// "RN-CA Days".
			viewholder.header.setText(searchedArrayList.get(position).get("jobTitle")+"-"+searchedArrayList.get(position).get("state")+" "+searchedArrayList.get(position).get("shiftName"));
			viewholder.body.setText(searchedArrayList.get(position).get("jobDescription"));

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
					FavoriteJobActivity.this.getApplicationContext(),JobDetailViewActivity.class);
					// The position indexes the filtered list, which is the one the detail screen
					// reads.
					currentPos = position;
					intent.putExtra("calling_activity","favourite");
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

}
