/*
 * Keeps a shared set of enabled effects and turns it into a frame delay in milliseconds, using the
 * fastest rate that any enabled effect needs.
 */
package com.zaldavia.fatcat;

import java.util.HashSet;
import java.util.Set;

public final class FpsLimiter {
	/**
	 * Starts at 16 ms, since 1000 / 60 truncates, and keeps that value until setEffectEnabled is
	 * first called.
	 */
	public static long frameDelay = 1000 / 60;
	public static Set<Effect> activeEffects = new HashSet<Effect>();

	public static void setEffectEnabled(Effect effect, boolean enabled) {
		if (enabled) {
			activeEffects.add(effect);
		} else {
			activeEffects.remove(effect);
		}
		// Ten frames per second is the rate used when no effect is enabled, giving a 100 ms delay.
		int fps = 10;
		if (activeEffects != null && !activeEffects.isEmpty()) {
			for (Effect activeEffect : activeEffects) {
				switch (activeEffect) {
				case autoBG:
					fps = Math.max(fps, 15);
					break;
				case particle:
					fps = Math.max(fps, 30);
					break;
				case ripple:
					fps = Math.max(fps, 45);
					break;
				case light:
					fps = Math.max(fps, 40);
					break;
				case autoColor:
					fps = Math.max(fps, 10);
					break;
				case scroll:
					fps = Math.max(fps, 50);
					break;
				case parallax:
					fps = Math.max(fps, 45);
					break;
				default:
					fps = 60;
					break;
				}
			}
		}
		// Integer division truncates, so ripple alone gives 45 fps and 1000 / 45 = 22 ms.
		frameDelay = 1000 / fps;
	}
}
