/*
 * Nine movement modes. toDirection maps 0 to 7 onto every mode except Stop.
 */
package com.zaldavia.fatcat;

public enum Direction 
{
	Stop,
	Top,
	Bottom,
	Left,
	Right,
	LeftBottom, 
	RightBottom, 
	LeftTop, 
	RightTop
};
