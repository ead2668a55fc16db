/*
 * Runs the real start-up under Robolectric on a landscape 1280x800 dp mdpi screen, with native
 * graphics so that draw produces real pixels. host prepares network, storage and server,
 * launchIntro starts whatever the manifest declares as launcher, and nextScreen idles until an
 * activity is started. openMain chains these for other screen tests. start walks through the
 * intro, the main screen, every pager page, an article, its photo dialog and the ticker popup,
 * saving each as a PNG under target.
 */
package com.nordedex.tab2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nordedex.tab2.activity.NewsMainActivity;
import com.nordedex.tab2.core.vo.INews;
import com.nordedex.tab2.core.vo.ISectionData;
import com.nordedex.tab2.core.vo.SectionData;
import com.nordedex.tab2.main.NordedexSectionAdapter;
import com.nordedex.tab2.main.newslayout.NewsViewLayoutFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start, as a tablet does it: the launcher intent opens IntroActivity, which fetches today's
 * edition from the stand-in server and hands over to NewsMainActivity. Each screen is written to
 * target/start-*.png. Its static parts are the host's side that the screen tests share.
 * Run: mvn -o -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /** Wi-Fi connected, 8 GB of storage with half free, the stand-in server running. */
    public static void host() {
        TestEnv.startServer();
        // ShadowStatFs uses 4096-byte blocks: 2,097,152 blocks make 8 GiB in total, and 1,048,576
        // free and available blocks make 4 GiB, which is what MemoryStatus then reports.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2 * 1024 * 1024, 1024 * 1024, 1024 * 1024);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same connected Wi-Fi info is registered both as the active network and under
        // TYPE_WIFI, so lookups either way see Wi-Fi up.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    /** Launches the intro as the launcher does. */
    public static Activity launchIntro() throws Exception {
        // The activity is found through a launcher intent restricted to this package, so the test
        // follows whatever the manifest declares.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is used; if there is none, get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup drives the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
    }

    /** Runs the app until it starts another screen. */
    public static Intent nextScreen() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the lambda keeps it in the
        // array; a plain check would lose it.
        TestEnv.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 60000);
        return next[0];
    }

    public static Intent runIntro() throws Exception {
        launchIntro();
        return nextScreen();
    }

    /** The main screen the intro opens, once its ticker, market box and notice check have come in. */
    public static ActivityController<NewsMainActivity> openMain() throws Exception {
        host();
        Intent next = runIntro();
        // The intro must hand over straight to NewsMainActivity.
        assertEquals(NewsMainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<NewsMainActivity> main = Robolectric.buildActivity(NewsMainActivity.class, next).setup();
        TextView ticker = (TextView) main.get().findViewById(R.id.tickTextView), kospi = (TextView) main.get().findViewById(R.id.left_cospi_rate);
        // peekNextStartedActivity leaves the started intent queued. The wait ends only once the
        // ticker, the KOSPI rate and a started activity are all present.
        TestEnv.idleUntil(() -> ticker.getText().length() > 0 && kospi.getText().length() > 0
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        frame();
        return main;
    }

    /** Lets a frame pass (layout and drawing of what changed). */
    public static void frame() {
        // idleFor moves the main looper's clock 50 ms forward and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void snap(View root, String name) throws Exception {
        // Widths and heights are raised to at least 1, because createBitmap rejects zero sizes
        // before the view is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        // Files are named target/start-<name>.png and are overwritten on each run.
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        host();
        Activity intro = launchIntro();
        snap(intro.getWindow().getDecorView(), "0-intro");
        // nextScreen takes the intent the intro started, so the main screen opens exactly as the
        // intro asked.
        NewsMainActivity main = Robolectric.buildActivity(NewsMainActivity.class, nextScreen()).setup().get();
        TextView ticker = (TextView) main.findViewById(R.id.tickTextView);
        TestEnv.idleUntil(() -> ticker.getText().length() > 0, 20000);
        frame();
        snap(main.getWindow().getDecorView(), "1-main");

        HkApp app = (HkApp) main.getApplication();
        System.out.println("Edition " + app.getSectionHeader().getDate() + ", sections:");
        for (ISectionData section : app.getSectionHeader().getSections()) {
            // Sections with no raw news print an empty headline.
            String first = section.getRawNewsData() == null ? "" : ((INews) section.getRawNewsData().getNews().get(0)).getHeadlineData(2).getHeadlineData();
            System.out.println("  [" + section.getGroup() + "] " + section.getName() + " (" + section.getLayout() + ") " + first);
        }
        System.out.println("Ticker: " + ticker.getText());
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        // Page 0 was already saved as "1-main". The numbers are padded to two digits so names sort
        // in order, for example page 3 → "2-page03" and page 12 → "2-page12".
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            frame();
            snap(main.getWindow().getDecorView(), (page < 10 ? "2-page0" : "2-page") + page);
        }

        // an article, its photo, the ticker's popup
        pager.setCurrentItem(0, false);
        frame();
        ((NordedexSectionAdapter) pager.getAdapter()).getFragment(0).getView().findViewById(R.id.group1).performClick();
        frame();
        snap(main.getWindow().getDecorView(), "3-article");
        ((NewsViewLayoutFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_detail)).onSingleTapUp(0);
        frame();
        snap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "4-photo");
        main.findViewById(R.id.tickView).performClick();
        // The wait ends when the first ticker RSS item is marked isNewData, after the tap on the
        // ticker.
        TestEnv.idleUntil(() -> ((SectionData) app.getTickerSections()).mTickerRssHeader.mRssItem.get(0).isNewData, 10000);
        // Three frames give the popup time to be laid out and drawn before the snapshot.
        for (int i = 0; i < 3; i++) {
            frame();
        }
        snap(shadowOf(app).getLatestPopupWindow().getContentView(), "5-ticker");
    }
}
