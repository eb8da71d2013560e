/*
 * Finds the app's launcher activity in the manifest and starts it through Robolectric's full
 * lifecycle. The other tests reuse this through launch(). The test here draws the window's decor
 * view into a bitmap of the same size and writes it out as a PNG.
 */
package com.evdelia.funnyfaceeditor.funnycameraphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone's launcher does, in Robolectric, and writes what its screen shows to
 * target/start-screen.png. Run it with: mvn test -Dtest=StartApp. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** Resolves the manifest's MAIN/LAUNCHER intent and starts the activity that it names. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Null if no activity declares MAIN/LAUNCHER, in which case the next line throws
        // NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the lifecycle posted, such as the interstitial's load callback, before callers
        // inspect the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        View screen = launch().getWindow().getDecorView();
        // createBitmap throws if the decor view was not laid out to a nonzero size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must exist, or
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
