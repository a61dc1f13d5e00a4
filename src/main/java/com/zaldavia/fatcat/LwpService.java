package com.zaldavia.fatcat;

import com.badlogic.gdx.LiveWallpaperHost;
import com.badlogic.gdx.ApplicationListener;

/**
 * The live wallpaper service: runs LiveWallpaperRenderer and tells it when the wallpaper is hidden
 * or shown.
 */
public class LwpService extends LiveWallpaperHost {

    static final class LifecycleHolder {
        SensorLifecycle listener;
    }

    /**
     * One holder for the whole process. Until a listener is set, visibility changes are ignored.
     */
    static final LifecycleHolder lifecycleHolder = new LifecycleHolder();

    @Override
    protected ApplicationListener createListener() {
        return new LiveWallpaperRenderer(this);
    }

    @Override
    protected void onVisibility(boolean visible) {
        // No listener yet means there is no sensor to release or take.
        if (lifecycleHolder.listener == null)
            return;
        if (visible)
            lifecycleHolder.listener.resume();
        else
            lifecycleHolder.listener.pause();
    }
}
