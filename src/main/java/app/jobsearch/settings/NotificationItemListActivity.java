/*
 * Lets the user pick one state or speciality for a notification setting. onCreate reads the
 * "calling" and "which" extras and hands them to ItemList. ItemList lists stateList or
 * specialityList and ticks the row whose code equals the matching static field of
 * SettingsJobNotificationActivity. A tap writes that row's code into the field, returns the row's
 * name with RESULT_OK and finishes. A "which" of 1 to 5 picks sp1, sp2, st1, st2 or st3 in that
 * order.
 */
package app.jobsearch.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.jobsearch.BaseActivity;
import app.jobsearch.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationItemListActivity extends BaseActivity {
	private ListView listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.state_speciality_list);
		// A missing "which" defaults to 0, which matches no case in getView, so no field is read
		// or written.
		int which = getIntent().getIntExtra("which", 0);
		String calling = getIntent().getStringExtra("calling");
		listview = (ListView) findViewById(R.id.list);
		listview.setAdapter(new ItemList(calling,which));
	}
	public void back(View v){
		finish();
	}
	
	class ItemList extends BaseAdapter {
		LayoutInflater mInflater;
		ArrayList<HashMap<String, String>> arrayList;
		int which;
		String calling;
		class ViewHolder {
			TextView name;
			ImageView checkmark;
		}

		public ItemList(String calling ,int id) {
			mInflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Any value other than "state", case ignored, selects specialityList; a null "calling"
			// extra throws on this call.
			if(calling.equalsIgnoreCase("state")){
				arrayList = stateList;
			}
			else{
				arrayList = specialityList;
			}
			which = id;
			this.calling = calling;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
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
			// For a "which" outside 1 to 5, code stays "none", so only a row whose code is "none"
			// would be ticked.
			String code = "none";
			switch (which) {
			case 1:{
				code = SettingsJobNotificationActivity.sp1;
				break;
			}
			case 2:{
				code = SettingsJobNotificationActivity.sp2;
				break;
			}
			case 3:{
				code = SettingsJobNotificationActivity.st1;
				break;
			}
			case 4:{
				code = SettingsJobNotificationActivity.st2;
				break;
			}
			case 5:{
				code = SettingsJobNotificationActivity.st3;
				break;
			}
			default:
				break;
			}
			// The match ignores case, so a stored code "ca" ticks a row whose code is "CA".
			if(code != null && code.equalsIgnoreCase(arrayList.get(position).get("code"))){
				viewholder.checkmark.setVisibility(View.VISIBLE);
			}else{
				viewholder.checkmark.setVisibility(View.GONE);
			}
			// Rows named "State" or "Speciality" are shown as "All";
			// SettingsJobNotificationActivity maps the returned name the same way.
			if(arrayList.get(position).get("name").equalsIgnoreCase("State") || arrayList.get(position).get("name").equalsIgnoreCase("Speciality")){
				viewholder.name.setText("All");
			}
			else{
				viewholder.name
				.setText(arrayList.get(position).get("name"));
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent data = new Intent();
					data.putExtra("name", arrayList.get(position).get("name"));
					// The caller updates labels and saves only on RESULT_OK.
					setResult(RESULT_OK, data);
					// The static field is written before finish, so the caller's onActivityResult,
					// which runs after this activity closes, saves a map that already holds the
					// new code.
					switch (which) {
					case 1:{
						SettingsJobNotificationActivity.sp1 = arrayList.get(position).get("code");
						break;
					}
					case 2:{
						SettingsJobNotificationActivity.sp2 = arrayList.get(position).get("code");
						break;
					}
					case 3:{
						SettingsJobNotificationActivity.st1 = arrayList.get(position).get("code");
						break;
					}
					case 4:{
						SettingsJobNotificationActivity.st2 = arrayList.get(position).get("code");
						break;
					}
					case 5:{
						SettingsJobNotificationActivity.st3 = arrayList.get(position).get("code");
						break;
					}
					default:
						break;
					}
					
					finish();
				}
			});
			return convertView;
			
		}

	}
}
