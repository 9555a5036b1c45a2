/*
 * Robolectric tests of Splash's network check. When online, it starts MainActivity and finishes.
 * When offline, it hides the progress view and shows a retry button and toast; pressing retry
 * checks again.
 */
package dranorio.ir.coronavirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static void assertStartsMainAfterCheck(Splash splash) {
        // Idling 3 s lets Splash's pending check run before the started intent is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineStartsMain() {
        assertStartsMainAfterCheck(Robolectric.buildActivity(Splash.class).setup().get());
    }

    @Test
    public void offlineOffersRetryThatStartsMainOnceOnline() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ConnectivityManager cm = splash.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The network is removed after setup but before the looper idles, so the pending check
        // sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View progress = splash.findViewById(R.id.progress);
        View retry = splash.findViewById(R.id.try_btn);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("اتصال اینترنت چک شود", ShadowToast.getTextOfLatestToast());

        retry.performClick();
        // Retry hides at once and progress shows before the recheck runs.
        assertEquals(View.INVISIBLE, retry.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Restoring the saved network lets the recheck succeed.
        shadowOf(cm).setActiveNetworkInfo(network);
        assertStartsMainAfterCheck(splash);
    }
}
