package com.zaldavia.fatcat;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Floating particles: sprite actors made from one texture and added to a group of the stage.
 */
final class ParticleSystem extends ActorGroup {
    private final Texture texture;
    private final Group group;

    ParticleSystem(Texture texture, Group group) {
        this.texture = texture;
        this.group = group;
    }

    /** Makes quantity actors, each the sprite's size times size, and adds them to the group. */
    void spawnParticles(int quantity, float size) {
        // The array is replaced, not extended. Actors from an earlier call are not taken out of
        // the group here. quantity 0 gives an empty array.
        actors = new Image[quantity];
        for (int i = 0; i < quantity; i++) {
            actors[i] = new Image(texture);
            // A 32x32 texture with size 1.5 gives a 48x48 actor.
            actors[i].setSize(texture.getWidth() * size, texture.getHeight() * size);
            group.addActor(actors[i]);
        }
    }
}
