/*
 * Runs the main screen of a ringtone app: a two-page pager for the ringtone list and favorites, a
 * header bar that switches pages and opens a search box, a banner ad, a one-time privacy dialog
 * and an exit dialog. Header clicks, action-bar tabs and pager swipes all feed one another, so any
 * of them ends in favorites() or ringtones(), which redraw the header and set ringTonesPage.
 * Search text goes through filter(), which rebuilds the static lists owned by RingtoneFragment in
 * place. Playback state held in Variables and the adapters' static fields is reset whenever search
 * is cleared, the screen pauses or the app exits.
 */
package apps.fortuneappsdev.popularphoneringtones.ringtone.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.alertdialog.AnimatedAlertDialog;
import apps.fortuneappsdev.alertdialog.AnimatedAppInfo;
import apps.fortuneappsdev.popularphoneringtones.R;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.bean.RingtoneModel;
import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.variables.Variables;
import apps.fortuneappsdev.popularphoneringtones.ringtone.adapter.FavoriteAdapter;
import apps.fortuneappsdev.popularphoneringtones.ringtone.adapter.RingToneAdapter;
import apps.fortuneappsdev.popularphoneringtones.ringtone.adapter.ViewPagerAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mobileapptracker.MobileAppTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class MainActivity extends SherlockFragmentActivity implements View.OnClickListener {

    /* Admob and Facebook ads */
    private AdView adView;
    /**
     * Created only when the splash path picks the Facebook interstitial; otherwise it stays null,
     * which onDestroy checks.
     */
    private InterstitialAd interstitialAd;

    /**
     * Mirrors the stored "FirstTimePrivacyFlag" preference; true until the privacy dialog's OK
     * button is pressed.
     */
    private boolean FirstTimePrivacyFlag;

    ActionBar mActionBar;
    EditText ed_search;

    /**
     * Set in onCreate and static, so other classes read the default preferences through it once
     * this activity has been created.
     */
    public static SharedPreferences prefs = null;

    public static String APP_NAME;

    ViewPager mPager;
    ActionBar.Tab tab;

    TextView txt_header;
    private LinearLayout footer;

    private Typeface tf;
    public MobileAppTracker mobileAppTracker = null;

    /************* Menu *************/
    RelativeLayout rl_ringtones, rl_favorites, r_searchbar;
    /**
     * Found from the same R.id.pager view as mPager, so both fields point at one pager.
     */
    ViewPager pager;
    /****************** Swap *********************/
    ImageView img_line_swap1, img_line_swap2, img_serach_apps, img_back, img_line, img_rateus, img_moreapps,
            img_cancel_popup;
    /**
     * searchOpen stays true across page switches until searchBack clears it, so ringtones() can
     * reopen the search bar; ringTonesPage decides whether filter() does anything.
     */
    boolean searchOpen = false, ringTonesPage = true;
    LinearLayout ll_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // MAT integration
        MobileAppTracker.init(getApplicationContext(), "YOUR_MAT_ADVERTISER_ID", "YOUR_MAT_CONVERSION_KEY");
        mobileAppTracker = MobileAppTracker.getInstance();
        // The advertising ID is fetched on a worker thread because the Google Play services lookup
        // may block and refuses to run on the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                AdvertisingIdClient.Info adInfo;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                    // Pass the Google Advertising ID on to MAT.
                    mobileAppTracker.setGoogleAdvertisingId(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
                } catch (Exception e) {
                    // Fall back to the Android ID when the advertising ID is unavailable.
                    String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    // Any failure of the lookup, not just a missing ID, falls back to the device's
                    // Secure.ANDROID_ID.
                    mobileAppTracker.setAndroidId(android_id);
                }
            }

        }).start();

        APP_NAME = getResources().getString(R.string.app_name);
        // The typeface must be loaded before init(), which applies tf to the search box and
        // header.
        tf = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font));
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mActionBar = getSupportActionBar();
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // Tab navigation is switched on and the bar is hidden: the tabs are never shown, but their
        // listener still drives page state.
        getSupportActionBar().hide();
        init();
        mPager = (ViewPager) findViewById(R.id.pager);
        FragmentManager fm = getSupportFragmentManager();
        // Selecting the matching tab calls onTabUnselected on the old tab, so swiping the pager
        // also switches the header state.
        ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mActionBar.setSelectedNavigationItem(position);
            }
        };
        mPager.setOnPageChangeListener(ViewPagerListener);
        ViewPagerAdapter viewpageradapter = new ViewPagerAdapter(fm);

        mPager.setAdapter(viewpageradapter);

        ActionBar.TabListener tabListener = new ActionBar.TabListener() {

            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

                mPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

                // Unselecting tab 0 means tab 1 is now selected, so the favorites header is shown;
                // unselecting tab 1 shows the ringtones header.
                if (tab.getPosition() == 0) {
                    favorites();

                } else {
                    ringtones();

                }

            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

            }
        };

        rl_ringtones.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ringtones();
                // Changing the page also runs the tab listener, which calls ringtones() a second
                // time; the header methods only set fixed values, so repeating them does no harm.
                mPager.setCurrentItem(0);

            }
        });

        rl_favorites.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                favorites();
                mPager.setCurrentItem(1);

            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // get the text in the EditText
                String searchtext = ed_search.getText().toString().trim().toLowerCase(Locale.getDefault());
                if (!TextUtils.isEmpty(searchtext)) {
                    filter(searchtext);
                } else {
                    // An empty query matches every name, because every string contains "", so the
                    // full list comes back. Playback is stopped and both adapters' pause and
                    // playing-name state is cleared so no row stays marked as playing.
                    filter("");
                    Variables.mpRawStop();
                    Variables.mpRaw = null;
                    FavoriteAdapter.ispause = false;
                    RingToneAdapter.ispause = false;
                    RingToneAdapter.ringName = "";
                    RingtoneFragment.ringToneRawListAdapter.notifyDataSetChanged();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        tab = mActionBar.newTab().setText("Tab1").setTabListener(tabListener);
        mActionBar.addTab(tab);

        tab = mActionBar.newTab().setText("Tab2").setTabListener(tabListener);
        mActionBar.addTab(tab);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Variables.displayheight = displaymetrics.heightPixels;
        Variables.displaywidth = displaymetrics.widthPixels;

        footer = (LinearLayout) findViewById(R.id.banner);

        showAdmobAdvertisement();

        // isSplash is cleared on either branch, so the interstitial is tried at most once while
        // the flag stays false.
        if (Variables.isSplash) {

            if (Variables.isAdmob) {
                Variables.isSplash = false;
            } else {
                loadInterstitialAd();
                Variables.isSplash = false;
            }
        }

        getFirstTimePrivacyFlag();

    }

    private void getFirstTimePrivacyFlag() {
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as true, so a fresh install shows the dialog.
        FirstTimePrivacyFlag = sharedpreferences.getBoolean("FirstTimePrivacyFlag", true);

        if (FirstTimePrivacyFlag) {
            // The dialog cannot be cancelled, so only OK closes it, and only OK stores false,
            // which keeps the dialog from showing again.
            AlertDialog d = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("Privacy Policy").setMessage(R.string.privacy_Text1).setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            FirstTimePrivacyFlag = false;
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putBoolean("FirstTimePrivacyFlag", FirstTimePrivacyFlag);
                            // commit() writes synchronously, so the flag is saved before the
                            // handler returns.
                            editor.commit();

                        }
                    }).create();
            d.show();
            ((TextView) d.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(MainActivity.this, "YOUR_FACEBOOK_PLACEMENT_ID");

        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {
                // If the interstitial fails to load, FullScreenAd is started and this activity is
                // closed.
                startActivity(new Intent(MainActivity.this, FullScreenAd.class));
                finish();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, with no separate show step.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
            }
        });

        interstitialAd.loadAd();

    }

    // Load Admob advertisement
    private void showAdmobAdvertisement() {
        Log.i("Admob", "Admob");
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobBannerID));
        // Clearing the footer first leaves the new banner as its only child.
        footer.removeAllViews();
        footer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Rebuilds RingtoneFragment.rawlist, the list the ringtone adapter displays, from searchlist,
     * the full copy, keeping names that contain the query. Matching is case-insensitive because
     * both sides are lowercased; for example "lo" keeps "Hello". On the favorites page the call
     * does nothing.
     */
    @SuppressLint("DefaultLocale")
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        if (ringTonesPage) {

            if (RingtoneFragment.rawlist != null)
                RingtoneFragment.rawlist.clear();
            for (RingtoneModel ringtone : RingtoneFragment.searchlist) {
                if (String.valueOf(ringtone.getRingName()).toLowerCase().contains(charText)) {
                    RingtoneFragment.rawlist.add(ringtone);
                }
            }

            // Both lists are sorted by name, so results keep alphabetical order however searchlist
            // was built.
            Collections.sort(RingtoneFragment.searchlist, new listdataComparator());
            Collections.sort(RingtoneFragment.rawlist, new listdataComparator());
            // The adapter is set on the list again before the refresh, so the ring list shows
            // rawlist even if another adapter had been set on it.
            RingtoneFragment.list_ring.setAdapter(RingtoneFragment.ringToneRawListAdapter);
            RingtoneFragment.ringToneRawListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Orders by String.compareTo, which is case-sensitive: capital letters sort before lowercase,
     * so "Zed" comes before "apple".
     */
    class listdataComparator implements Comparator<RingtoneModel> {
        public int compare(RingtoneModel left, RingtoneModel right) {

            return String.valueOf(left.getRingName()).compareTo(String.valueOf(right.getRingName()));

        }
    }

    /**
     * Needs setContentView to have run first, because it looks up views in activity_main.
     */
    private void init() {
        txt_header = (TextView) findViewById(R.id.txt_header);

        rl_ringtones = (RelativeLayout) findViewById(R.id.rl_ringtones);
        rl_favorites = (RelativeLayout) findViewById(R.id.rl_favorites);
        pager = (ViewPager) findViewById(R.id.pager);
        img_line_swap1 = (ImageView) findViewById(R.id.img_line_swap1);
        img_line_swap2 = (ImageView) findViewById(R.id.img_line_swap2);
        img_serach_apps = (ImageView) findViewById(R.id.img_serach_apps);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_line = (ImageView) findViewById(R.id.img_line);
        img_rateus = (ImageView) findViewById(R.id.img_rateus);
        img_moreapps = (ImageView) findViewById(R.id.img_moreapps);

        r_searchbar = (RelativeLayout) findViewById(R.id.rl_searchbar);
        // The search bar starts hidden; img_serach_apps opens it.
        r_searchbar.setVisibility(View.INVISIBLE);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ed_search = (EditText) findViewById(R.id.ed_search);
        // Search input is capped at 5 characters.
        ed_search.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
        ed_search.setSingleLine(true);
        img_serach_apps.setImageResource(R.drawable.search);
        ed_search.setTypeface(tf);
        txt_header.setTypeface(tf);

        /*************** Onclick ********************/
        img_serach_apps.setOnClickListener(this);
        img_rateus.setOnClickListener(this);
        img_moreapps.setOnClickListener(this);
        img_back.setOnClickListener(this);

    }

    /**
     * Switches the header to the favorites page: the favorites button is disabled while it is the
     * current page, and the search icon is hidden. An open search bar is hidden but searchOpen is
     * kept, so going back to ringtones reopens it.
     */
    private void favorites() {
        rl_ringtones.setEnabled(true);
        rl_favorites.setEnabled(false);
        img_line_swap1.setVisibility(View.INVISIBLE);
        img_line_swap2.setVisibility(View.VISIBLE);
        if (searchOpen) {
            ll_content.setVisibility(View.VISIBLE);
            r_searchbar.setVisibility(View.GONE);
        }
        img_rateus.setVisibility(View.VISIBLE);
        img_moreapps.setVisibility(View.VISIBLE);
        img_serach_apps.setVisibility(View.GONE);
        ringTonesPage = false;

    }

    /**
     * Switches the header to the ringtones page; the search bar is hidden first and shown again
     * only when a search was open before the switch.
     */
    private void ringtones() {
        rl_ringtones.setEnabled(false);
        rl_favorites.setEnabled(true);
        img_line_swap1.setVisibility(View.VISIBLE);
        img_line_swap2.setVisibility(View.INVISIBLE);
        r_searchbar.setVisibility(View.INVISIBLE);
        img_rateus.setVisibility(View.VISIBLE);
        img_moreapps.setVisibility(View.VISIBLE);
        img_serach_apps.setVisibility(View.VISIBLE);
        if (searchOpen) {
            ed_search.setFocusable(false);
            ed_search.setFocusableInTouchMode(true);
            ll_content.setVisibility(View.INVISIBLE);
            r_searchbar.setVisibility(View.VISIBLE);
        }
        ringTonesPage = true;

    }

    @Override
    public void onClick(View v) {
        // Handles only the header views registered in init(); any other id does nothing.
        switch (v.getId()) {
        case R.id.img_rateus:
            try {

                // The store app's market: link is tried first; if no app can open it, the web
                // store page is opened.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

            }
            break;
        case R.id.img_moreapps:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.icon_app);
            builder.setTitle("More Apps from the Developer");
            builder.setMessage("Do you want to try more apps?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://search?q=pub:\"Fortune Apps Dev\"")));
                    } catch (Exception e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/developer?id=Fortune Apps Dev")));
                    }
                }
            });
            builder.setNegativeButton("Not now", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Toast.makeText(getApplicationContext(), "Try them later!", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
            builder.show();

            break;

        case R.id.img_serach_apps:
            // Only the search bar and content visibility change here; filtering starts from the
            // text watcher.
            searchOpen = true;
            r_searchbar.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.INVISIBLE);
            break;
        case R.id.img_back:
            // Clearing the text in searchBack fires the text watcher with empty text, which
            // restores the full list and stops playback before the extra stop call.
            searchBack();
            Variables.mpRawStop();
            break;

        default:
            break;
        }

    }

    /**
     * Closes the search bar, clears the query and resets the adapters' playback state so the list
     * redraws with nothing marked as playing.
     */
    public void searchBack() {
        r_searchbar.setVisibility(View.INVISIBLE);
        ll_content.setVisibility(View.VISIBLE);
        ed_search.setText("");
        searchOpen = false;
        FavoriteAdapter.ispause = false;
        RingToneAdapter.ispause = false;
        RingToneAdapter.ringName = "";
        RingtoneFragment.ringToneRawListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

        // Back does not close the screen directly: it shows a dialog listing other apps with their
        // icons and package names.
        ArrayList<AnimatedAppInfo> animatedAppInfos = new ArrayList<>();
        animatedAppInfos.add(new AnimatedAppInfo("AlertSounds", R.drawable.alert_sounds,
                "apps.fortuneappsdev.alertsoundsandringtones"));
        animatedAppInfos.add(new AnimatedAppInfo("AnimalSounds", R.drawable.animal_sounds,
                "apps.fortuneappsdev.animalsoundsandringtones"));
        animatedAppInfos.add(new AnimatedAppInfo("BabySounds", R.drawable.baby_sounds,
                "apps.fortuneappsdev.babysoundsandringtones"));
        animatedAppInfos.add(new AnimatedAppInfo("CrazySounds", R.drawable.crazy_sounds,
                "apps.fortuneappsdev.crazysoundsandringtones"));
        animatedAppInfos.add(new AnimatedAppInfo("MODI GAME", R.drawable.modi_game,
                "games.fortuneappsdev.moditosschallengegame"));
        animatedAppInfos.add(new AnimatedAppInfo("DinosaurSounds", R.drawable.dinosaur_sounds,
                "apps.fortuneappsdev.dinosaursoundsandringtones"));
        animatedAppInfos.add(new AnimatedAppInfo("FartSounds", R.drawable.fart_sounds,
                "apps.fortuneappsdec.fartsoundsandringtones"));
        animatedAppInfos.add(new AnimatedAppInfo("FunnySounds", R.drawable.funny_sounds,
                "apps.fortuneappsdev.funnysoundsandringtones"));
        animatedAppInfos.add(new AnimatedAppInfo("GunSounds", R.drawable.gun_sounds,
                "apps.fortuneappsdev.gunsoundsandringtones"));

        AnimatedAlertDialog alertDialog = new AnimatedAlertDialog();
        alertDialog.showDialog(MainActivity.this, animatedAppInfos, false, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Variables.stopPlay();
                finish();
                MainActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {

        // Both ad objects are released before super.onDestroy().
        if (adView != null) {
            adView.destroy();
            Log.i("Admob", "Destroyed");
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
            Log.i("Admob", "Paused");
        }

        Variables.stopPlay();
        // Only the adapter of the open tab has its playing name cleared and is refreshed, so its
        // rows no longer show a track as playing; both pause flags are reset whatever the tab.
        if (Variables.tabOpen == 1) {
            RingToneAdapter.ringName = "";
            RingtoneFragment.ringToneRawListAdapter.notifyDataSetChanged();
        } else if (Variables.tabOpen == 2) {
            FavoriteAdapter.ringName = "";
            FavoriteFragment.favoriteAdapter.notifyDataSetChanged();
        }
        FavoriteAdapter.ispause = false;
        RingToneAdapter.ispause = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
            Log.i("Admob", "Resumed");
        }
        // MAT integration
        mobileAppTracker.setReferralSources(this);
        mobileAppTracker.measureSession();

    }

}
