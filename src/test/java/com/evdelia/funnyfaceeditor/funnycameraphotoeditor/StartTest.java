/*
 * Launches the app through StartApp.launch and checks that the start screen shows its camera and
 * gallery buttons, inflates its banner as AdView, and holds an interstitial already loaded by the
 * main looper's run in launch.
 */
package com.evdelia.funnyfaceeditor.funnycameraphotoeditor;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theLauncherOpensTheStartScreenWithItsButtonsAndAds() throws Exception {
        FirstActivity first = (FirstActivity) StartApp.launch();
        assertTrue(first.findViewById(R.id.cameramain).isShown());
        assertTrue(first.findViewById(R.id.gallerymain).isShown());
        assertTrue(first.findViewById(R.id.adView) instanceof com.google.android.gms.ads.AdView);
        assertTrue(first.interstitialAd.isLoaded());
    }
}
