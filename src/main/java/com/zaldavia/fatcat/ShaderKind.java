/*
 * Fragment shader snippet choices that ShaderBuilder.addEffect appends to the generated source.
 */
package com.zaldavia.fatcat;

public enum ShaderKind
{
    slide, color, brightness;
}
