package com.bradaro.currentpresidentsworldwide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bradaro.currentpresidentsworldwide.activity.MainActivity;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part and no more. With the data server stand-in running on port
 * start.port (8080 by default), it launches the home screen, waits for its three rows and prints
 * what each shows. Not part of the plain test run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void startTheApp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty("start.port", "8080"));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = home.findViewById(R.id.newsUpdateRv);
        RecyclerView presidents = home.findViewById(R.id.presidential_recycler_view);
        RecyclerView anthems = home.findViewById(R.id.homeAnthemRv);

        long end = System.currentTimeMillis() + 20_000;
        while ((news.getChildCount() < 2 || presidents.getChildCount() == 0 || anthems.getChildCount() == 0)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        print("News", news);
        print("Presidents", presidents);
        print("Anthems", anthems);
    }

    private static void print(String title, RecyclerView row) {
        System.out.println(title + ":");
        for (int i = 0; i < row.getChildCount(); i++) {
            System.out.println("  " + String.join(" | ", AppTestBase.texts(row.getChildAt(i))));
        }
    }
}
