/*
 * Collects GLSL uniform declarations and main-body statements for each requested shader kind, to
 * sit between a fixed vertex shader, fragment header and main opener. Snippets take effect in the
 * order addEffect is called, and each one modifies texFragBase. None of the strings closes main or
 * writes gl_FragColor.
 */
package com.zaldavia.fatcat;

/**
 * Helper class to build shader source by combining different kinds of
 * fragment shader snippets
 */
public final class ShaderBuilder {
	public final String vertexSource = "attribute vec4 a_position;\nattribute vec2 a_texCoord0;\n\nvarying vec2 v_texCoord;\n\nuniform mat4 u_projTrans;\n\nvoid main(){\n   v_texCoord = a_texCoord0;\n   gl_Position = u_projTrans * a_position;\n}";
	public final String fragmentHeader = "#ifdef GL_ES\nprecision mediump float;\n#endif\nvarying vec2 v_texCoord;\nuniform sampler2D u_texture0;\n";
	public final String mainStart = "void main(){\nvec4 texFrag0 = texture2D(u_texture0, v_texCoord);\nvec4 texFragBase = texFrag0;\n";
	public final String slideUniforms = "uniform sampler2D u_texture1;\nuniform float u_alpha;\n";
	/**
	 * Mixes towards the second texture by u_alpha: 0 keeps texFrag0 and 1 gives texFrag1.
	 */
	public final String slideBlend = "vec4 texFrag1 = texture2D(u_texture1, v_texCoord);\ntexFragBase = mix(texFragBase,texFrag1,u_alpha);\n";
	public final String colorUniform = "uniform mat4 u_mat4;\n";
	/**
	 * GLSL treats vector *= matrix as a row vector times the matrix.
	 */
	public final String colorApply = "texFragBase *= u_mat4;\n";
	public final String brightnessUniform = "uniform float u_light;\n";
	/**
	 * Scales RGB by u_light and leaves alpha unchanged.
	 */
	public final String brightnessApply = "texFragBase *= vec4(u_light,u_light,u_light,1.0);\n";
	public String uniforms = "";
	public String body = "";

	ShaderBuilder() {
	}

	/**
	 * Each call appends, so adding the same kind twice declares its uniform twice.
	 */
	public final void addEffect(ShaderKind kind) {
		switch (kind) {
		case slide:
			uniforms += slideUniforms;
			body += slideBlend;
			break;
		case color:
			uniforms += colorUniform;
			body += colorApply;
			break;
		case brightness:
			uniforms += brightnessUniform;
			body += brightnessApply;
			break;
		}
	}

}
