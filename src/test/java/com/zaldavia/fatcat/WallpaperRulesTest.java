/*
 * Pins down, one test each, the numeric rules of the wallpaper's static helpers: frame delay per
 * enabled effect, shader snippet order, water-grid mesh sizes, the cap on stacked ripples,
 * path-code motion, particle re-entry and swipe thresholds. The helpers keep their state in static
 * fields, as does the stub Gdx.graphics, so each test first sets the fields it reads. Ripple
 * results come from rippled, which resets the private accumulator by reflection.
 */
package com.zaldavia.fatcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the wallpaper rests on. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRulesTest {

    @Test
    public void fpsLimiterTakesTheHighestRateOfTheActiveEffects() {
        // activeEffects is static, so effects enabled by an earlier test would otherwise still
        // count.
        FpsLimiter.activeEffects.clear();
        FpsLimiter.setEffectEnabled(Effect.autoColor, false);
        assertEquals(100, FpsLimiter.frameDelay);
        FpsLimiter.setEffectEnabled(Effect.particle, true);
        FpsLimiter.setEffectEnabled(Effect.ripple, true);
        // With particle and ripple both on, the delay is 22 ms (about 45 fps). Particle alone
        // gives 33 ms (about 30 fps), and no effect gives 100 ms.
        assertEquals(22, FpsLimiter.frameDelay);
        FpsLimiter.setEffectEnabled(Effect.ripple, false);
        assertEquals(33, FpsLimiter.frameDelay);
    }

    @Test
    public void shaderBuilderAppendsSnippetsInCallOrder() {
        ShaderBuilder builder = new ShaderBuilder();
        builder.addEffect(ShaderKind.brightness);
        builder.addEffect(ShaderKind.slide);
        // Both strings are concatenated in call order, so swapping the two addEffect calls swaps
        // the expected order.
        assertEquals(builder.brightnessUniform + builder.slideUniforms, builder.uniforms);
        assertEquals(builder.brightnessApply + builder.slideBlend, builder.body);
    }

    @Test
    public void waterGridSizes() {
        // Gdx.graphics is the stub's single static instance, so these values remain for later
        // tests.
        Gdx.graphics.width = 1080;
        Gdx.graphics.height = 1920;
        WaterGrid.rebuildMesh(1080, 1920, 512, 512, true, 55);
        // 31 points across × 56 down × 4 floats a point = 6944 floats.
        assertEquals(31 * 56 * 4, WaterGrid.mesh.vertices.length);
        // 30 × 55 cells × two triangles of 3 indices = 9900 indices.
        assertEquals(30 * 55 * 6, WaterGrid.mesh.indices.length);
        // below 320 px a side: a 320x480 grid
        WaterGrid.rebuildMesh(200, 300, 512, 512, true, 48);
        assertEquals(33 * 49 * 4, WaterGrid.mesh.vertices.length);
        // without water: one quad
        WaterGrid.rebuildMesh(1080, 1920, 512, 512, false, 55);
        // One quad: 4 corners × 4 floats = 16, and 2 triangles give the 6 indices.
        assertEquals(16, WaterGrid.mesh.vertices.length);
        assertEquals(6, WaterGrid.mesh.indices.length);
    }

    /** x texture coordinate of grid point (12, 10) after `times` disturbances at (10, 10) and one step. */
    static float rippled(int times) throws Exception {
        // The field is static and private, hence setFloat(null, …) after setAccessible. Resetting
        // it makes every call start from the same accumulator.
        java.lang.reflect.Field accumulator = WaterGrid.class.getDeclaredField("timeAccumulator");
        accumulator.setAccessible(true);
        accumulator.setFloat(null, 0);
        WaterGrid.rebuildMesh(1080, 1920, 512, 512, true, 55);
        for (int i = 0; i < times; i++)
            WaterGrid.disturbAt(new Vector3().set(10, 10, 0));
        // 0.05 s is read through the stub's deltaTime.
        Gdx.graphics.deltaTime = 0.05f;
        WaterGrid.updateWater(true, 0, 0);
        // The grid is 31 points wide, so point (12, 10) is vertex 10 × 31 + 12 = 322, at floats
        // 1288–1291. The + 2 takes its third float.
        return WaterGrid.mesh.vertices[(10 * 31 + 12) * 4 + 2];
    }

    @Test
    public void repeatedDisturbancesAreCapped() throws Exception {
        assertNotEquals(rippled(0), rippled(1), 1e-4f);
        // A zero tolerance: five disturbances at one point must give exactly what one gives, while
        // one must differ from none by more than 1e-4.
        assertEquals(rippled(1), rippled(5), 0f);
    }

    @Test
    public void pathCodesMapToDirections() {
        ScaledTextureSet set = new ScaledTextureSet(RuntimeEnvironment.getApplication(), 26);
        ActorGroup group = new ActorGroup();
        group.actors = new Image[] {new Image()};
        Image actor = group.actors[0];
        float[][] moves = new float[3][];
        int[] codes = {1, 2, 9};
        // The same actor receives each code in turn, so every move is measured from where the
        // previous one left it.
        for (int i = 0; i < codes.length; i++) {
            ActorEffects.applyEffect(group, codes[i], set, 1);
            float x = actor.x, y = actor.y;
            actor.act(0.02f);
            moves[i] = new float[] {actor.x - x, actor.y - y};
        }
        // Over 0.02 s, moves of 5–10 px mean 250–500 px/s: code 1 moves down, code 2 right, and
        // code 9 not at all.
        assertTrue(moves[0][1] <= -5 && moves[0][1] >= -10);
        assertTrue(moves[1][0] >= 5 && moves[1][0] <= 10);
        assertEquals(0, moves[2][0], 0f);
        assertEquals(0, moves[2][1], 0f);
    }

    @Test
    public void particlesLeavingTheirEdgeReEnterOnlyEvery40Frames() {
        ScaledTextureSet set = new ScaledTextureSet(RuntimeEnvironment.getApplication(), 26);
        ActorGroup group = new ActorGroup();
        group.actors = new Image[] {new Image()};
        // y = −5 puts the actor just below the bottom edge.
        group.actors[0].setPosition(10, -5);
        ActorEffects.frameCounter = 1;
        ActorEffects.bounceActors(true, group, set, 1, 1);
        assertEquals(-5, group.actors[0].y, 0f);
        ActorEffects.frameCounter = 40;
        ActorEffects.bounceActors(true, group, set, 1, 1);
        assertTrue(group.actors[0].y >= set.scaledHeight);
        // After re-entry at frame 40, the counter is back at 1.
        assertEquals(1, ActorEffects.frameCounter);
    }

    @Test
    public void swipesPast4PercentMoveAtMostHalfTheSegmentsEachWay() {
        Gdx.graphics.width = 1080;
        Gdx.graphics.height = 1920;
        ActorEffects.setScreenSize(1080, 1920);
        ActorEffects.resetScroll(4, 1920);
        ActorEffects.touchStartX = 500;
        // 540 − 500 = 40 px is under 4 % of 1080 (43.2 px). Each later call at 600 is 100 px over
        // it.
        ActorEffects.updateSwipe(540, 4);
        assertFalse(ActorEffects.swiping);
        for (int i = 0; i < 2; i++) {
            ActorEffects.updateSwipe(600, 4);
            assertTrue(ActorEffects.swiping);
        }
        // A third call at the same x ends the swipe, which leaves gridIndex at 210.
        ActorEffects.updateSwipe(600, 4);
        assertFalse(ActorEffects.swiping);
        assertEquals(210, ActorEffects.gridIndex);
        // A 100 px move the other way restarts swiping and sends gridIndex straight to −210, yet
        // swipeCount is only 1.
        ActorEffects.updateSwipe(400, 4);
        assertTrue(ActorEffects.swiping);
        assertEquals(-210, ActorEffects.gridIndex);
        assertEquals(1, ActorEffects.swipeCount);
    }
}
