/*
 * Builds the ringtone list page: each new view pairs the names in R.array.name with the sounds in
 * Variables.mySounds and puts the resulting models into two lists. rawlist backs the adapter and
 * is rebuilt by MainActivity.filter; searchlist keeps the full set to filter from. The lists, list
 * views and adapter are public statics, so MainActivity reads them directly, and each new view
 * replaces them.
 */
package apps.fortuneappsdev.popularphoneringtones.ringtone.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import apps.fortuneappsdev.popularphoneringtones.R;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.bean.RingtoneModel;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.database.DatabaseHelper;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.variables.Variables;
import apps.fortuneappsdev.popularphoneringtones.ringtone.adapter.RingToneAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class RingtoneFragment extends SherlockFragment {
	public static ListView list_ring, list_search;
	public static RingToneAdapter ringToneRawListAdapter;
	public static ArrayList<RingtoneModel> rawlist, searchlist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview, container, false);
		// A new DatabaseHelper is stored in Variables.helper each time the view is created.
		Variables.helper = new DatabaseHelper(getActivity());
		list_ring = (ListView) view.findViewById(R.id.list_ring);
		list_search = (ListView) view.findViewById(R.id.list_search);
		TextView txt_no_fav = (TextView) view.findViewById(R.id.txt_no_fav);
		txt_no_fav.setVisibility(View.GONE);
		rawlist = new ArrayList<RingtoneModel>();
		searchlist = new ArrayList<RingtoneModel>();

		Variables.name = getResources().getStringArray(R.array.name);
		// The loop follows mySounds' length, so the name array must have at least as many entries
		// or indexing it fails.
		for (int i = 0; i <= Variables.mySounds.length - 1; i++) {

			RingtoneModel data = new RingtoneModel(Variables.name[i],
					Variables.mySounds[i]);
			rawlist.add(data);
			// The same model objects go into both lists, so filtering changes which objects show,
			// not the objects.
			searchlist.add(data);

		}
		ringToneRawListAdapter = new RingToneAdapter(getActivity(),
				R.layout.list_raw, rawlist);
		list_ring.setAdapter(ringToneRawListAdapter);
		ringToneRawListAdapter.notifyDataSetChanged();
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Each time state is saved, the fragment is also marked as visible to the user.
		setUserVisibleHint(true);
	}
}
