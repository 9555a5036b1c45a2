package dranorio.ir.coronavirus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpsServer;

import dataserver.DataServer;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its host: serves the file named by -Dentries, opens Splash, starts the activity
 * it asks for and prints what the screen then shows. Surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        HttpsServer server = DataServer.start(Paths.get(System.getProperty("entries")));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            MainActivityTest.awaitToast(1);
            View screen = main.getWindow().getDecorView();
            System.out.println(MainActivityTest.text(screen, R.id.date) + MainActivityTest.text(screen, R.id.time));
            for (String row : MainActivityTest.rows(main)) {
                System.out.println(row.replace('|', '\t'));
            }
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        server.stop(0);
    }
}
