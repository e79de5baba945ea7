/*
 * Supplies the main screen's two pages to a ViewPager: position 0 makes a RingtoneFragment and any
 * other position a FavoriteFragment.
 */
package apps.fortuneappsdev.popularphoneringtones.ringtone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.FavoriteFragment;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.RingtoneFragment;

/**
 * Page 0 is the ringtones, page 1 the favourites.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for that
        // page yet, so each call builds a new one.
        return position == 0 ? new RingtoneFragment() : new FavoriteFragment();
    }

    @Override
    public int getCount() {
        // Fixed at two; the tests check this count.
        return 2;
    }
}
