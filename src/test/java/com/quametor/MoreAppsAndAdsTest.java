/*
 * Runs Robolectric tests over the settings screen's helpers: the "more apps" list in its bundled,
 * online and cached forms, the ad and analytics calls, and the image utilities. Each test gets a
 * fresh LoopbackServer for AppListLoader to fetch from and a new LinearLayout for AppListLoader to
 * fill with AppItemView children. titles() and waitFor read the results. Online fetches finish in
 * the background, so the tests poll the cache files or the server's request count rather than
 * expecting results at once.
 */
package com.quametor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceCategory;
import android.widget.LinearLayout;

import com.appbrain.AppBrainBanner;
import com.appbrain.a.u;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.zaldavia.fatcat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/** The settings screen's helpers: "more apps" list, ads and analytics, image helpers. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsAndAdsTest {
    Application app;
    Activity activity;
    LoopbackServer server;
    LinearLayout list;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Started before each test so that no list fetch leaves the machine; the constructor
        // points AppListLoader.jsonUrl at it.
        server = new LoopbackServer();
        list = new LinearLayout(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every child of list must be an AppItemView or the cast fails, and duplicate titles collapse
     * into one entry in the set.
     */
    Set<String> titles() {
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((AppItemView) list.getChildAt(i)).title);
        return titles;
    }

    /**
     * Polls up to 100 times at 50 ms intervals, about 5 s, for a background download to reach the
     * expected size, then asserts it so that a timeout reports both lengths.
     */
    static void waitFor(File file, int length) throws InterruptedException {
        for (int i = 0; i < 100 && file.length() != length; i++)
            Thread.sleep(50);
        assertEquals(length, file.length());
    }

    @Test
    public void screenShowsMoreAppsAndBannerWhileFlurryRuns() {
        // setup() runs create, start and resume, so the analytics session is already open.
        ActivityController<ActivitySetting> controller = Robolectric.buildActivity(ActivitySetting.class).setup();
        ActivitySetting screen = controller.get();
        assertTrue(FlurryAgent.sessionOpen);
        // The banner load is posted to the main looper, and idling the looper runs it before its
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        AdView banner = (AdView) ((LinearLayout) screen.findViewById(R.id.banner)).getChildAt(0);
        assertEquals("resumed", banner.state);
        PreferenceCategory moreApps = (PreferenceCategory) screen.findPreference("settings_more_apps");
        // The list is the view of the first preference in the category, and the bundled Node list
        // gives it three apps.
        list = (LinearLayout) moreApps.getPreference(0).getView(null, screen.getListView());
        assertEquals(3, list.getChildCount());
        // onStop closes the session and onDestroy destroys the banner.
        controller.pause().stop().destroy();
        assertFalse(FlurryAgent.sessionOpen);
        assertEquals("destroyed", banner.state);
    }

    @Test
    public void localListShowsOtherAppsAndOpensTheirPage() {
        // No cache file exists yet, so the list is filled from the bundled JSON at once: three
        // apps, with the wallpaper's own left out.
        AppListLoader.init(activity, list, ListMode.Node);
        Set<String> titles = titles();
        assertEquals(3, titles.size());
        assertFalse(titles.contains("Fat Cat Live Wallpaper"));
        AppItemView item = (AppItemView) list.getChildAt(0);
        assertTrue(item.icon != null);
        item.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(item.link, intent.getDataString());
        assertTrue(item.link.startsWith("market://details?id=com.zaldavia."));
        list.removeAllViews();
        // NodeRce reads a different section of the JSON and yields two items; an application
        // context is enough for init.
        AppListLoader.init(app, list, ListMode.NodeRce);
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void aBundledListWithNoOtherAppShowsNothing() {
        Resources base = app.getResources();
        // Every raw resource opened through these Resources returns the JSON below, whose only app
        // is the wallpaper itself, so removing it leaves nothing to show.
        Resources onlyOwn = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream(("{\"marketurl\":\"market://details?id=\",\"node\":{\"apps\":[{\"pkg\":"
                        + "\"com.zaldavia.fatcat\",\"icon\":\"app_icon_fatcat\",\"title\":\"Own\"}]}}").getBytes());
            }
        };
        AppListLoader.init(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return onlyOwn;
            }
        }, list, ListMode.Node);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void onlineListIsCachedWithItsIconsAndUsedWithin20Hours() throws Exception {
        // The production URL is only checked for https; the fetch itself goes to the loopback
        // server set up in setUp.
        assertTrue(AppConfig.getOnlineJsonUrl().startsWith("https://"));
        byte[] icon = Files.readAllBytes(new File("src/main/res/drawable/app_icon_koipond.png").toPath());
        byte[] json = ("{\"marketurl\":\"market://details?id=\",\"node\":{\"apps\":["
                + "{\"pkg\":\"com.zaldavia.fatcat\",\"icon\":\"" + server.url("/own.png") + "\",\"title\":\"Own\"},"
                + "{\"pkg\":\"com.example.one\",\"icon\":\"" + server.url("/one.png") + "\",\"title\":\"Online One\"},"
                + "{\"pkg\":\"com.example.two\",\"icon\":\"" + server.url("/two.png") + "\",\"title\":\"Online Two\"}]},"
                + "\"noderce\":{\"apps\":[]}}").getBytes("UTF-8");
        server.bodies.put("/onlineapp.json", json);
        server.bodies.put("/one.png", icon);
        server.bodies.put("/two.png", icon);
        AppListLoader.init(app, list, ListMode.Node);
        // The three bundled items appear at once, while the download runs in the background.
        assertEquals(3, list.getChildCount());
        waitFor(new File(app.getCacheDir(), "onlineapp.json"), json.length);
        waitFor(new File(app.getCacheDir(), "one.png"), icon.length);
        waitFor(new File(app.getCacheDir(), "two.png"), icon.length);
        // No file is written for the wallpaper's own icon.
        assertFalse(new File(app.getCacheDir(), "own.png").exists());
        int requests = server.requests.get();
        list.removeAllViews();
        AppListLoader.init(app, list, ListMode.Node);
        // Now the fresh cache supplies the list: only the two online entries, and the request
        // count shows nothing was fetched again.
        assertEquals(Set.of("Online One", "Online Two"), titles());
        assertEquals(requests, server.requests.get());
    }

    @Test
    public void listRulesCacheAgeAndBrokenDownloads() throws Exception {
        File cache = new File(app.getCacheDir(), "onlineapp.json");
        // a cache older than 20 h is fetched again; a 404 leaves it as it was
        Files.write(cache.toPath(), "{}".getBytes());
        // 21 hours back is past the 20-hour limit, so init fetches again; the server has no body
        // for the JSON and answers 404.
        cache.setLastModified(System.currentTimeMillis() - 21 * 3600 * 1000L);
        AppListLoader.init(app, list, ListMode.Node);
        for (int i = 0; i < 100 && server.requests.get() == 0; i++)
            Thread.sleep(50);
        assertEquals(1, server.requests.get());
        // The list still shows the three bundled items.
        assertEquals(3, list.getChildCount());
        // a fresh cache with bad JSON falls back to the local list
        cache.setLastModified(System.currentTimeMillis());
        list.removeAllViews();
        AppListLoader.init(app, list, ListMode.Node);
        assertEquals(3, list.getChildCount());
        // Waits 200 ms for any background request; the count staying at 1 shows a fresh cache is
        // not fetched again even when its content is unusable.
        Thread.sleep(200);
        assertEquals(1, server.requests.get());
    }

    @Test
    public void adsReachTheirServices() {
        // The developer page opens whatever package name is passed.
        AdManager.openAppPage(activity, "com.zaldavia.fatcat");
        assertEquals("https://play.google.com/store/apps/developer?id=GammaStudio",
                shadowOf(activity).getNextStartedActivity().getDataString());
        AdManager ads = new AdManager(app);
        // With the static flag set, the loaded interstitial is shown once the main looper runs
        // what the load posted.
        AdManager.showInterstitial = true;
        ads.loadInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ads.interstitialAd.shows);
        int shows = u.a().shows;
        // With 1f as its first float no ad is shown and with -1f one is; showAppBrain adds the
        // second show.
        AdManager.showRandomAd(app, AdProvider.appBrain, 1f, 2f);
        assertEquals(shows, u.a().shows);
        AdManager.showRandomAd(app, AdProvider.appBrain, -1f, 2f);
        AdManager.showAppBrain(app);
        assertEquals(shows + 2, u.a().shows);
        AdManager.showAppBrainBanner(app, list);
        assertEquals(1, ((AppBrainBanner) list.getChildAt(0)).loads);
        // After the looper is idled, loadBanner has placed an AdView first in the same layout.
        ads.loadBanner(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildAt(0) instanceof AdView);
    }

    /** Serves one row whose _data column is /sdcard/cat.jpg. */
    public static class Images extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor rejects a row whose length differs from the projection, so the caller
            // must ask for exactly one column; the uri, selection and sort are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"/sdcard/cat.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * NATIVE graphics mode makes Bitmap encode and decode real JPEG data, so the scaled file's
     * size can be measured.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageHelpers() throws Exception {
        Robolectric.setupContentProvider(Images.class, "test.images");
        assertEquals("/sdcard/cat.jpg", ImageUtils.getRealPathFromUri(app, Uri.parse("content://test.images/1")));
        File source = new File(app.getCacheDir(), "source.jpg"), scaled = new File(app.getCacheDir(), "scaled.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(ImageUtils.saveScaledBitmap(source.getPath(), scaled, 300));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(scaled.getPath(), options);
        // sampled by (1000 - 1) / 300 = 3
        assertEquals(333, options.outWidth);
        // 600 divided by the same factor of 3 gives 200, so the aspect ratio is kept.
        assertEquals(200, options.outHeight);
        // A file that is not an image makes saveScaledBitmap return false.
        assertFalse(ImageUtils.saveScaledBitmap(new File("pom.xml").getAbsolutePath(), scaled, 300));
    }
}
