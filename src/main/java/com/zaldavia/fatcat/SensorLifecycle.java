package com.zaldavia.fatcat;

/**
 * Told by LwpService when the wallpaper is hidden and shown, so a sensor can be released and taken
 * again.
 */
public interface SensorLifecycle {
    /** The wallpaper is hidden. */
    void pause();

    /** The wallpaper is shown. */
    void resume();
}
