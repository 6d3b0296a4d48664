/*
 * Follows the app's screens beyond the home page. Each test taps a card or button, takes the
 * intent Robolectric recorded instead of launching it, and builds the named activity with open so
 * its extras arrive as they would on a device. The tests cover the full news list and its preview,
 * the president profile, both "View all" lists, and a full list's replay of its saved response.
 */
package com.bradaro.currentpresidentsworldwide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.bradaro.currentpresidentsworldwide.activity.AnthemActivity;
import com.bradaro.currentpresidentsworldwide.activity.MainActivity;
import com.bradaro.currentpresidentsworldwide.activity.NewsActivity;
import com.bradaro.currentpresidentsworldwide.activity.NewsPreviewActivity;
import com.bradaro.currentpresidentsworldwide.activity.PresidentsActivity;
import com.bradaro.currentpresidentsworldwide.activity.ProfileViewActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTestBase {

    /**
     * Requests arrive through the proxy as absolute URLs, so image checks compare against this
     * prefix plus the image folder.
     */
    private static final String FOLDER = "http://presidents-data.example/currentPresidentsWorldWide/";

    /** Starts the screen that the intent names, as the system would. */
    private static Activity open(Intent intent) throws Exception {
        // Loads the class named by the intent's component; asSubclass throws at once if that class
        // is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent makes it what getIntent returns, carrying the extras the tapped card
        // put in.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView filledList(Activity activity, int id, int count) throws Exception {
        RecyclerView list = activity.findViewById(id);
        // Waits on laid-out children rather than on adapter size, so rows are on screen before
        // they are read.
        idleUntil(() -> list.getChildCount() == count);
        return list;
    }

    private static Button backButton(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains "Back", ignoring case; found.get(0) throws if
        // there is none, and the first match is cast to Button.
        activity.getWindow().getDecorView().findViewsWithText(found, "Back", View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    @Test
    public void newsActivityListsAllNewsWithoutFooterAndTapOpensPreview() throws Exception {
        bodies.put("getAllNews.php", array(news("One", "2020-01-01 08:00:00", "all1.png"),
                news("Two", "2020-01-02 08:00:00", "all2.png"), news("Three", "2020-01-03 08:00:00", "all3.png")));
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = filledList(activity, R.id.allNewsUpdateRv, 3);
        for (int i = 0; i < 3; i++) {
            // None of the children holds the footer layout that the home row ends with.
            assertNull(list.getChildAt(i).findViewById(R.id.viewMoreLayout));
        }
        // The adapter count equals the news count, with no extra row.
        assertEquals(3, list.getAdapter().getItemCount());

        // The third card opens the preview carrying its own headline.
        list.getChildAt(2).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("Three", preview.getStringExtra("news_headline"));

        backButton(activity).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newsCardOpensPreviewWithItsTextAndImage() throws Exception {
        // One news item gives two children in the home row: its card and "View more".
        bodies.put("getHomeNewsUpdates.php", array(news("Budget passed", "2020-01-02 10:00:00", "preview.png")));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView row = filledList(home, R.id.newsUpdateRv, 2);
        row.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();

        NewsPreviewActivity preview = (NewsPreviewActivity) open(intent);
        // "Back" comes first in layout order, then the headline, source, formatted date and body
        // passed in the intent.
        assertEquals(Arrays.asList("Back", "Budget passed", "Budget passed source", "Thu, 2 Jan 2020",
                "Budget passed body"), texts(preview.findViewById(android.R.id.content)).subList(0, 5));
        // Checks that the preview loads its image from the NewsImages folder, using the bare file
        // name the server sent.
        idleUntil(() -> wasRequested("GET " + FOLDER + "NewsImages/preview.png"));
        backButton(preview).performClick();
        assertTrue(preview.isFinishing());

        // A time that does not parse in the server's format leaves the time view empty instead of
        // failing.
        intent.putExtra("news_time", "yesterday");
        preview = (NewsPreviewActivity) open(intent);
        assertEquals("", texts(preview.findViewById(R.id.news_time_preview)).get(0));
    }

    @Test
    public void presidentCardOpensProfileShowingItsValues() throws Exception {
        bodies.put("getPresident.php", array(president("Maria Lind", "Avalonia")));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        filledList(home, R.id.presidential_recycler_view, 1).getChildAt(0).performClick();

        ProfileViewActivity profile = (ProfileViewActivity) open(shadowOf(home).getNextStartedActivity());
        // All twelve texts in layout order, matching the values that president() derived from the
        // name and country.
        assertEquals(Arrays.asList("Avalonia", "Maria Lind", "60", "Avalonia continent", "2019 - 2024",
                "Maria Lind vice", "Maria Lind spouse", "3", "Maria Lind facts", "Maria Lind fb", "Maria Lind tw",
                "Maria Lind ig"), texts(profile.findViewById(android.R.id.content)));
        // Both images are requested from their own folders under FOLDER, built from the bare file
        // names in the response.
        idleUntil(() -> wasRequested("GET " + FOLDER + "Flags/Avalonia.png")
                && wasRequested("GET " + FOLDER + "presidentImages/Avalonia-president.png"));
    }

    @Test
    public void viewAllOpensFullPresidentAndAnthemLists() throws Exception {
        bodies.put("getPresident.php", array(president("Maria Lind", "Avalonia"), president("Arjun Mehra", "Sundara")));
        bodies.put("getAllAnthems.php", array(anthem("Avalonia", "vid1"), anthem("Sundara", "vid2"), anthem("Kibwe", "vid3")));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The home activity only records the intent; open then builds the full list screen from
        // it.
        home.findViewById(R.id.viewAllPresidentsBtn).performClick();
        Activity presidents = open(shadowOf(home).getNextStartedActivity());
        assertTrue(presidents instanceof PresidentsActivity);
        RecyclerView list = filledList(presidents, R.id.list_rv, 2);
        assertEquals("Arjun Mehra", texts(list.getChildAt(1)).get(0));
        list.getChildAt(1).performClick();
        assertEquals(ProfileViewActivity.class.getName(),
                shadowOf(presidents).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.viewAllAnthemsBtn).performClick();
        Activity anthems = open(shadowOf(home).getNextStartedActivity());
        assertTrue(anthems instanceof AnthemActivity);
        // The third anthem appearing shows that the full list is not cut short the way a home row
        // might be.
        assertEquals("Kibwe", texts(filledList(anthems, R.id.list_rv, 3).getChildAt(2)).get(0));
    }

    @Test
    public void fullListOffersRefreshWithNothingCachedThenReplaysTheCache() throws Exception {
        // Nothing is served and the preferences start empty, so the request fails with nothing
        // saved and the icon appears.
        AnthemActivity anthems = Robolectric.buildActivity(AnthemActivity.class).setup().get();
        View refresh = anthems.findViewById(R.id.list_refresh);
        idleUntil(() -> refresh.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("No Internet Connection"));

        bodies.put("getAllAnthems.php", array(anthem("Avalonia", "vid1"), anthem("Sundara", "vid2")));
        // A successful refresh both fills the list and saves the response under the screen's cache
        // key.
        refresh.performClick();
        filledList(anthems, R.id.list_rv, 2);

        // With the server emptied, a new screen can fill only from the response saved just before,
        // and its refresh icon stays hidden.
        bodies.clear();
        anthems = Robolectric.buildActivity(AnthemActivity.class).setup().get();
        assertEquals("Sundara", texts(filledList(anthems, R.id.list_rv, 2).getChildAt(1)).get(0));
        assertEquals(View.GONE, anthems.findViewById(R.id.list_refresh).getVisibility());
    }
}
