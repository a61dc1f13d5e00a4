// Stand-in for the drawing engine's HTTP response listener.
package com.badlogic.gdx;

public interface t {
	void a(s response);
}
