/*
 * Named visual effects whose enabled set decides the frame delay FpsLimiter computes.
 */
package com.zaldavia.fatcat;

public enum Effect
{
    scroll,
    parallax,
    autoBG,
    ripple,
    autoColor,
    light,
    particle;
}
