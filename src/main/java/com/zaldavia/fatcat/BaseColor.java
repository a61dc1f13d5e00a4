/*
 * Three primary colors, each storing its red, green and blue components as floats from 0 to 1.
 */
package com.zaldavia.fatcat;

enum BaseColor {
    Red(1f, 0, 0), Green(0, 1f, 0), Blue(0, 0, 1f);

    BaseColor(float red, float green, float blue) {
        redComponent = red;
        greenComponent = green;
        blueComponent = blue;
    }

    float redComponent, greenComponent, blueComponent;
}
