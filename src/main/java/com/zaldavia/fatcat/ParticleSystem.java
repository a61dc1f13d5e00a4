package com.zaldavia.fatcat;

import com.badlogic.gdx.f.a.b.b;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.Texture;

/**
 * Floating particles: sprite actors made from one texture and added to a group of the stage.
 */
final class ParticleSystem extends ActorGroup {
    private final Texture texture;
    private final e group;

    ParticleSystem(Texture texture, e group) {
        this.texture = texture;
        this.group = group;
    }

    /** Makes quantity actors, each the sprite's size times size, and adds them to the group. */
    void spawnParticles(int quantity, float size) {
        actors = new b[quantity];
        for (int i = 0; i < quantity; i++) {
            actors[i] = new b(texture);
            actors[i].c(texture.getWidth() * size, texture.getHeight() * size);
            group.a(actors[i]);
        }
    }
}
