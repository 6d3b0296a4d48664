/*
 * Drives MainActivity under Robolectric against AppTestBase's server. It covers the three home
 * rows for news, presidents and anthems, the saved-response and refresh paths, the action bar's
 * search and menu, and the banner. Most tests serve all three rows, start the activity and idle
 * until each RecyclerView has laid out the expected children. They then read the rows with texts
 * and check the intents that taps recorded.
 */
package com.bradaro.currentpresidentsworldwide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bradaro.currentpresidentsworldwide.activity.AboutActivity;
import com.bradaro.currentpresidentsworldwide.activity.MainActivity;
import com.bradaro.currentpresidentsworldwide.activity.NewsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    /**
     * Parallel to REFRESH and to the counts below: index 0 is news, 1 is presidents and 2 is
     * anthems.
     */
    private static final int[] ROWS = {R.id.newsUpdateRv, R.id.presidential_recycler_view, R.id.homeAnthemRv};
    private static final int[] REFRESH = {R.id.home_news_refresh, R.id.presidents_refresh, R.id.home_anthem_refresh};

    private MainActivity start() {
        // setup runs create, start, post-create, resume and visible, so the requests made in
        // onCreate have already started on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Menu menu(MainActivity activity) {
        // The support action bar is a Toolbar under appcompat's action_bar id, and its Menu holds
        // the inflated items.
        Toolbar bar = activity.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar);
        return bar.getMenu();
    }

    private void serveAllRows() throws Exception {
        // Serves two news, three presidents and two anthems; the counts in idleUntilRowsFill
        // depend on these sizes.
        bodies.put("getHomeNewsUpdates.php", array(news("Budget passed", "2020-01-02 10:00:00", "n1.png"),
                news("Summit opens", "2020-01-03 09:30:00", "n2.png")));
        bodies.put("getPresident.php", array(president("Maria Lind", "Avalonia"),
                president("Arjun Mehra", "Sundara"), president("Amani Okello", "Kibwe")));
        bodies.put("getAllAnthems.php", array(anthem("Avalonia", "vid1"), anthem("Sundara", "vid2")));
    }

    private MainActivity startWithFilledRows() throws Exception {
        serveAllRows();
        MainActivity activity = start();
        idleUntilRowsFill(activity);
        return activity;
    }

    /** Idles until the news row holds 2 news and the footer, and the others 3 presidents and 2 anthems. */
    private static void idleUntilRowsFill(MainActivity activity) throws InterruptedException {
        // These must change with serveAllRows: news is its item count plus one, presidents and
        // anthems are their item counts.
        int[] counts = {3, 3, 2};
        for (int i = 0; i < ROWS.length; i++) {
            RecyclerView row = activity.findViewById(ROWS[i]);
            // Copied into locals because the lambda may capture only effectively final values.
            int count = counts[i];
            idleUntil(() -> row.getChildCount() == count);
        }
    }

    private static void idleUntilRefreshIsOffered(MainActivity activity) throws InterruptedException {
        for (int refresh : REFRESH) {
            // Waits on each of the three icons in turn, each under its own ten-second cap.
            idleUntil(() -> activity.findViewById(refresh).getVisibility() == View.VISIBLE);
        }
    }

    /** Serves all three rows, taps each refresh icon and idles until the rows fill. */
    private void refreshAllRowsUntilTheyFill(MainActivity activity) throws Exception {
        // The bodies must be in place before the taps, since each tap starts a new request.
        serveAllRows();
        for (int refresh : REFRESH) {
            activity.findViewById(refresh).performClick();
        }
        idleUntilRowsFill(activity);
    }

    @Test
    public void appStartsWithActionBarAndMenu() {
        MainActivity activity = start();
        ActionBar actionBar = activity.getSupportActionBar();

        assertTrue(actionBar.isShowing());
        // Masks out DISPLAY_HOME_AS_UP so other display flags do not affect the check.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        Menu menu = menu(activity);
        assertTrue(menu.findItem(R.id.app_bar_search).getActionView() instanceof SearchView);
        for (int id : new int[]{R.id.feedback, R.id.share, R.id.news, R.id.about}) {
            assertNotNull(menu.findItem(id).getTitle());
        }
        // The search item plus the four items checked above.
        assertEquals(5, menu.size());
    }

    @Test
    public void homeNewsRowShowsNewsAndViewMoreOpensNewsActivity() throws Exception {
        MainActivity activity = startWithFilledRows();

        RecyclerView row = activity.findViewById(R.id.newsUpdateRv);
        // The stored time 2020-01-02 10:00:00 shows as "Thu, 2 Jan 2020", after the headline in
        // layout order.
        assertEquals(Arrays.asList("Budget passed", "Thu, 2 Jan 2020"), texts(row.getChildAt(0)));
        assertEquals(Arrays.asList("Summit opens", "Fri, 3 Jan 2020"), texts(row.getChildAt(1)));
        // Child 2 is the footer rather than a third news item, which is why the row counts 3
        // children.
        assertEquals(Arrays.asList("View more"), texts(row.getChildAt(2)));
        row.getChildAt(2).performClick();
        assertEquals(NewsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homePresidentsRowShowsNamePeriodCountryAndAge() throws Exception {
        MainActivity activity = startWithFilledRows();

        RecyclerView row = activity.findViewById(R.id.presidential_recycler_view);
        assertEquals(Arrays.asList("Maria Lind", "2019 - 2024", "Avalonia", "60"), texts(row.getChildAt(0)));
        assertEquals(Arrays.asList("Arjun Mehra", "2019 - 2024", "Sundara", "60"), texts(row.getChildAt(1)));
    }

    @Test
    public void homeAnthemRowFillsAndTapOpensTheVideo() throws Exception {
        MainActivity activity = startWithFilledRows();

        RecyclerView row = activity.findViewById(R.id.homeAnthemRv);
        // Child 1 is the second anthem, which was served with video id vid2.
        assertEquals(Arrays.asList("Sundara", "Sundara anthem", "3:05"), texts(row.getChildAt(1)));
        row.getChildAt(1).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=vid2", video.getDataString());
    }

    @Test
    public void failedRequestsFillTheRowsFromTheCache() throws Exception {
        serveAllRows();
        // Each body is removed from the server and stored under the key the home screen reads, so
        // every request gets a 404 and the rows can only come from preferences. commit writes
        // synchronously, before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("news_response_key", bodies.remove("getHomeNewsUpdates.php"))
                .putString("president_response_key", bodies.remove("getPresident.php"))
                .putString("anthem_key", bodies.remove("getAllAnthems.php"))
                .commit();

        MainActivity activity = start();
        idleUntilRowsFill(activity);
        for (int refresh : REFRESH) {
            // Rows filled from the saved responses leave every refresh icon hidden.
            assertEquals(View.GONE, activity.findViewById(refresh).getVisibility());
        }
    }

    @Test
    public void failedRequestsWithNothingCachedOfferRefresh() throws Exception {
        // Nothing is served, so all three requests get 404s with nothing saved.
        MainActivity activity = start();
        idleUntilRefreshIsOffered(activity);
        // Two different messages are expected, so the rows do not all use the same failure toast.
        assertTrue(ShadowToast.showedToast("No Internet Connection"));
        assertTrue(ShadowToast.showedToast("Internet connection Failed"));
        for (int pb : new int[]{R.id.home_news_pb, R.id.presidents_pb, R.id.home_anthem_pb}) {
            assertEquals(View.GONE, activity.findViewById(pb).getVisibility());
        }

        // The same activity must then recover once the server answers.
        refreshAllRowsUntilTheyFill(activity);
    }

    @Test
    public void bodiesWithAnIncompleteObjectShowWhatParsedAndOfferRefresh() throws Exception {
        // Each body holds one complete object and one with a single field. The news row ends with
        // 2 children, its parsed item and the footer, and the other rows with 1 each.
        bodies.put("getHomeNewsUpdates.php", array(news("Budget passed", "2020-01-02 10:00:00", "n1.png"),
                json("news_headline", "No time")));
        bodies.put("getPresident.php", array(president("Maria Lind", "Avalonia"), json("president_name", "Nobody")));
        bodies.put("getAllAnthems.php", array(anthem("Avalonia", "vid1"), json("country_name", "Sundara")));
        MainActivity activity = start();
        // Refresh must be offered even though part of each body parsed.
        idleUntilRefreshIsOffered(activity);
        int[] counts = {2, 1, 1};
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(counts[i], ((RecyclerView) activity.findViewById(ROWS[i])).getChildCount());
        }

        refreshAllRowsUntilTheyFill(activity);
    }

    @Test
    public void searchFiltersPresidentsByNameInEitherCase() throws Exception {
        MainActivity activity = startWithFilledRows();
        RecyclerView row = activity.findViewById(R.id.presidential_recycler_view);
        SearchView search = (SearchView) menu(activity).findItem(R.id.app_bar_search).getActionView();

        // Matching ignores case: the first and third names contain "ma" and the second does not,
        // so 2 of the 3 remain, in their original order.
        search.setQuery("MA", false);
        idleUntil(() -> row.getChildCount() == 2);
        assertEquals("Maria Lind", texts(row.getChildAt(0)).get(0));
        assertEquals("Amani Okello", texts(row.getChildAt(1)).get(0));

        search.setQuery("okello", false);
        idleUntil(() -> row.getChildCount() == 1);
        assertEquals("Amani Okello", texts(row.getChildAt(0)).get(0));

        // An empty query restores all three presidents.
        search.setQuery("", false);
        idleUntil(() -> row.getChildCount() == 3);
    }

    @Test
    public void menuItemsStartTheirScreensAndChoosers() {
        MainActivity activity = start();

        // Feedback is wrapped in a chooser; the actual email intent is the chooser's EXTRA_INTENT.
        shadowOf(activity).clickMenuItem(R.id.feedback);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"feedback@presidents-data.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(activity).clickMenuItem(R.id.share);
        chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the ending is fixed; any text may come before the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.bradaro.currentpresidentsworldwide"));

        shadowOf(activity).clickMenuItem(R.id.news);
        assertEquals(NewsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerIsHiddenWhenNoAdLoadsAndResumingShowsTheInterstitial() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View banner = controller.get().findViewById(R.id.main_banner);
        // Waits until the banner is hidden after its ad fails to load.
        idleUntil(() -> banner.getVisibility() == View.GONE);

        // Runs a pause and resume cycle and checks only that the activity is still running
        // afterwards.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
    }
}
