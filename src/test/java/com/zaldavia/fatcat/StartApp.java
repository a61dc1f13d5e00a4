/*
 * Drives the live wallpaper through Robolectric the way the system would, and prints a report
 * instead of asserting. A LoopbackServer is given the bytes of the bundled localapp.json under
 * /onlineapp.json. LwpService's engine is then taken through create, surface, show, frames,
 * touches and hide, and the renderer left in LwpService.lifecycleHolder is inspected. Next,
 * ActivitySetting is set up, laid out, drawn into a bitmap and saved as target/settings.png, and
 * the cached onlineapp.json is checked. Calls wrapped in step only print their failure; any other
 * line that throws fails the test.
 */
package com.zaldavia.fatcat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.quametor.ActivitySetting;
import com.quametor.AppListLoader;
import com.quametor.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Starts the app as Android does: the wallpaper service and its engine, frames and touches, then the
 * settings screen, of which it saves a screenshot. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class StartApp {

    /**
     * A unit of work that may throw checked exceptions, so lambdas calling engine callbacks can be
     * handed to step.
     */
    interface Step {
        void run() throws Exception;
    }

    /**
     * Catches every Throwable, errors included, and prints its simple class name and message. A
     * failing step therefore never stops the later steps or fails the test.
     */
    static void step(String what, Step step) {
        try {
            step.run();
            System.out.println("  " + what + ": done");
        } catch (Throwable e) {
            System.out.println("  " + what + ": " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
    }

    /**
     * Each 16 ms tick moves Robolectric's clock and runs whatever has come due on the main looper.
     * The tick count rounds up: frames(3000) runs 188 ticks (t = 0, 16, …, 2992), 3008 ms in all,
     * and frames(1000) runs 63.
     */
    static void frames(int millis) {
        for (int t = 0; t < millis; t += 16) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Down time and event time are both the fake uptime. The trailing 0 is the meta state, and the
     * event goes straight to the engine with no view dispatch.
     */
    static void touch(WallpaperService.Engine engine, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void start() throws Exception {
        LoopbackServer server = new LoopbackServer();
        // The relative path resolves against the working directory, so the test must run from the
        // module root.
        server.bodies.put("/onlineapp.json", Files.readAllBytes(new File("src/main/res/raw/localapp.json").toPath()));

        System.out.println("== Wallpaper (LwpService)");
        LwpService service = Robolectric.setupService(LwpService.class);
        System.out.println("  package " + service.getPackageName() + ": " + service.getPackageName().length()
                + " characters; the renderer sets its scene up only when there are 26");
        // The engine is made directly, with no window, which is why the callbacks below get a null
        // SurfaceHolder.
        WallpaperService.Engine engine = service.onCreateEngine();
        step("engine created", () -> engine.onCreate(null));
        step("surface created", () -> engine.onSurfaceCreated(null));
        step("surface changed to 1080x1920 (create, resize)", () -> engine.onSurfaceChanged(null, 0, 1080, 1920));
        step("shown (resize)", () -> engine.onVisibilityChanged(true));
        step("3 s of frames", () -> frames(3000));
        step("touch at 540,960", () -> {
            touch(engine, MotionEvent.ACTION_DOWN, 540, 960);
            touch(engine, MotionEvent.ACTION_UP, 540, 960);
        });
        // This MOVE comes after the tap's UP, with no new DOWN before it.
        step("drag to 700,900", () -> touch(engine, MotionEvent.ACTION_MOVE, 700, 900));
        // DOWN and UP are 600 px apart horizontally, with no MOVE between them.
        step("horizontal swipe 200 -> 800", () -> {
            touch(engine, MotionEvent.ACTION_DOWN, 200, 960);
            touch(engine, MotionEvent.ACTION_UP, 800, 960);
        });
        step("1 s of frames", () -> frames(1000));
        step("hidden", () -> engine.onVisibilityChanged(false));
        // Runs outside step, so if the listener is of another type, the cast fails the whole test.
        LiveWallpaperRenderer renderer = (LiveWallpaperRenderer) LwpService.lifecycleHolder.listener;
        System.out.println("  scene set up: " + (renderer.shader != null) + "; touches handled: " + (Gdx.input.processor != null)
                + " (the renderer registers its input processor only when it sets the scene up)");
        System.out.println("== Settings screen (com.quametor.ActivitySetting)");
        Activity activity = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // The fake clock drives only the looper. The real one-second sleep gives work on other
        // threads time to post its results, which the following idle then runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Measured at exactly 800×3400 px, the size of the bitmap below, so the drawn bitmap holds
        // the whole laid-out window.
        step("lay out", () -> root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3400, View.MeasureSpec.EXACTLY)));
        root.layout(0, 0, 800, 3400);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // ARGB_8888 takes 4 bytes a pixel: 800 × 3400 × 4 = 10,880,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(800, 3400, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/settings.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  settings shown, " + ((android.preference.PreferenceActivity) activity).getListView().getCount()
                + " list rows; screenshot: " + png);
        // Only the file's existence is reported, not its contents.
        File cache = new File(activity.getCacheDir(), "onlineapp.json");
        System.out.println("  more-apps list fetched from " + AppListLoader.jsonUrl + " into the cache: " + cache.exists());
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }
}
