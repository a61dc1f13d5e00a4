/*
 * Drives LiveWallpaperRenderer through LwpService's HostEngine under Robolectric and checks the
 * scene it builds from the default preferences: textures, shader source and uniforms, the water
 * mesh, particles, sounds, the sensor and the frame rate. start() stores the settings and runs the
 * engine's create, surface and visibility callbacks. frames() then moves Robolectric's clock and
 * runs the main looper, and touch() feeds in MotionEvents. setUp resets the static state shared
 * with the renderer. A test forces a reload by raising ActivitySetting.settingsChanged before a
 * visibility change.
 */
package com.zaldavia.fatcat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.quametor.ActivitySetting;
import com.quametor.LoopbackServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/** The wallpaper, behind the package-name check: a context of the test's own has 26 characters. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperRendererTest {

    /** The app's context under a 26-character package name, with the app's own default preferences. */
    static class AppContext extends ContextWrapper {
        AppContext(Context base) {
            super(base);
        }

        @Override
        public String getPackageName() {
            return "com.zaldavia.fatcat.tester";
        }

        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            // Maps the preference file name built from the 26-character package name back to the
            // real package's file, so the defaults the test writes through the service are the
            // ones the renderer reads.
            return super.getSharedPreferences(name.replace(getPackageName(), super.getPackageName()), mode);
        }
    }

    LwpService service;
    SharedPreferences prefs;
    WallpaperService.Engine engine;
    LiveWallpaperRenderer renderer;

    @Before
    public void setUp() {
        service = Robolectric.setupService(LwpService.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(service);
        // These statics outlive a test within the JVM, so each test resets them before a renderer
        // starts.
        FpsLimiter.activeEffects.clear();
        ActorEffects.frameCounter = 1;
        ActivitySetting.settingsChanged = false;
    }

    /** Stores the settings ("key", value, ...), then hosts a renderer as LwpService does: 1080x1920, shown. */
    void start(Object... settings) {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < settings.length; i += 2) {
            String key = (String) settings[i];
            Object value = settings[i + 1];
            // The value's runtime type picks the editor call: list preferences are passed as a
            // String such as "4", and multi-select ones as a String[].
            if (value instanceof Boolean)
                editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer)
                editor.putInt(key, (Integer) value);
            else if (value instanceof String[])
                editor.putStringSet(key, new HashSet<>(Arrays.asList((String[]) value)));
            else
                editor.putString(key, (String) value);
        }
        // commit() writes synchronously, so the renderer created next reads these values.
        editor.commit();
        renderer = new LiveWallpaperRenderer(new AppContext(service));
        // HostEngine is an inner class of the service, hence service.new.
        engine = service.new HostEngine(renderer);
        engine.onCreate(null);
        engine.onSurfaceCreated(null);
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        engine.onVisibilityChanged(true);
    }

    static void frames(int count, int millis) {
        for (int i = 0; i < count; i++) {
            // Each step advances the clock by millis before idling the looper, so the work run
            // there sees that much elapsed time.
            ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; x and y are screen pixels, with y growing
        // downward.
        engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    Object uniform(String name) {
        // Reads the last value the renderer set for the named uniform, looked up through the
        // uniform's location.
        return renderer.shader.values.get(renderer.shader.getUniformLocation(name));
    }

    @Test
    public void createLoadsTheSceneForTheSettings() {
        start("settings_bg_multiselect_key", new String[] {"3"}, "settings_Brightness_key", 4);
        assertTrue(renderer.shader.fragmentSource.contains("uniform float u_light;"));
        assertFalse(renderer.shader.fragmentSource.contains("u_alpha"));
        assertEquals(1, renderer.backgroundLayer.textures.length);
        assertEquals("texture/b3.jpg", renderer.backgroundLayer.textures[0].file.path());
        assertEquals(512, renderer.backgroundLayer.imageWidth);
        assertEquals("item/item.png", renderer.itemTexture.file.path());
        assertEquals("sound/pan.ogg", renderer.panSound.file.path());
        assertEquals(0.6f, renderer.particleEffect.duration, 0f);
        // The 30 by 55 grid has 31 by 56 points with four floats each.
        assertEquals(31 * 56 * 4, WaterGrid.mesh.vertices.length);
        assertEquals(50, renderer.particleSystem.actors.length);
        frames(1, 16);
        assertEquals(1, WaterGrid.mesh.draws);
        // Brightness 4 gives 0.5 + 4 * 0.05 = 0.7 for u_light.
        assertEquals(0.5f + 4 * 0.05f, (Float) uniform("u_light"), 1e-6f);
    }

    @Test
    public void slideshowCrossFadesAndAdvances() {
        start("settings_bg_multiselect_key", new String[] {"2", "5"});
        assertTrue(renderer.shader.fragmentSource.contains("mix(texFragBase,texFrag1,u_alpha)"));
        frames(1, 2000);
        assertEquals("texture/b2.jpg", Texture.bound[0].file.path());
        assertEquals("texture/b5.jpg", Texture.bound[1].file.path());
        // After one 2000 ms frame the cross-fade uniform is 2/3 - 0.5, about 0.167.
        assertEquals(-0.5f + 2f / 3, (Float) uniform("u_alpha"), 1e-4f);
        // After eight more 2 s frames, 18 s in all, picture 5 is bound first and u_alpha is 0.001.
        frames(8, 2000);
        assertEquals("texture/b5.jpg", Texture.bound[0].file.path());
        assertEquals("texture/b2.jpg", Texture.bound[1].file.path());
        assertEquals(0.001f, (Float) uniform("u_alpha"), 1e-6f);
    }

    /** Index in the mesh of the texture coordinates of grid point (col, row) of 30x55. */
    static int vertex(int col, int row) {
        // For (17, 27) this gives (27 * 31 + 17) * 4 + 2 = 3418, and adding 1 reaches the second
        // texture coordinate.
        return (row * 31 + col) * 4 + 2;
    }

    @Test
    public void touchDragAndTimerRippleTheWater() {
        start("settings_particle_key", false);
        frames(1, 16);
        float[] rest = WaterGrid.mesh.vertices.clone();
        touch(MotionEvent.ACTION_DOWN, 540, 960);
        frames(1, 50);
        float[] touched = WaterGrid.mesh.vertices;
        // 540,960 is grid point 15.5,27.5 (55 units span 1920 px)
        assertNotEquals(rest[vertex(17, 27)], touched[vertex(17, 27)], 1e-6f);
        // Points far from the touch keep their rest values exactly, so the ripple stays local.
        assertEquals(rest[vertex(3, 3)], touched[vertex(3, 3)], 0f);
        assertEquals(rest[vertex(3, 50) + 1], touched[vertex(3, 50) + 1], 0f);
        touch(MotionEvent.ACTION_MOVE, 540, 1600);
        frames(1, 50);
        // Moving to y 1600 px, about grid row 46, disturbs row 47 near the new point.
        assertNotEquals(rest[vertex(15, 47) + 1], WaterGrid.mesh.vertices[vertex(15, 47) + 1], 1e-6f);
        frames(5, 1000);
        float[] calm = WaterGrid.mesh.vertices.clone();
        // After 5 s with no input every vertex is back at rest.
        assertArrayEquals(rest, calm, 1e-6f);
        // the automatic ripple comes once the timer passes 6 s
        frames(1, 1000);
        assertArrayEquals(calm, WaterGrid.mesh.vertices, 1e-6f);
        frames(1, 1000);
        float shift = 0;
        for (int i = 0; i < rest.length; i++)
            shift = Math.max(shift, Math.abs(rest[i] - WaterGrid.mesh.vertices[i]));
        // At least one coordinate has moved by more than 1e-3, so a ripple started with no touch.
        assertTrue(shift > 1e-3f);
    }

    @Test
    public void particlesDriftReEnterAndFleeATouch() {
        start("settings_particle_quantity", "4", "settings_particle_speed", "1");
        Image[] actors = renderer.particleSystem.actors;
        assertEquals(4, renderer.focusGroup.children.size());
        float[] before = {actors[0].y, actors[1].y};
        frames(2, 20);
        // path 0: one step of 5 to 10 px up each frame at speed 1
        assertTrue(actors[0].y >= before[0] + 10 && actors[0].y <= before[0] + 20);
        assertTrue(actors[1].y >= before[1] + 10 && actors[1].y <= before[1] + 20);
        // scaledHeight is the top of the scene in the group's coordinates, and actor 2 is placed
        // 50 px above it.
        float top = renderer.backgroundLayer.scaledHeight;
        actors[2].setPosition(100, top + 50);
        ActorEffects.frameCounter = 40;
        frames(1, 16);
        // With frameCounter at 40, this frame brings the actor back in at the bottom, at y 10 or
        // lower.
        assertTrue(actors[2].y <= 10);
        // a touch 20 px left of the centre of actor 3 pushes it away to the right
        Image actor = actors[3];
        float centreX = actor.x + actor.width / 2, centreY = actor.y + actor.height / 2;
        // To turn group coordinates into screen pixels, add the group's offset, then flip y
        // against the 1920 px height.
        float touchX = centreX - 20 + renderer.focusGroup.x, touchY = 1920 - (centreY + renderer.focusGroup.y);
        touch(MotionEvent.ACTION_DOWN, touchX, touchY);
        frames(1, 16);
        // The two frames, 16 ms and then 100 ms, give the push time to move the actor.
        frames(1, 100);
        assertTrue(actor.x > centreX);
    }

    @Test
    public void dragStartsAnEffectThatIsRemovedWhenDone() {
        start("settings_saving_key", false);
        touch(MotionEvent.ACTION_MOVE, 300, 400);
        // A move with no down before it starts an effect at once, placed at the touch's x and at
        // 1920 minus its y.
        assertEquals(1, renderer.particleList.size);
        PooledEffect effect = renderer.particleList.get(0);
        assertEquals(300, effect.x, 0f);
        assertEquals(1920 - 400, effect.y, 0f);
        frames(1, 300);
        // At 300 ms the effect is still running; by 700 ms it has ended, gone back to the pool and
        // left the frame-rate limiter's active effects.
        assertEquals(1, renderer.particleList.size);
        frames(1, 400);
        assertEquals(0, renderer.particleList.size);
        assertEquals(1, renderer.effectPool.freed);
        assertFalse(FpsLimiter.activeEffects.contains(Effect.particle));
    }

    @Test
    public void tiltShiftsThePictureAndHidingReleasesTheSensor() {
        SensorManager sensors = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer must exist before start() so the renderer can register a listener for
        // it.
        shadowOf(sensors).addSensor(accelerometer);
        start("settings_parallax_key", true);
        assertTrue(shadowOf(sensors).hasListener(renderer.sensorListener));
        frames(1, 16);
        float restX = renderer.offsetX;
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {6, 3, 0}).build());
        frames(3, 16);
        // A tilt reading of x 6, y 3 raises offsetX and moves focusGroup to the left of
        // backgroundGroup.
        assertTrue(renderer.offsetX > restX);
        assertTrue(renderer.focusGroup.x < renderer.backgroundGroup.x);
        // Hiding the wallpaper removes the sensor listener and showing it adds the listener back,
        // so no readings arrive while the wallpaper is hidden.
        engine.onVisibilityChanged(false);
        assertFalse(shadowOf(sensors).hasListener(renderer.sensorListener));
        engine.onVisibilityChanged(true);
        assertTrue(shadowOf(sensors).hasListener(renderer.sensorListener));
    }

    @Test
    public void colourOrderInvertAutoCycleAndBrightness() {
        start("settings_color_select_key", "1", "settings_invert_color_key", true, "settings_Brightness_key", 20);
        frames(1, 16);
        assertArrayEquals(new float[] {-1, 0, 0, 1, 0, 0, -1, 1, 0, -1, 0, 1, 0, 0, 0, 1},
                (float[]) uniform("u_mat4"), 0f);
        // Brightness 20 gives 0.5 + 20 * 0.05 = 1.5.
        assertEquals(1.5f, (Float) uniform("u_light"), 1e-6f);
        prefs.edit().putBoolean("settings_auto_color_key", true).putInt("settings_Brightness_key", 10).commit();
        ActivitySetting.settingsChanged = true;
        // With the flag raised, this visibility change rebuilds the scene from the new settings.
        engine.onVisibilityChanged(true);
        // With auto colour on, the rebuilt shader has no u_light at all, whatever the brightness.
        assertFalse(renderer.shader.fragmentSource.contains("u_light"));
        frames(1, 1000);
        float[] first = (float[]) uniform("u_mat4");
        frames(1, 1000);
        // Auto colour changes the matrix from one second to the next.
        assertFalse(Arrays.equals(first, (float[]) uniform("u_mat4")));
    }

    @Test
    public void swipeMovesTheBackgroundOneStep() {
        start("settings_particle_key", false);
        frames(1, 16);
        float x = renderer.backgroundGroup.x;
        touch(MotionEvent.ACTION_DOWN, 500, 900);
        touch(MotionEvent.ACTION_UP, 540, 900);
        frames(2, 1000);
        // A 40 px swipe is too short to move the background.
        assertEquals(x, renderer.backgroundGroup.x, 0f);
        frames(1, 16);
        touch(MotionEvent.ACTION_DOWN, 200, 900);
        touch(MotionEvent.ACTION_UP, 800, 900);
        frames(2, 1000);
        // a 512 px picture covers 1920 px: 840 px of overflow in 4 segments of 210 px
        assertEquals(x + 210, renderer.backgroundGroup.x, 1e-3f);
        assertTrue(ActorEffects.enabled);
    }

    @Test
    public void touchPlaysTheChosenSound() {
        start("settings_ripple_sound_select", "2");
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_DOWN, 900, 1500);
        // Sound setting "2" plays dropSound2 on every tap, wherever it lands.
        assertEquals(2, renderer.dropSound2.plays);
        assertEquals(0, renderer.dropSound1.plays + renderer.panSound.plays);
    }

    @Test
    public void powerSavingLowersTheFrameRate() {
        start("settings_saving_key", true);
        // Power saving gives 40 frames per second, a 25 ms delay; without it the rate is 50 per
        // second, a 20 ms delay.
        assertEquals(1000 / 40, FpsLimiter.frameDelay);
        prefs.edit().putBoolean("settings_saving_key", false).commit();
        ActivitySetting.settingsChanged = true;
        engine.onVisibilityChanged(true);
        assertEquals(1000 / 50, FpsLimiter.frameDelay);
    }

    @Test
    public void settingsChangeReloadsOnTheNextResize() {
        start();
        prefs.edit().putString("settings_particle_quantity", "7").commit();
        // Without the flag a visibility change keeps the old scene, so the new quantity is not
        // used yet.
        engine.onVisibilityChanged(true);
        assertEquals(50, renderer.particleSystem.actors.length);
        ActivitySetting.settingsChanged = true;
        engine.onVisibilityChanged(true);
        assertEquals(7, renderer.particleSystem.actors.length);
        // The reload replaces the group's children, leaving 7 rather than 57, and clears the flag.
        assertEquals(7, renderer.focusGroup.children.size());
        assertFalse(ActivitySetting.settingsChanged);
    }

    @Test
    public void theSettingsScreenSetsWhatTheWallpaperReads() throws Exception {
        // Started first so the settings screen's more-apps list fetches from the loopback address.
        LoopbackServer server = new LoopbackServer();
        start();
        ActivitySetting screen = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // Each key, prefixed with "settings_", must be a preference in the screen's XML; the key
        // serves as the failure message.
        for (String key : ("saving_key Brightness_key scroll_key parallax_key bg_smooth_key bg_multiselect_key ripple_key"
                + " ripple_drag ripple_sound_select ripple_size_key invert_color_key auto_color_key color_select_key"
                + " particle_key particle_touch_key particle_path_key particle_quantity particle_size particle_speed"
                + " effect_key").split(" "))
            assertNotNull(key, screen.findPreference("settings_" + key));
        Preference brightness = screen.findPreference("settings_Brightness_key");
        // Child 1 of this row is the SeekBar below the title; setting its progress from code
        // persists the value and raises the flag.
        ViewGroup view = (ViewGroup) brightness.getView(null, screen.getListView());
        ((SeekBar) view.getChildAt(1)).setProgress(20);
        assertTrue(ActivitySetting.settingsChanged);
        engine.onVisibilityChanged(true);
        frames(1, 16);
        // The reload reads 20 back, and 0.5 + 20 * 0.05 = 1.5.
        assertEquals(20, renderer.brightness);
        assertEquals(1.5f, (Float) uniform("u_light"), 1e-6f);
        server.stop();
    }
}
