/*
 * Draws a wallpaper scene with libGDX: a background mesh shaded by a shader assembled from the
 * active effects, a scene2d stage of floating particle images, and pooled particle effects left by
 * dragging. create() builds resources, then loadSettings() reads preferences, rebuilds the shader
 * and particles and flags effects in FpsLimiter, and updateLayout() sizes the background group and
 * scroll segments. resize() repeats those two steps when settings change or the screen size
 * changes. Each render() throttles the frame, smooths accelerometer tilt into offsets, advances
 * ripples and the slideshow blend, draws the mesh, then the stage and effects. Gesture callbacks
 * start ripples, sounds, particle trails and segment scrolls, while the sensor listener writes
 * static tilt values that render() reads.
 */
package com.zaldavia.fatcat;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.quametor.ActivitySetting;
import com.quametor.AppConfig;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Renders the live wallpaper scene with optional parallax, ripple water, and particle effects.
 */
public final class LiveWallpaperRenderer implements ApplicationListener, GestureListener, SensorLifecycle {

    Context context;
    String packageName;
    SharedPreferences prefs;
    /**
     * Asset folder prefix; create() replaces it with one of two subfolders chosen by
     * AppConfig.enabled, and loadSettings() passes it to backgroundLayer.load().
     */
    String texturePath = "texture";
    boolean powerSaving = false;
    boolean bgSmooth;
    int brightness;
    boolean scrollEnabled = false;
    /**
     * Number of scroll steps across the background; updateLayout() sets it to 4, 6 or 8 from the
     * ratio of fit width to the screen's long side, and touchUp() passes it to
     * ActorEffects.updateSwipe().
     */
    int segments = 4;
    /**
     * Positions in imageOrder, and in backgroundLayer.textures, of the image being shown and the
     * one blending in; render() advances both and wraps them at imageCount.
     */
    int currentIndex;
    int nextIndex;
    ShaderProgram shader;
    /**
     * Uniform locations are looked up again each time loadSettings() compiles a new shader, so
     * they belong to the current program only.
     */
    int tex0Loc;
    int tex1Loc;
    int transformMatrixLoc;
    int brightnessLoc;
    int opacityLoc;
    int matrixLoc;
    /**
     * Holds the scale-only matrix built in loadSettings(); it is uploaded as u_projTrans every
     * frame.
     */
    Matrix4 projTransform = new Matrix4();
    int colorSelect;
    /**
     * Last point that produced a ripple; spawnRipple() measures new points against it to ignore
     * small drag steps.
     */
    float touchAnchorX = 0.0F;
    float touchAnchorY = 0.0F;
    Vector3 tmpVec = new Vector3();
    boolean parallaxEnabled = false;
    /**
     * 1.15 with parallax on, else 1.0; the extra size becomes backgroundLayer.offsetX and offsetY,
     * the range that tilt shifts move through.
     */
    float parallaxScale = 1.0F;
    Stage stage;
    Group backgroundGroup;
    Group foregroundGroup;
    Group focusGroup;
    /**
     * Wall-clock milliseconds at which the previous frame finished its throttle sleep.
     */
    long lastFrameTime;
    boolean particleEnabled;
    ParticleSystem particleSystem;
    int particlePath;
    int particleQuantity;
    float particleSize;
    float particleSpeed;
    Image image;
    Random random = new Random();
    SpriteBatch spriteBatch;
    boolean effectEnabled;
    boolean rippleEnabled;
    boolean rippleDrag;
    int rippleSize;
    int rippleSound;
    Sound dropSound1;
    Sound dropSound2;
    Sound panSound;
    Texture itemTexture;
    ParticleEffect particleEffect;
    ParticleEffectPool effectPool;
    Array<PooledEffect> particleList;
    ScaledTextureSet backgroundLayer;
    boolean localImage;
    /**
     * Slideshow blend clock that grows by one every three seconds; -0.5 marks no active slideshow,
     * and it wraps to 0.001 after passing 5.
     */
    float slideTimer = -0.5F;
    /**
     * Image ids in display order; loadSettings() rebuilds it from preferences and puts the ids
     * currently shown at positions 0 and 1.
     */
    int[] imageOrder = new int[10];
    int imageCount = 1;
    /**
     * Ids, not positions, of the images on screen; they outlive settings reloads so the reordering
     * in loadSettings() keeps the slideshow where it was.
     */
    int currentImageId = 0;
    int nextImageId = 1;
    FPSLogger fpsCounter = new FPSLogger();
    /**
     * Records whether updateParallax() has already switched the parallax flag on, so FpsLimiter is
     * called only on changes.
     */
    boolean parallaxActive = false;
    final SensorManager sensorManager;
    final Sensor accelerometer;
    /**
     * Receives accelerometer readings while registered by resume() or loadSettings().
     */
    SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public final void onSensorChanged(SensorEvent event) {
            // Only x and y are stored, so tiltZ stays 0.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                LiveWallpaperRenderer.tiltX = event.values[0];
                LiveWallpaperRenderer.tiltY = event.values[1];
                updateParallax();
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int i) {
        }
    };
    /**
     * Raw accelerometer values kept in static fields; updateTilt() reads and smooths them every
     * frame.
     */
    public static float tiltX = 0.0F;
    public static float tiltY = 0.0F;
    public static float tiltZ = 0.0F;
    /**
     * Seconds since the last automatic ripple; render() drops a random one once this reaches 6.
     */
    float rippleTimer = 0.0F;
    /**
     * Seconds left before render() clears the ripple flag in FpsLimiter; every ripple made by
     * spawnRipple() resets it to 2.
     */
    float rippleLife = 2.0F;
    boolean particleTouch;
    /**
     * Reset by touchDown() so the first pan() of each gesture switches the particle flag on
     * exactly once.
     */
    boolean particleTouchStarted = false;
    boolean autoColor;
    /**
     * pause() keeps the sensor registered while this time lies within the last 2000 ms.
     */
    public static long lastSensorTime = 0L;
    boolean invertColor;
    /**
     * Reciprocals of the background group size, turning pixel shifts into fractions of the
     * background for WaterGrid.updateWater().
     */
    float scaleX;
    float scaleY;
    /**
     * Background group position after the last layout, the origin that tilt and scroll offsets are
     * measured from.
     */
    float baseX;
    float baseY;
    /**
     * Background shift as a fraction of its size, computed by updateTilt() and handed to
     * WaterGrid.updateWater().
     */
    float offsetX;
    float offsetY;
    /**
     * Low-pass filtered x, y and z tilt carried across frames by updateTilt().
     */
    float tiltSmoothed[] = {
        0.0F, 0.0F, 0.0F
    };

    /**
     * Looks up the accelerometer without registering for it; resume() or loadSettings() register
     * when parallax is on. GL resources wait for create().
     */
    LiveWallpaperRenderer(Context context) {
        this.context = context;
        packageName = context.getPackageName();
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        LwpService.lifecycleHolder.listener = this;
    }

    @Override
    public final void pause() {
        // Unregistering is skipped when a sensor time was recorded in the last two seconds, and
        // any exception from the sensor service is ignored.
        if (System.currentTimeMillis() - lastSensorTime > 2000L)
            try {
                sensorManager.unregisterListener(sensorListener, accelerometer);
            } catch (Exception e) {
            }
    }

    @Override
    public final void resume() {
        // Registers only when the loaded settings enable parallax; with it off no readings arrive
        // and tiltX and tiltY keep their last values.
        if (parallaxEnabled)
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public final void create() {
        // The scene is only set up when the package name has the expected length
        if (packageName.length() == 26) {
            if (AppConfig.enabled)
            {
                texturePath = "texture/a";
            }
            else
            {
                texturePath = "texture/b";
            }
            // The one texture shared by all floating particle images; linear filtering smooths it
            // when scaled by the particle size setting.
            itemTexture = new Texture(new ImageAsset("item/item.png", context, 76));
            itemTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            dropSound1 = Gdx.audio.newSound(Gdx.files.internal("sound/drop1.ogg"));
            dropSound2 = Gdx.audio.newSound(Gdx.files.internal("sound/drop2.ogg"));
            panSound = Gdx.audio.newSound(Gdx.files.internal("sound/pan.ogg"));
            // Receives the package name length, which the check above has fixed at 26.
            backgroundLayer = new ScaledTextureSet(context, packageName.length());
            spriteBatch = new SpriteBatch();
            particleEffect = new ParticleEffect();
            particleEffect.load(Gdx.files.internal("item/item.p"), Gdx.files.internal("item"));
            // pan() draws copies of this effect from the pool, and drawParticles() frees each one
            // back when it completes.
            effectPool = new ParticleEffectPool(particleEffect);
            particleList = new Array<PooledEffect>();
            stage = new Stage();
            backgroundGroup = new Group();
            foregroundGroup = new Group();
            focusGroup = new Group();
            image = new Image();
            // Order matters: loadSettings() needs the stage, groups, image and backgroundLayer
            // created above, and updateLayout() needs the textures it loads and the spriteBatch.
            loadSettings();
            updateLayout();
            Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
            // Culls front faces for all later drawing, including the mesh drawn in render().
            Gdx.gl.glEnable(GL20.GL_CULL_FACE);
            Gdx.gl.glCullFace(GL20.GL_FRONT);
            // Touches pass through a GestureDetector, which calls this class's gesture callbacks
            // such as touchDown() and pan().
            Gdx.input.setInputProcessor(new GestureDetector(this));
        }
    }

    @Override
    public final void resize(int width, int height) {
        Gdx.gl.glViewport(0, 0, width, height);
        // Clears the scroll lock that touchUp() sets while a swipe animates.
        ActorEffects.enabled = true;
        // A settings change rebuilds everything, and loadSettings() then resets the flag;
        // otherwise only a real size change triggers a relayout, so repeated calls with the same
        // size do nothing more.
        if (ActivitySetting.settingsChanged) {
            ActorEffects.setScreenSize(width, height);
            loadSettings();
            updateLayout();
        } else
        if (ActorEffects.screenWidth != width || ActorEffects.screenHeight != height) {
            ActorEffects.setScreenSize(width, height);
            updateLayout();
        }
    }

    /**
     * Rebuilds the scene from preferences: it clears all actors, reads each setting with a fixed
     * default used when the key is missing or throws, rebuilds the image order, flags effects in
     * FpsLimiter, compiles a fresh shader, reloads the background textures and particles, and puts
     * the groups back on the stage.
     */
    private void loadSettings() {
        stage.unfocusAll();
        stage.clear();
        backgroundGroup.clear();
        foregroundGroup.clear();
        focusGroup.clear();
        image.clear();
        try {
            powerSaving = prefs.getBoolean("settings_saving_key", true);
        } catch (Exception e) {
            powerSaving = true;
        }
        try {
            brightness = prefs.getInt("settings_Brightness_key", 10);
        } catch (Exception e) {
            brightness = 10;
        }
        try {
            scrollEnabled = prefs.getBoolean("settings_scroll_key", true);
        } catch (Exception e) {
            scrollEnabled = true;
        }
        try {
            parallaxEnabled = prefs.getBoolean("settings_parallax_key", false);
        } catch (Exception e) {
            parallaxEnabled = false;
        }
        try {
            bgSmooth = prefs.getBoolean("settings_bg_smooth_key", true);
        } catch (Exception e) {
            bgSmooth = true;
        }
        // Platforms newer than GINGERBREAD_MR1 read the multi-select as a string set; older ones
        // take the joined-string branch below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                Set<String> set = prefs.getStringSet("settings_bg_multiselect_key", null);
                if (set != null && !set.isEmpty()) {
                    // Ids are sorted so the order follows the numeric id rather than the set's
                    // iteration order; a non-numeric entry sends control to the catch and the
                    // default ids 0 through 9.
                    imageOrder = new int[set.size()];
                    Iterator<String> iterator = set.iterator();
                    for (int k = 0; iterator.hasNext(); k++)
                        imageOrder[k] = Integer.parseInt(iterator.next());

                    Arrays.sort(imageOrder);
                } else {
                    // No stored selection means all ten ids, 0 through 9.
                    imageOrder = new int[10];
                    for (int i = 0; i < imageOrder.length; i++)
                        imageOrder[i] = i;

                }
            } catch (Exception e) {
                imageOrder = new int[10];
                for (int i = 0; i < imageOrder.length; i++)
                    imageOrder[i] = i;

            }
        } else {
            try {
                // Older platforms store the selection as one joined string
                String ids[] = prefs.getString("settings_bg_multiselect_key", "").split("_Orz3_");
                if (ids.length > 0) {
                    List<String> list = Arrays.asList(ids);
                    Iterator<String> iterator = list.iterator();
                    imageOrder = new int[list.size()];
                    for (int i = 0; iterator.hasNext(); i++)
                        imageOrder[i] = Integer.parseInt(iterator.next());

                    Arrays.sort(imageOrder);
                } else {
                    imageOrder = new int[10];
                    for (int i = 0; i < imageOrder.length; i++)
                        imageOrder[i] = i;

                }
            } catch (Exception e) {
                imageOrder = new int[10];
                for (int i = 0; i < imageOrder.length; i++)
                    imageOrder[i] = i;

            }
        }
        // Keep the images currently shown at the front of the order
        for (int j = 0; j < imageOrder.length; j++) {
            // Example: order [0,2,5] with current id 5 and next id 0. At j=0 the 0 matches next
            // and moves to slot 1, giving [2,0,5]; at j=2 the 5 matches current and moves to slot
            // 0, giving [5,0,2]. With a single image the next id goes to slot 0 instead.
            if (imageOrder[j] == currentImageId) {
                int swap = imageOrder[0];
                imageOrder[0] = imageOrder[j];
                imageOrder[j] = swap;
            }
            if (imageOrder[j] != nextImageId)
                continue;
            if (imageOrder.length > 1) {
                int swap = imageOrder[1];
                imageOrder[1] = imageOrder[j];
                imageOrder[j] = swap;
            } else {
                int swap = imageOrder[0];
                imageOrder[0] = imageOrder[j];
                imageOrder[j] = swap;
            }
        }

        // Positions restart at 0 and 1 because the reordering put the shown ids there; with a
        // single image both positions point at slot 0.
        currentIndex = 0;
        nextIndex = 1;
        imageCount = imageOrder.length;
        if (nextIndex >= imageCount)
            nextIndex = 0;
        try {
            localImage = prefs.getBoolean("settings_localimage_key", false);
        } catch (Exception e) {
            localImage = false;
        }
        try {
            rippleEnabled = prefs.getBoolean("settings_ripple_key", true);
        } catch (Exception e) {
            rippleEnabled = true;
        }
        try {
            rippleDrag = prefs.getBoolean("settings_ripple_drag", true);
        } catch (Exception e) {
            rippleDrag = true;
        }
        try {
            rippleSound = Integer.parseInt(prefs.getString("settings_ripple_sound_select", "0"));
        } catch (Exception e) {
            rippleSound = 0;
        }
        try {
            rippleSize = Integer.parseInt(prefs.getString("settings_ripple_size_key", "55"));
        } catch (Exception e) {
            rippleSize = 55;
        }
        try {
            invertColor = prefs.getBoolean("settings_invert_color_key", false);
        } catch (Exception e) {
            invertColor = false;
        }
        try {
            autoColor = prefs.getBoolean("settings_auto_color_key", false);
        } catch (Exception e) {
            autoColor = false;
        }
        try {
            colorSelect = Integer.parseInt(prefs.getString("settings_color_select_key", "0"));
        } catch (Exception e) {
            colorSelect = 0;
        }
        try {
            particleEnabled = prefs.getBoolean("settings_particle_key", true);
        } catch (Exception e) {
            particleEnabled = true;
        }
        try {
            particleTouch = prefs.getBoolean("settings_particle_touch_key", true);
        } catch (Exception e) {
            particleTouch = true;
        }
        try {
            particlePath = Integer.parseInt(prefs.getString("settings_particle_path_key", "0"));
        } catch (Exception e) {
            particlePath = 0;
        }
        try {
            particleQuantity = Integer.parseInt(prefs.getString("settings_particle_quantity", "50"));
        } catch (Exception e) {
            particleQuantity = 50;
        }
        try {
            particleSize = Float.parseFloat(prefs.getString("settings_particle_size", "1.0"));
        } catch (Exception e) {
            particleSize = 1.0F;
        }
        try {
            particleSpeed = Float.parseFloat(prefs.getString("settings_particle_speed", "5"));
        } catch (Exception e) {
            particleSpeed = 5F;
        }
        try {
            effectEnabled = prefs.getBoolean("settings_effect_key", true);
        } catch (Exception e) {
            effectEnabled = true;
        }
        // Scroll, parallax, ripple and particle flags start off in power saving mode; the gesture
        // and sensor handlers switch them on only while those effects run.
        if (scrollEnabled && !powerSaving)
            FpsLimiter.setEffectEnabled(Effect.scroll, true);
        else
            FpsLimiter.setEffectEnabled(Effect.scroll, false);
        if (parallaxEnabled && !powerSaving)
            FpsLimiter.setEffectEnabled(Effect.parallax, true);
        else
            FpsLimiter.setEffectEnabled(Effect.parallax, false);
        // The slideshow flag depends only on having more than one image, regardless of power
        // saving.
        if (imageCount > 1)
            FpsLimiter.setEffectEnabled(Effect.autoBG, true);
        else
            FpsLimiter.setEffectEnabled(Effect.autoBG, false);
        if (rippleEnabled && !powerSaving)
            FpsLimiter.setEffectEnabled(Effect.ripple, true);
        else
            FpsLimiter.setEffectEnabled(Effect.ripple, false);
        if (autoColor)
            FpsLimiter.setEffectEnabled(Effect.autoColor, true);
        else
            FpsLimiter.setEffectEnabled(Effect.autoColor, false);
        if (particleEnabled)
            FpsLimiter.setEffectEnabled(Effect.light, true);
        else
            FpsLimiter.setEffectEnabled(Effect.light, false);
        if (effectEnabled && !powerSaving)
            FpsLimiter.setEffectEnabled(Effect.particle, true);
        else
            FpsLimiter.setEffectEnabled(Effect.particle, false);
        // The fragment shader is assembled only from the effects that are in use. Slide, color and
        // brightness code is left out when inactive, and this must agree with the uniforms that
        // render() sets each frame.
        ShaderBuilder shaderBuilder = new ShaderBuilder();
        if (imageCount > 1)
            shaderBuilder.addEffect(ShaderKind.slide);
        if (autoColor || invertColor || colorSelect != 0)
            shaderBuilder.addEffect(ShaderKind.color);
        // A brightness of 10 is neutral. render() maps it as 0.5 + brightness * 0.05, so 10 gives 1.0,
        // 0 gives 0.5 and 20 gives 1.5.
        if (brightness != 10)
            shaderBuilder.addEffect(ShaderKind.brightness);
        ShaderProgram.pedantic = false;
        // The closing statement writes texFragBase, so the body code of each added effect leaves
        // its result in that variable.
        String fragmentSource = shaderBuilder.fragmentHeader
                + shaderBuilder.uniforms
                + shaderBuilder.mainStart
                + shaderBuilder.body + "gl_FragColor = texFragBase;}";
        // The previous program is disposed before its replacement is built, so repeated reloads do
        // not pile up GL programs.
        if (shader != null)
            shader.dispose();
        shader = new ShaderProgram(shaderBuilder.vertexSource, fragmentSource);
        // Uniforms whose effect was not compiled in may have been optimised away. They are still
        // looked up here, but render() sets them only when the matching effect was added.
        tex0Loc = shader.getUniformLocation("u_texture0");
        tex1Loc = shader.getUniformLocation("u_texture1");
        transformMatrixLoc = shader.getUniformLocation("u_mat4");
        brightnessLoc = shader.getUniformLocation("u_light");
        opacityLoc = shader.getUniformLocation("u_alpha");
        matrixLoc = shader.getUniformLocation("u_projTrans");
        if (parallaxEnabled)
            parallaxScale = 1.15F;
        else
            parallaxScale = 1.0F;
        // Column-major matrix that scales x and y by parallaxScale, sets z to zero and keeps w at
        // 1; at 1.15 the mesh is drawn 15% larger than at 1.0.
        float scaleMatrix[] = {
            parallaxScale, 0.0F, 0.0F, 0.0F, 0.0F, parallaxScale, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F
        };
        projTransform.set(scaleMatrix);
        // Registering here as well means turning parallax on in settings takes effect without a
        // pause and resume.
        if (parallaxEnabled)
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        backgroundLayer.load(texturePath, imageOrder, ".jpg", bgSmooth, parallaxScale);
        if (particleEnabled) {
            // The old particle system is discarded and rebuilt from the current quantity and size,
            // with size scaled by the screen density.
            particleSystem = new ParticleSystem(itemTexture, focusGroup);
            particleSystem.spawnParticles(particleQuantity, Gdx.graphics.getDensity() * particleSize);
            ActorEffects.applyEffect(particleSystem, particlePath, backgroundLayer, particleSpeed);
        }
        // Groups return to the stage cleared at the start; backgroundGroup is added first, so it
        // draws under the particles in focusGroup.
        stage.addActor(backgroundGroup);
        stage.addActor(focusGroup);
        // Clearing the flag stops the next resize() from reloading again.
        ActivitySetting.settingsChanged = false;
    }

    /**
     * Fits the background to the screen and derives shared geometry: the group is sized to the fit
     * size times parallaxScale and centred, so its position is negative by half the overflow.
     * Example: fit width 1000 on a 1000 px screen at scale 1.15 gives width 1150, offsetX 75 and x
     * -75. It then stores the inverse size and base position for updateTilt(), picks the segment
     * count and resets the viewport and batch projection to the screen.
     */
    private void updateLayout() {
        // Cancels any running scroll move, whose target was computed for the old layout.
        backgroundGroup.clearActions();
        WaterGrid.rebuildMesh(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), backgroundLayer.imageWidth, backgroundLayer.imageHeight, rippleEnabled, rippleSize);
        // Once the first texture has loaded, its real size replaces the stored image size.
        if (backgroundLayer.textures[0] != null)
            backgroundLayer.imageWidth = backgroundLayer.textures[0].getWidth();
        if (backgroundLayer.textures[0] != null)
            backgroundLayer.imageHeight = backgroundLayer.textures[0].getHeight();
        backgroundLayer.fitWidth = ScaledTextureSet.computeFitWidth(backgroundLayer.imageWidth, backgroundLayer.imageHeight);
        backgroundLayer.fitHeight = ScaledTextureSet.computeFitHeight(backgroundLayer.imageWidth, backgroundLayer.imageHeight);
        backgroundLayer.scaledWidth = backgroundLayer.fitWidth * parallaxScale;
        backgroundLayer.scaledHeight = parallaxScale * backgroundLayer.fitHeight;
        backgroundLayer.offsetX = (backgroundLayer.scaledWidth - backgroundLayer.fitWidth) * 0.5F;
        backgroundLayer.offsetY = (backgroundLayer.scaledHeight - backgroundLayer.fitHeight) * 0.5F;
        backgroundGroup.setSize(backgroundLayer.scaledWidth, backgroundLayer.scaledHeight);
        backgroundGroup.setPosition((Gdx.graphics.getWidth() - backgroundGroup.getWidth()) / 2.0F, (Gdx.graphics.getHeight() - backgroundGroup.getHeight()) / 2.0F);
        // foregroundGroup sits at the corner of the unscaled image inside the enlarged group.
        foregroundGroup.setPosition(backgroundGroup.getX() + backgroundLayer.offsetX, backgroundGroup.getY() + backgroundLayer.offsetY);
        scaleX = 1.0F / backgroundGroup.getWidth();
        scaleY = 1.0F / backgroundGroup.getHeight();
        baseX = backgroundGroup.getX();
        baseY = backgroundGroup.getY();
        // Wider backgrounds are split into more scroll segments
        if (backgroundLayer.fitWidth / ActorEffects.longSide > 1.9F)
            segments = 8;
        else
        if (backgroundLayer.fitWidth / ActorEffects.longSide > 1.2F)
            segments = 6;
        else
            segments = 4;
        // Example: fit width 2400 against a long side of 1920 is a ratio of 1.25, giving 6
        // segments; the scroll state is reset for that count and width.
        ActorEffects.resetScroll(segments, backgroundLayer.fitWidth);
        stage.getViewport().setWorldSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        stage.getViewport().setScreenSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // The sprite batch draws the drag effects in screen pixels with y up, matching the flipped
        // y in pan().
        spriteBatch.projectionMatrix.setToOrtho2D(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public final void render() {
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Logs the frame rate about once a second, using FPSLogger's start time as the timer.
        if (System.nanoTime() - fpsCounter.startTime > 1000000000L) {
            Gdx.app.log("FPSLogger", "fps: " + Gdx.graphics.getFramesPerSecond());
            fpsCounter.startTime = System.nanoTime();
        }
        // Sleep off the rest of the frame budget
        long delay = FpsLimiter.frameDelay;
        // Example: a frameDelay of 33 ms with 10 ms since the last frame sleeps 23 ms; a frame
        // that already took longer does not sleep. lastFrameTime is taken after the sleep, so the
        // next measurement excludes it.
        long elapsed = System.currentTimeMillis() - lastFrameTime;
        if (delay > elapsed)
            try {
                Thread.sleep(delay - elapsed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        lastFrameTime = System.currentTimeMillis();
        // Offsets are updated every frame even with parallax off; they then follow only the scroll
        // position.
        updateTilt(parallaxEnabled);
        // Drop a random ripple every few seconds
        if (rippleEnabled) {
            // Example: at 60 fps rippleTimer reaches 6 after about 360 frames. The forced ripple
            // resets rippleLife to 2, and about two seconds later, with no new ripple, the flag is
            // cleared again.
            rippleLife -= Gdx.graphics.getDeltaTime();
            if (rippleTimer < 6F) {
                rippleTimer += Gdx.graphics.getDeltaTime();
            } else {
                FpsLimiter.setEffectEnabled(Effect.ripple, true);
                rippleTimer = 0.0F;
                spawnRipple(random.nextFloat() * Gdx.graphics.getWidth(), random.nextFloat() * Gdx.graphics.getHeight(), true);
            }
            if (rippleLife < 0.0F) {
                FpsLimiter.setEffectEnabled(Effect.ripple, false);
            }
        }
        // Offsets from updateTilt() reach the water grid every frame, with ripples on or off.
        WaterGrid.updateWater(rippleEnabled, offsetX, offsetY);
        shader.begin();
        shader.setUniformMatrix(matrixLoc, projTransform);
        // Blending needs more than one image and loaded textures; otherwise only the first texture
        // is bound and the timer returns to -0.5.
        if (imageCount > 1 && backgroundLayer.isReady()) {
            // From 0.001 the blend reaches full after about 3 s and holds until the timer passes
            // 5, about 15 s in all, before positions advance. Starting from -0.5 adds about 1.5 s
            // before the first blend.
            slideTimer = slideTimer + (Gdx.graphics.getDeltaTime() / 3F);
            if (slideTimer > 5F) {
                slideTimer = 0.001F;
                if ((currentIndex = currentIndex + 1) >= imageCount)
                    currentIndex = 0;
                if ((nextIndex = currentIndex + 1) >= imageCount)
                    nextIndex = 0;
                // The ids are recorded so a later settings reload keeps these images in front.
                currentImageId = imageOrder[currentIndex];
                nextImageId = imageOrder[nextIndex];
            }
            backgroundLayer.textures[nextIndex].bind(1);
            shader.setUniformi(tex1Loc, 1);
            backgroundLayer.textures[currentIndex].bind(0);
            shader.setUniformi(tex0Loc, 0);
            // Opacity is clamped to 0.001..0.999, so negative timer values show the current image
            // almost alone.
            shader.setUniformf(opacityLoc, slideTimer > 0.999F ? 0.999F : slideTimer >= 0.001F ? slideTimer : 0.001F);
        } else {
            backgroundLayer.textures[0].bind(0);
            slideTimer = -0.5F;
        }
        // These conditions repeat the ones in loadSettings() that chose which shader code was
        // compiled.
        if (autoColor || invertColor || colorSelect != 0) {
            shader.setUniformMatrix(transformMatrixLoc, WaterGrid.nextTransform(colorSelect, invertColor, autoColor));
        }
        if (brightness != 10) {
            shader.setUniformf(brightnessLoc, 0.5F + brightness * 0.05F);
        }
        // The mesh is drawn while the shader is bound; the stage and drag effects draw afterwards,
        // on top.
        WaterGrid.mesh.render(shader, GL20.GL_TRIANGLES);
        shader.end();
        ActorEffects.bounceActors(particleEnabled, particleSystem, backgroundLayer, parallaxScale, particlePath);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
        drawParticles(effectEnabled, spriteBatch, particleList);
    }

    /**
     * Called from the sensor listener for each reading. A positive x or y tilt above 1 switches
     * the parallax flag on once; when both fall to 1 or less the state resets, and the flag goes
     * off only in power saving mode. Negative tilts do not count as active.
     */
    public final void updateParallax() {
        if (!parallaxEnabled) return;
        if (tiltX > 1.0F || tiltY > 1.0F) {
            if (!parallaxActive) {
                FpsLimiter.setEffectEnabled(Effect.parallax, true);
                parallaxActive = true;
            }
        } else if (parallaxActive) {
            parallaxActive = false;
            if (powerSaving) {
                FpsLimiter.setEffectEnabled(Effect.parallax, false);
            }
        }
    }

    /**
     * Draws each pooled drag effect and returns finished ones to the pool; the index steps back
     * after a removal because the next effect shifts into the current slot. An emptied list turns
     * the particle flag off, and nothing is drawn when effects are off or the list is empty.
     */
    private static void drawParticles(boolean bEffectEnabled, SpriteBatch batch, Array<PooledEffect> effects) {
        if(bEffectEnabled && effects.size != 0) {
            batch.begin();
            for (int i = 0; i < effects.size; i++) {
                PooledEffect effect = effects.get(i);
                effect.draw(batch, Gdx.graphics.getDeltaTime());
                if(effect.isComplete()) {
                    effects.removeValue(effect, true);
                    effect.free();
                    i--;
                }
            }

            if(effects.size == 0)
                FpsLimiter.setEffectEnabled(Effect.particle, false);
            batch.end();
        }
    }

    /**
     * Makes a ripple when the point moved more than 2.3% of the long side from the last ripple
     * point, about 44 px on a 1920 px side, or when forced. The point is pulled toward the centre
     * by parallaxScale to land on the enlarged background, then scaled by rippleSize over the long
     * side. Example: x=0 on a 1080 px screen at 1.15 maps to about 70 px, which becomes about 2.0
     * with rippleSize 55 and long side 1920.
     */
    private void spawnRipple(float x, float y, boolean force) {
        if (Math.abs(x - touchAnchorX) > ActorEffects.longSide * 0.023F
                || Math.abs(y - touchAnchorY) > ActorEffects.longSide * 0.023F
                || force) {
            rippleLife = 2.0F;
            // Map the screen point into the scaled background
            float rippleX = Gdx.graphics.getWidth() * ((x / Gdx.graphics.getWidth() - 0.5F) / parallaxScale + 0.5F);
            float rippleY = Gdx.graphics.getHeight() * ((y / Gdx.graphics.getHeight() - 0.5F) / parallaxScale + 0.5F);
            tmpVec.set(rippleX * rippleSize / ActorEffects.longSide,
                    rippleY * rippleSize / ActorEffects.longSide,
                    0.0F);
            WaterGrid.disturbAt(tmpVec);
            // Only a ripple that was made moves the anchor, so a slow drag builds up distance
            // until it crosses the threshold.
            touchAnchorX = x;
            touchAnchorY = y;
        }
    }

    /**
     * Blends each tilt axis as 10% new and 90% old, so a step from 0 to 5 gives 0.5, then 0.95. In
     * portrait x tilt moves horizontally and y vertically; in landscape the axes swap. The
     * vertical term uses 10 minus the tilt magnitude, so a reading near 10 leaves almost no shift.
     * focusGroup moves opposite to the water offsets by the same tilt terms.
     */
    private void updateTilt(boolean update) {
        if (update) {
            float tilt[] = {tiltX, tiltY, tiltZ};
            int i = 0;
            for (float value : tilt) {
                tiltSmoothed[i] = value * 0.1F + 0.9F * tiltSmoothed[i];
                i++;
            }
            if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
                offsetX = scaleX * (backgroundGroup.getX() - baseX + (tiltSmoothed[0] * backgroundLayer.offsetX) * 0.1F);
                // The vertical offset also adds half the group's overflow over the screen height;
                // the landscape branch adds a quarter.
                offsetY = scaleY * (backgroundGroup.getY() - baseY + baseY + (backgroundGroup.getHeight() - Gdx.graphics.getHeight()) / 2.0F + ((10F - Math.abs(tiltSmoothed[1])) * backgroundLayer.offsetY) * 0.1F);
                focusGroup.setPosition(backgroundGroup.getX() - tiltSmoothed[0] * 0.1F * backgroundLayer.offsetX, backgroundGroup.getY() - (10F - Math.abs(tiltSmoothed[1])) * 0.1F * backgroundLayer.offsetY);
            } else {
                offsetX = scaleX * (backgroundGroup.getX() - baseX + (tiltSmoothed[1] * backgroundLayer.offsetX) * 0.1F);
                offsetY = scaleY * (backgroundGroup.getY() - baseY + baseY + (backgroundGroup.getHeight() - Gdx.graphics.getHeight()) / 4F + ((10F - Math.abs(tiltSmoothed[0])) * backgroundLayer.offsetY) * 0.1F);
                focusGroup.setPosition(backgroundGroup.getX() - tiltSmoothed[1] * 0.1F * backgroundLayer.offsetX, backgroundGroup.getY() - (10F - Math.abs(tiltSmoothed[0])) * 0.1F * backgroundLayer.offsetY);
            }
        } else {
            // Without tilt, the offsets track only how far the group has moved from its base, as a
            // scroll does.
            offsetX = scaleX * (backgroundGroup.getX() - baseX);
            offsetY = scaleY * (backgroundGroup.getY() - baseY);
            focusGroup.setPosition(backgroundGroup.getX(), backgroundGroup.getY());
        }
    }

    @Override
    public final boolean touchDown(float x, float y) {
        if (rippleEnabled) FpsLimiter.setEffectEnabled(Effect.ripple, true);
        // Start x of the gesture, kept in ActorEffects for the swipe logic.
        ActorEffects.touchStartX = x;
        particleTouchStarted = false;
        if (scrollEnabled) FpsLimiter.setEffectEnabled(Effect.scroll, true);
        // Touched particles move away from the finger
        if (particleEnabled && particleTouch) {
            for (Image actor : particleSystem.actors) {
                // The touch y is flipped to the stage's y-up axis and both coordinates are made
                // relative to focusGroup, then compared with each actor's centre; a hit leaves the
                // target in ActorEffects.targetX and targetY.
                ActorEffects.checkTouchHit(
                        x - focusGroup.getX(),
                        Gdx.graphics.getHeight() - y - focusGroup.getY(),
                        actor.getX() + actor.getWidth() / 2.0F,
                        actor.getY() + actor.getHeight() / 2.0F);
                if (ActorEffects.touchHit) {
                    // The move lasts 4 * particleSpeed * deltaTime seconds, e.g. 4 * 5 * 0.016 =
                    // 0.32 s at the default speed and 60 fps.
                    actor.addAction(Actions.moveTo(ActorEffects.targetX - actor.getWidth() / 2.0F,
                            ActorEffects.targetY - actor.getHeight() / 2.0F,
                            4F * particleSpeed * Gdx.graphics.getDeltaTime(),
                            null));
                }
            }
        }
        touchAnchorX = x;
        touchAnchorY = y;
        // Sounds 1 and 2 return at once and 3 breaks out; every path returns false, so this
        // listener does not consume the touch.
        if (rippleEnabled) {
            spawnRipple(x, y, true);
            switch (rippleSound) {
                default: break;

                case 1:
                    dropSound1.play();
                    return false;

                case 2:
                    dropSound2.play();
                    return false;

                case 3:
                    panSound.play();
                    break;
            }
        }
        return false;
    }

    /**
     * Each pan event adds one pooled effect at the finger, with y flipped for the sprite batch;
     * the particle flag is switched on only on the first pan after touchDown(). Drag ripples are
     * not forced, so spawnRipple() applies its distance threshold.
     */
    @Override
    public final boolean pan(float x, float y) {
        if (effectEnabled) {
            if (!particleTouchStarted) {
                FpsLimiter.setEffectEnabled(Effect.particle, true);
                particleTouchStarted = true;
            }
            PooledEffect effect = effectPool.obtain();
            effect.setPosition(x, Gdx.graphics.getHeight() - y);
            particleList.add(effect);
        }
        if (rippleEnabled && rippleDrag) {
            spawnRipple(x, y, false);
        }
        return false;
    }

    /**
     * In portrait with scrolling on and no scroll animation running, a swipe moves the background
     * group by ActorEffects.gridIndex over deltaTime * 30 seconds, about 0.5 s at 60 fps.
     * ActorEffects.enabled is cleared for the move and restored by a runnable queued after it,
     * which also drops the scroll flag in power saving mode.
     */
    @Override
    public final boolean touchUp(float x) {
        if (scrollEnabled && ActorEffects.portrait && ActorEffects.enabled) {
            ActorEffects.updateSwipe(x, segments);
            if (ActorEffects.swiping) {
                ActorEffects.enabled = false;
                Action moveAction = Actions.moveTo(backgroundGroup.getX() + ActorEffects.gridIndex, backgroundGroup.getY(),
                        Gdx.graphics.getDeltaTime() * 30F, Interpolation.smooth);
                Runnable onFinished = new Runnable() {

                    @Override
                    public final void run() {
                        ActorEffects.enabled = true;
                        if (powerSaving) {
                            FpsLimiter.setEffectEnabled(Effect.scroll, false);
                        }
                    }
                };
                RunnableAction runAction = Actions.action(RunnableAction.class);
                runAction.setRunnable(onFinished);
                backgroundGroup.addAction(Actions.sequence(moveAction, runAction));
            }
        }
        return false;
    }
}
