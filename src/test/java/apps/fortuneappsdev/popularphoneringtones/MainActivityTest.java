/*
 * Robolectric tests of MainActivity's behaviour, driven through its views: playback in both lists,
 * favourites that outlast the activity, tabs, search, store links, dialogs, the ad fallback and
 * the tracker. Before each test, launch resets the static app state and starts a fresh, resumed
 * MainActivity. isSplash is set to false so that the main screen stays open. The helpers build
 * rows straight from a list's adapter, tap their child views and read which drawable resource an
 * icon came from.
 */
package apps.fortuneappsdev.popularphoneringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.FavoriteFragment;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.FullScreenAd;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.MainActivity;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.RingtoneFragment;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.variables.Variables;
import apps.fortuneappsdev.popularphoneringtones.ringtone.adapter.FavoriteAdapter;
import apps.fortuneappsdev.popularphoneringtones.ringtone.adapter.RingToneAdapter;

import com.google.android.gms.ads.AdView;
import com.mobileapptracker.MobileAppTracker;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void launch() {
        // A 500 ms duration lets MediaPlayer.create succeed and lets a test wait for a sound to
        // finish.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The app's statics outlive one test.
        Variables.isSplash = false;
        Variables.tabOpen = 0;
        Variables.mpRaw = null;
        // The chained assignments give both adapters' fields the same value in one line.
        RingToneAdapter.ringName = FavoriteAdapter.ringName = "";
        RingToneAdapter.ispause = FavoriteAdapter.ispause = false;
        // A fixed ANDROID_ID, which trackerGetsTheAndroidIdAndEachResume expects the tracker to
        // report.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4");
        start(Robolectric.buildActivity(MainActivity.class));
    }

    private void start(ActivityController<MainActivity> next) {
        // setup drives the activity from create through resume and visible; idling then runs
        // posted work such as dialogs.
        controller = next.setup();
        main = controller.get();
        ShadowLooper.idleMainLooper();
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row with no recycled view, so it reflects the adapter's current state
        // even for rows that are off screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(ListView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }

    private static int icon(ListView list, int position, int id) {
        // The resource ID a drawable was created from tells play from pause and fav_on from
        // fav_off.
        return shadowOf(((ImageView) row(list, position).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each name gets a trailing ';', so two rows give "Alarm;Digital Beep;".
            names.append(((TextView) row(list, i).findViewById(R.id.txt_name)).getText()).append(';');
        }
        return names.toString();
    }

    private ListView favorites() {
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.pager);
        // The favourites page must already be attached: the loop has no bound and ends only on a
        // match.
        for (int i = 0;; i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.list_ring);
            if (list.getAdapter() == FavoriteFragment.favoriteAdapter) {
                return list;
            }
        }
    }

    private void storeApp(String scheme) {
        // Registers a fake activity that takes VIEW intents with the given scheme, so store links
        // with that scheme resolve to it.
        ComponentName app = new ComponentName("store." + scheme, "Viewer");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the click handler and the dismissal run before the test checks anything.
        ShadowLooper.idleMainLooper();
    }

    private String opened() {
        // Pops the next started intent and returns its data URI; each call uses up one intent.
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    @Test
    public void ringtonesPlayPauseAndSwitch() {
        ListView list = RingtoneFragment.list_ring;
        // The rows must match R.array.name in order.
        assertEquals(String.join(";", main.getResources().getStringArray(R.array.name)) + ";", names(list));
        tap(list, 0, R.id.img_play);
        assertTrue(Variables.mpRaw.isPlaying());
        assertEquals("Classic Bell", RingToneAdapter.ringName);
        assertEquals(R.drawable.pause, icon(list, 0, R.id.img_play));
        // A second tap on the same row pauses it; the third tap resumes it.
        tap(list, 0, R.id.img_play);
        assertTrue(RingToneAdapter.ispause);
        assertFalse(Variables.mpRaw.isPlaying());
        tap(list, 0, R.id.img_play);
        assertTrue(Variables.mpRaw.isPlaying());
        // Tapping another row replaces the player and moves the mark.
        tap(list, 1, R.id.img_play);
        assertEquals("Digital Beep", RingToneAdapter.ringName);
        assertTrue(Variables.mpRaw.isPlaying());
        // Past the 500 ms duration, the completion listener clears the mark.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("", RingToneAdapter.ringName);
    }

    @Test
    public void favouriteStaysAfterRecreate() {
        tap(RingtoneFragment.list_ring, 2, R.id.img_fav);
        // The database file outlives the destroyed activity, so the new one reads row 2 back as a
        // favourite.
        controller.pause().stop().destroy();
        start(Robolectric.buildActivity(MainActivity.class));
        assertEquals(R.drawable.fav_on, icon(RingtoneFragment.list_ring, 2, R.id.img_fav));
        assertEquals("Old Phone;", names(favorites()));
    }

    @Test
    public void favouritesPagePlaysAndEmpties() {
        // Rows 0 and 4 are added in that order, so the favourites list reads Classic Bell, then
        // Alarm.
        tap(RingtoneFragment.list_ring, 0, R.id.img_fav);
        tap(RingtoneFragment.list_ring, 4, R.id.img_fav);
        main.findViewById(R.id.rl_favorites).performClick();
        ListView list = favorites();
        assertEquals("Classic Bell;Alarm;", names(list));
        // Playing from the favourites list uses FavoriteAdapter's fields and records tab 2.
        tap(list, 1, R.id.img_play);
        assertEquals("Alarm", FavoriteAdapter.ringName);
        assertEquals(2, Variables.tabOpen);
        tap(list, 1, R.id.img_play);
        assertTrue(FavoriteAdapter.ispause);
        // The first tap removes Classic Bell; after the refresh, position 0 is Alarm, which the
        // second tap removes.
        tap(list, 0, R.id.img_fav);
        tap(list, 0, R.id.img_fav);
        assertEquals(0, list.getAdapter().getCount());
        // The empty view set by FavoriteFragment shows once the adapter has no rows.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }

    @Test
    public void tabsSwitchPageAndHeader() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // The search icon shows on the ringtones tab. After search is opened, switching to
        // favourites hides the search bar, and switching back shows it again.
        main.findViewById(R.id.rl_ringtones).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_serach_apps).getVisibility());
        main.findViewById(R.id.img_serach_apps).performClick();
        main.findViewById(R.id.rl_favorites).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.rl_searchbar).getVisibility());
        main.findViewById(R.id.rl_ringtones).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_searchbar).getVisibility());
        // Moving the pager directly must update the header too: the search icon hides on page 1.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, main.findViewById(R.id.img_serach_apps).getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_serach_apps).getVisibility());
    }

    @Test
    public void pausingStopsTheSound() {
        controller.pause().resume();
        tap(RingtoneFragment.list_ring, 3, R.id.img_play);
        // Pausing the activity releases the player and clears the play mark.
        controller.pause();
        assertNull(Variables.mpRaw);
        assertEquals("", RingToneAdapter.ringName);
    }

    @Test
    public void searchFiltersAndClears() {
        main.findViewById(R.id.img_serach_apps).performClick();
        EditText search = (EditText) main.findViewById(R.id.ed_search);
        // "Al" matches Alarm and also Digital Beep, so the filter ignores case and matches
        // anywhere in the name.
        search.setText("Al");
        assertEquals("Alarm;Digital Beep;", names(RingtoneFragment.list_ring));
        tap(RingtoneFragment.list_ring, 0, R.id.img_play);
        // Clearing the text brings back all six rows and stops the sound that was playing.
        search.setText("");
        assertEquals(6, RingtoneFragment.list_ring.getAdapter().getCount());
        assertNull(Variables.mpRaw);
        // The field keeps only the first five characters: "marimbas" becomes "marim".
        search.setText("marimbas");
        assertEquals("marim", search.getText().toString());
        // Back from search shows the main content again, with the full list.
        main.findViewById(R.id.img_back).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_content).getVisibility());
        assertEquals(6, RingtoneFragment.list_ring.getAdapter().getCount());
    }

    @Test
    public void rateUsAndMoreApps() {
        // With checkActivities on, startActivity throws when nothing handles an intent, so a link
        // can only reach the store apps registered here.
        shadowOf(main.getApplication()).checkActivities(true);
        storeApp("http");
        main.findViewById(R.id.img_rateus).performClick();
        // With only an http handler, Rate us falls back to the web page; once a market handler
        // exists, it uses the market link.
        assertEquals("http://play.google.com/store/apps/details?id=" + main.getPackageName(), opened());
        storeApp("market");
        main.findViewById(R.id.img_rateus).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), opened());
        main.findViewById(R.id.img_moreapps).performClick();
        // The positive button opens the publisher search; the negative button shows a toast
        // instead.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://search?q=pub:\"Fortune Apps Dev\"", opened());
        main.findViewById(R.id.img_moreapps).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Try them later!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyNoticeOnce() {
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        // The privacy dialog shows on the first start and cannot be cancelled by Back or an
        // outside tap.
        assertFalse(shadowOf(privacy).isCancelable());
        TextView message = (TextView) privacy.findViewById(android.R.id.message);
        assertEquals(main.getText(R.string.privacy_Text1).toString(), message.getText().toString());
        // LinkMovementMethod makes the links in the message tappable.
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        press(privacy, AlertDialog.BUTTON_POSITIVE);
        assertFalse(privacy.isShowing());
        // The reset leaves only dialogs from the new activity; once the notice is accepted, none
        // appears.
        ShadowAlertDialog.reset();
        start(Robolectric.buildActivity(MainActivity.class));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backKeyShowsTheOtherAppsAndExits() {
        // A sound plays so the test can check that Exit releases it.
        tap(RingtoneFragment.list_ring, 0, R.id.img_play);
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(exit).isCancelable());
        // The dialog's view is the ScrollView; its first child holds one row for each app, nine
        // here.
        ViewGroup apps = (ViewGroup) ((ViewGroup) shadowOf(exit).getView()).getChildAt(0);
        assertEquals(9, apps.getChildCount());
        apps.getChildAt(8).performClick();
        assertEquals("market://details?id=apps.fortuneappsdev.gunsoundsandringtones", opened());
        // Exit releases the player and finishes the activity.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(Variables.mpRaw);
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstStartFallsBackToFullScreenAdOnce() {
        // With isSplash true, the main screen hands over to FullScreenAd and finishes.
        Variables.isSplash = true;
        start(Robolectric.buildActivity(MainActivity.class));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenAd.class.getName(), next.getComponent().getClassName());
        FullScreenAd ad = Robolectric.buildActivity(FullScreenAd.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // FullScreenAd finishes only in openMain, which runs when its ad closes or fails to load
        // and starts MainActivity.
        assertTrue(ad.isFinishing());
        next = shadowOf(ad).getNextStartedActivity();
        // The second main screen stays open and shows a single AdView in its banner.
        start(Robolectric.buildActivity(MainActivity.class, next));
        assertFalse(main.isFinishing());
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.banner);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void trackerGetsTheAndroidIdAndEachResume() throws InterruptedException {
        MobileAppTracker tracker = main.mobileAppTracker;
        // Polls up to 100 times at 20 ms intervals, about two seconds, until the tracker has its
        // ID.
        for (int i = 0; i < 100 && tracker.getAndroidId() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("a1b2c3d4", tracker.getAndroidId());
        int sessions = tracker.getSessionCount();
        // Each resume counts one more session.
        controller.pause().resume();
        assertEquals(sessions + 1, tracker.getSessionCount());
    }
}
