/*
 * Robolectric tests that drive MainActivity against a local HTTPS DataServer fed from a temporary
 * JSON file. Tests call serve to write the rows before loading, and stop tears the server down
 * afterwards. load builds the activity and waits for the toast that ends a load. rows then reads
 * what the RecyclerView shows. The tests cover dropping incomplete entries, the error path,
 * pull-to-refresh replacing rows without leaving extra request queues, the menu opening Source,
 * and the Persian date in the title bar. Launch reuses the static helpers.
 */
package dranorio.ir.coronavirus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.icu.util.ULocale;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.CacheDispatcher;
import com.baoyz.widget.PullRefreshLayout;
import com.sun.net.httpserver.HttpsServer;

import dataserver.DataServer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Counts are JSON strings; once shown, this entry reads as the row "Iran|10|1|5".
     */
    private static final String IRAN = "{\"country\":\"Iran\",\"cases\":\"10\",\"deaths\":\"1\",\"recovered\":\"5\"}";
    private static final String ITALY = "{\"country\":\"Italy\",\"cases\":\"20\",\"deaths\":\"2\",\"recovered\":\"6\"}";
    /**
     * Both stay null in tests that never call serve; stop relies on that.
     */
    private HttpsServer server;
    private Path entries;

    /**
     * Builds a body such as {"entries":[IRAN]}. DataServer rereads the file on each request, so a
     * second call changes what the next load gets without restarting the server.
     */
    private void serve(String... rows) throws Exception {
        // The assignment inside the argument sets entries before start receives it, and the server
        // starts only once per test.
        if (server == null) server = DataServer.start(entries = Files.createTempFile("entries", ".json"));
        Files.write(entries, ("{\"entries\":[" + String.join(",", rows) + "]}").getBytes("UTF-8"));
    }

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.stop(0);
            Files.delete(entries);
        }
    }

    /**
     * setup runs create, start and resume. Each load ends in a toast, whether it succeeds or
     * fails, so one toast marks the data as applied.
     */
    static MainActivity load() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitToast(1);
        return activity;
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s, idling the main looper each time so posted
     * response callbacks run. The count is cumulative within a test. The final 100 ms idle lets
     * work posted after the toast finish.
     */
    static void awaitToast(int count) throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Only laid-out children are read, each joined with '|' in the order name, cases, deaths,
     * recovered. With no items the list is empty.
     */
    static List<String> rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.main_rec);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.cityname_EditText) + "|" + text(row, R.id.cases_EditText) + "|"
                    + text(row, R.id.dead_EditText) + "|" + text(row, R.id.recovered_EditText));
        }
        return rows;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void loadShowsCompleteEntriesInOrder() throws Exception {
        // Spain has no deaths field and must be left out, while Italy and Iran keep their served
        // order.
        serve(ITALY, "{\"country\":\"Spain\",\"cases\":\"30\",\"recovered\":\"7\"}", IRAN);
        MainActivity activity = load();
        assertEquals(Arrays.asList("Italy|20|2|6", "Iran|10|1|5"), rows(activity));
        assertEquals("بروزرسانی انجام شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadShowsErrorAndNoRow() throws Exception {
        // serve is never called, so no server is started and the request fails.
        MainActivity activity = load();
        assertEquals("خطا", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity).size());
    }

    /**
     * Each started Volley RequestQueue runs one CacheDispatcher thread, so this count reveals
     * queues left running.
     */
    static long runningQueues() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof CacheDispatcher).count();
    }

    @Test
    public void pullReloadsCurrentDataWithoutDoubling() throws Exception {
        serve(IRAN);
        MainActivity activity = load();
        long queues = runningQueues();
        // Rewrites the file before the pull, so the refresh fetches two rows.
        serve(ITALY, IRAN);
        PullRefreshLayout layout = activity.findViewById(R.id.swipeRefreshLayout);
        // Sends DOWN at y=0, then a MOVE every 50 px up to 950, then UP at 1000: 21 events, a drag
        // far enough to trigger the refresh.
        for (int y = 0, action = MotionEvent.ACTION_DOWN; y <= 1000; y += 50, action = MotionEvent.ACTION_MOVE) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, y < 1000 ? action : MotionEvent.ACTION_UP, 100, y, 0));
        }
        assertTrue(layout.isRefreshing());
        // The listener fires when the spinner's animation ends, which Robolectric does not draw.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(layout.getChildAt(1));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(layout.isRefreshing());
        // Two toasts: one from the first load and one from the refresh.
        awaitToast(2);
        // Exactly two rows: the old Iran row is replaced, not appended, which would have given
        // three.
        assertEquals(Arrays.asList("Italy|20|2|6", "Iran|10|1|5"), rows(activity));
        // No extra CacheDispatcher thread remains after the refresh compared with the baseline
        // taken after the first load.
        assertEquals(queues, runningQueues());
    }

    @Test
    public void menuOpensSource() throws Exception {
        MainActivity activity = load();
        activity.findViewById(R.id.menu_image).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Source source = Robolectric.buildActivity(Source.class, intent).setup().get();
        // The first child of the content frame is the root of activity_source, which must be the
        // TextView.
        TextView text = (TextView) ((ViewGroup) source.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(source.getString(R.string.source_text), text.getText().toString());
    }

    private static String persian(Date time) {
        return new SimpleDateFormat("d MMMM y HH:mm", new ULocale("fa_IR@calendar=persian;numbers=latn")).format(time);
    }

    @Test
    public void titleBarShowsPersianDateAndTimeOfCreation() throws Exception {
        // The time is taken both before and after the load, and either one is accepted, so a
        // minute boundary passed during loading does not fail the test.
        Date before = new Date();
        View bar = load().getWindow().getDecorView();
        String shown = text(bar, R.id.date) + text(bar, R.id.time);
        assertTrue(shown, shown.equals(persian(before)) || shown.equals(persian(new Date())));
    }
}
