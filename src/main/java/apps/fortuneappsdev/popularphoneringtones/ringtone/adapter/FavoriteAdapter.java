/*
 * Reuses RingToneAdapter's rows and play logic for the favourites list. Its overridden hooks keep
 * its play state in these static fields and mark tabOpen as 2. RingToneAdapter.clearState resets
 * both classes' fields, so starting a sound in either list clears the highlight here.
 */
package apps.fortuneappsdev.popularphoneringtones.ringtone.adapter;

import android.content.Context;

import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.bean.RingtoneModel;

import java.util.List;

/**
 * The favourites' rows: like the ringtones' rows, with a play state of their own.
 */
public class FavoriteAdapter extends RingToneAdapter {
    public static String ringName = "";
    public static boolean ispause = false;

    public FavoriteAdapter(Context context, int resource, List<RingtoneModel> list) {
        super(context, resource, list);
    }

    @Override
    String playing() {
        return ringName;
    }

    @Override
    boolean paused() {
        return ispause;
    }

    @Override
    void setState(String name, boolean pause) {
        ringName = name;
        ispause = pause;
    }

    @Override
    int tab() {
        return 2;
    }
}
