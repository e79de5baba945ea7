/*
 * A Robolectric smoke test that finds the launcher activity through the package manager instead of
 * naming a class. It runs that activity to the resumed state, checks the pager and the ringtone
 * list, and saves the drawn decor view under target.
 */
package apps.fortuneappsdev.popularphoneringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.RingtoneFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as its launcher does, brings the main screen to the resumed state and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void opensOnTheRingtones() throws Exception {
        // Gives every media source a 500 ms duration and no preparation delay, so
        // MediaPlayer.create in the app works under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("apps.fortuneappsdev.popularphoneringtones");
        // The class comes from the launcher intent, so the test follows whichever activity the
        // manifest marks as the launcher; setup runs create, start, postCreate, resume and
        // visible.
        Activity main = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // Runs the main-looper tasks posted during start-up before anything is checked.
        ShadowLooper.idleMainLooper();

        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Six rows, one for each sound in Variables.mySounds.
        assertEquals(6, RingtoneFragment.list_ring.getAdapter().getCount());

        View screen = main.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels; the bitmap takes the size of the
        // laid-out decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screen: " + png);
    }
}
