package com.zaldavia.fatcat;

import com.badlogic.gdx.f.a.b.b;

/**
 * The actors that ActorEffects moves.
 */
class ActorGroup {
    b[] actors = new b[0];
}
