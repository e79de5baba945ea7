/*
 * Holds process-wide static state that activities, fragments and adapters read and write directly:
 * the sound list, the one MediaPlayer, the database helper, the screen size and the ad flags. The
 * values outlive any single activity within a process, so every screen sees the same player and
 * helper.
 */
package apps.fortuneappsdev.popularphoneringtones.ringtone.activity.variables;

import android.media.MediaPlayer;

import apps.fortuneappsdev.popularphoneringtones.R;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.database.DatabaseHelper;

/**
 * State shared by the screens and lists.
 */
public class Variables {
    public static String[] name;
    /**
     * One sound for each entry of R.array.name, in the same order.
     */
    public static int[] mySounds = { R.raw.classic_bell, R.raw.digital_beep, R.raw.old_phone, R.raw.marimba,
            R.raw.alarm, R.raw.zen_chime };
    /**
     * The single player shared by both lists; it is null before the first play and after stopPlay.
     */
    public static MediaPlayer mpRaw;
    /**
     * 1 while the ringtones list plays, 2 while the favourites list plays, 0 before anything has played.
     */
    public static int tabOpen = 0;
    public static DatabaseHelper helper;
    public static int displaywidth, displayheight;
    /**
     * True until the first main screen has asked for its interstitial.
     */
    public static boolean isSplash = true;
    public static boolean isAdmob = false;

    /**
     * Stops playback but keeps the object; unlike stopPlay, it neither releases the player nor
     * clears mpRaw.
     */
    public static void mpRawStop() {
        if (mpRaw != null) {
            mpRaw.stop();
        }
    }

    /**
     * Releases the native player and clears the field, so a second call does nothing.
     */
    public static void stopPlay() {
        if (mpRaw != null) {
            mpRaw.release();
            mpRaw = null;
        }
    }
}
