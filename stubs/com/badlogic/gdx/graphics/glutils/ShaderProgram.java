// Stand-in for the drawing engine's shader program: no GL, it keeps its sources and the last value set for
// each uniform; a uniform's location is its index among those the sources declare, -1 for any other name.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShaderProgram {
	public static boolean pedantic = true;
	public static ShaderProgram current;

	public final String vertexSource, fragmentSource;
	public final List<String> uniforms = new ArrayList<String>();
	public final List<Object> values = new ArrayList<Object>();

	public ShaderProgram(String vertexSource, String fragmentSource) {
		this.vertexSource = vertexSource;
		this.fragmentSource = fragmentSource;
		Matcher matcher = Pattern.compile("uniform\\s+\\w+\\s+(\\w+)\\s*;").matcher(vertexSource + "\n" + fragmentSource);
		while (matcher.find()) {
			if (!uniforms.contains(matcher.group(1))) {
				uniforms.add(matcher.group(1));
				values.add(null);
			}
		}
	}

	public int getUniformLocation(String name) {
		return uniforms.indexOf(name);
	}

	public void begin() {
		current = this;
	}

	/** no GL program to release */
	public void dispose() {
	}

	public void end() {
		current = null;
	}

	public void setUniformMatrix(int location, Matrix4 matrix) {
		set(location, matrix.val.clone());
	}

	public void setUniformi(int location, int value) {
		set(location, value);
	}

	public void setUniformf(int location, float value) {
		set(location, value);
	}

	private void set(int location, Object value) {
		if (location >= 0)
			values.set(location, value);
	}
}
