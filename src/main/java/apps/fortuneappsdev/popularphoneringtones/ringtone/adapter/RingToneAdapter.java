/*
 * Binds RingtoneModel rows for both lists and drives the shared player in Variables.mpRaw. Each
 * adapter class keeps its own static playing name and pause flag, which it exposes through the
 * playing, paused, setState and tab hooks. getView colours each row and picks its icons from those
 * hooks. A play tap either toggles the current row or replaces the player, and showState then
 * redraws both lists. RingtoneFragment.ringToneRawListAdapter must exist before any tap.
 */
package apps.fortuneappsdev.popularphoneringtones.ringtone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.fortuneappsdev.popularphoneringtones.R;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.FavoriteFragment;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.RingtoneFragment;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.bean.RingtoneModel;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.variables.Variables;

import java.util.List;

/**
 * Rows with a play/pause control and a favourite control. One sound plays at a time, in either list.
 */
public class RingToneAdapter extends ArrayAdapter<RingtoneModel> {
    /**
     * The name of the row that plays or is paused, "" when none.
     */
    public static String ringName = "";
    /**
     * True while the row named by ringName is paused rather than playing.
     */
    public static boolean ispause = false;
    private final int resource;

    public RingToneAdapter(Context context, int resource, List<RingtoneModel> list) {
        super(context, resource, list);
        this.resource = resource;
    }

    // FavoriteAdapter keeps its play state in its own fields and plays as tab 2.
    String playing() {
        return ringName;
    }

    boolean paused() {
        return ispause;
    }

    void setState(String name, boolean pause) {
        ringName = name;
        ispause = pause;
    }

    int tab() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; otherwise inflates the layout passed to the
        // constructor.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        final RingtoneModel ring = getItem(position);
        // Matches on the name rather than the position, so the marked row stays right when a
        // search filter shifts positions.
        boolean current = ring.getRingName().equals(playing());
        ((TextView) row.findViewById(R.id.txt_name)).setText(ring.getRingName());
        // Transparent when the row is not current; otherwise one colour while paused and another
        // while playing.
        row.setBackgroundColor(!current ? Color.TRANSPARENT : paused() ? 0xFFFFE0B2 : 0xFFC8E6C9);
        ImageView img_play = (ImageView) row.findViewById(R.id.img_play);
        // Only the current row, while it plays, shows pause; every other row shows play.
        img_play.setImageResource(current && !paused() ? R.drawable.pause : R.drawable.play);
        img_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                play(ring);
            }
        });
        ImageView img_fav = (ImageView) row.findViewById(R.id.img_fav);
        img_fav.setImageResource(
                Variables.helper.isFavorite(ring.getRingName()) ? R.drawable.fav_on : R.drawable.fav_off);
        img_fav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Variables.helper.isFavorite(ring.getRingName())) {
                    Variables.helper.removeFavorite(ring.getRingName());
                } else {
                    Variables.helper.addFavorite(ring);
                }
                // Reloads the favourites and redraws the ringtones list so both pages show the
                // same heart: for example, tapping Alarm's heart on the favourites page also turns
                // it off on the ringtones page.
                FavoriteFragment.refresh();
                RingtoneFragment.ringToneRawListAdapter.notifyDataSetChanged();
            }
        });
        return row;
    }

    private void play(RingtoneModel ring) {
        // A second tap on the current row toggles it: a paused row resumes and a playing row
        // pauses.
        if (ring.getRingName().equals(playing())) {
            if (paused()) {
                Variables.mpRaw.start();
            } else {
                Variables.mpRaw.pause();
            }
            // Reads paused() before updating the state, so the flag flips: a playing row calls
            // pause() and its false flag becomes true.
            setState(ring.getRingName(), !paused());
        } else {
            // Any other row first releases the old player and clears both adapters' marks, so at
            // most one row in either list is marked.
            Variables.stopPlay();
            clearState();
            Variables.mpRaw = MediaPlayer.create(getContext(), ring.getSound());
            // A sound that ends by itself clears the marks and redraws; with a 500 ms sound,
            // ringName is "" once the looper has run past 600 ms.
            Variables.mpRaw.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    clearState();
                    showState();
                }
            });
            Variables.mpRaw.start();
            // Records which list played last: 1 here, 2 from FavoriteAdapter.
            Variables.tabOpen = tab();
            setState(ring.getRingName(), false);
        }
        // Runs after both branches, so both lists redraw on every tap.
        showState();
    }

    /**
     * Resets both classes' fields, whichever adapter calls it.
     */
    private static void clearState() {
        ringName = "";
        ispause = false;
        FavoriteAdapter.ringName = "";
        FavoriteAdapter.ispause = false;
    }

    private static void showState() {
        RingtoneFragment.ringToneRawListAdapter.notifyDataSetChanged();
        // The favourites adapter exists only after its page has built a view.
        if (FavoriteFragment.favoriteAdapter != null) {
            FavoriteFragment.favoriteAdapter.notifyDataSetChanged();
        }
    }
}
