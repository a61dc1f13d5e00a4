package com.zaldavia.fatcat;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The actors that ActorEffects moves.
 */
class ActorGroup {
    /**
     * Starts empty rather than null, so loops over it do nothing before any actors are spawned.
     */
    Image[] actors = new Image[0];
}
