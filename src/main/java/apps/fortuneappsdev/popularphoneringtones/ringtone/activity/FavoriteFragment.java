/*
 * Shows the stored favourites as a list on the second page of the pager, reading them through the
 * shared Variables.helper. onCreateView builds a FavoriteAdapter and keeps it in a static field.
 * That lets refresh, which the adapters' heart buttons call, reload the rows without holding the
 * fragment. Until the first view exists, refresh does nothing.
 */
package apps.fortuneappsdev.popularphoneringtones.ringtone.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import apps.fortuneappsdev.popularphoneringtones.R;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.variables.Variables;
import apps.fortuneappsdev.popularphoneringtones.ringtone.adapter.FavoriteAdapter;

import com.actionbarsherlock.app.SherlockFragment;

public class FavoriteFragment extends SherlockFragment {
    /**
     * Replaced each time a view is created; stays null until then, which refresh and
     * RingToneAdapter.showState both check.
     */
    public static FavoriteAdapter favoriteAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview, container, false);
        ListView list_fav = (ListView) view.findViewById(R.id.list_ring);
        // txt_no_fav shows while the list is empty.
        list_fav.setEmptyView(view.findViewById(R.id.txt_no_fav));
        // Reads the favourites table once here; later changes only arrive through refresh.
        favoriteAdapter = new FavoriteAdapter(getActivity(), R.layout.list_raw, Variables.helper.getFavorites());
        list_fav.setAdapter(favoriteAdapter);
        return view;
    }

    /**
     * Loads the favourites again after one is set or taken out on either page.
     */
    public static void refresh() {
        if (favoriteAdapter != null) {
            favoriteAdapter.clear();
            favoriteAdapter.addAll(Variables.helper.getFavorites());
        }
    }
}
