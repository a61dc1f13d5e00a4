/*
 * Animates groups of scene2d Images and tracks screen, swipe and touch state in shared static
 * fields. applyEffect runs once per mode change and gives each actor endless pulse, fade and, for
 * moving modes, rotate and drift actions. bounceActors is then called every frame with the same
 * value and moves drifted actors back in from the far edge. setScreenSize must run before
 * updateSwipe and checkTouchHit, because both size their thresholds from shortSide, which stays
 * zero until then. The integer mode reaches both entry points through toDirection, so they agree
 * on the direction.
 */
package com.zaldavia.fatcat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ActorEffects
{	
	/**
	 * Only setScreenSize sets these. A square screen counts as landscape.
	 */
	static boolean portrait, landscape;
	/**
	 * Counts bounceActors calls made with cycle true. It starts at 1, so the wrap pass runs on
	 * every fortieth such call and then resets the count.
	 */
	static int frameCounter=1; 
	/**
	 * gridIndex keeps its size across swipes, and updateSwipe sets its sign to the last swipe
	 * direction. swipeCount is the net number of accepted swipes.
	 */
	public static int screenWidth, screenHeight, shortSide, longSide, gridIndex, swipeCount;

	public static boolean swiping=false, enabled=true, touchHit=false;

	/**
	 * targetX, targetY and splashRatio are written only by checkTouchHit. They hold meaning only
	 * while touchHit is true.
	 */
	public static float splashRatio, touchStartX, targetX, targetY;
	
	/**
	 * Maps 0 to 7 onto the eight moving directions. Any other value, negatives included, gives
	 * Stop. applyEffect treats Stop as pulse only, and bounceActors ignores it.
	 */
	private static Direction toDirection(int value)
	{
		Direction direction=Direction.Stop; 
		
		switch(value)
		{
		case 0: direction=Direction.Bottom; break;
		case 1: direction=Direction.Top; break;
		case 2: direction=Direction.Left; break;
		case 3: direction=Direction.Right; break;
		case 4: direction=Direction.LeftBottom; break;
		case 5: direction=Direction.RightBottom; break;
		case 6: direction=Direction.LeftTop; break;
		case 7: direction=Direction.RightTop; break;
		}
		return direction;
	}
	
	/**
	 * Puts each actor at a random point inside maxWidth by maxHeight, then adds spin, pulse, fade
	 * and drift. The end pairs bound the per-frame step on each axis. Reversed bounds work because
	 * MathUtils.random interpolates from start to end. For example, Top passes y bounds -5 and
	 * -10, so with scale 2 each actor moves 2.5 to 5 units down on every step.
	 */
	private static void spreadActors(ActorGroup actors, float maxWidth, float maxHeight, float scale, float rightEndX, float leftEndX, float topEndY, float bottomEndY)
	{
		for (Image actor:actors.actors)
		{
			float timeToShrinkExpand=MathUtils.random(1.0F, 4.0F);
			
			// Clearing first stops repeated applyEffect calls from stacking actions on the same
			// actor.
			actor.clearActions();
			
			float rotationAmount=MathUtils.random(-3.0F, 3.0F);
			RotateByAction rotateBy=Actions.action(RotateByAction.class);
			rotateBy.setAmount(rotationAmount);
			// A zero-duration RotateBy finishes on its first act, and forever restarts it, so the
			// actor turns rotationAmount degrees every frame rather than every second.
			rotateBy.duration=0.0F;
			rotateBy.interpolation=null;
			actor.addAction(Actions.forever(rotateBy));
			
			// The targets come from the actor's scale at this call. With scale 1 the actor swings
			// between 0.7 and 1.3, and one full cycle takes twice timeToShrinkExpand.
			actor.addAction
			(
				Actions.forever
				(
					Actions.sequence
					(
						Actions.scaleTo(0.7F*actor.getScaleX(), 0.7F*actor.getScaleY(), timeToShrinkExpand), 
						Actions.scaleTo(1.3F*actor.getScaleX(), 1.3F*actor.getScaleY(), timeToShrinkExpand)
					)
				)
			);
			
			// The fade uses the same duration as the pulse and starts with it. Each actor is
			// transparent at its smallest and opaque at its largest.
			actor.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.0F, timeToShrinkExpand), Actions.alpha(1.0F, timeToShrinkExpand))));			
			actor.setPosition(MathUtils.random(0.0F, maxWidth), MathUtils.random(0.0F, maxHeight));
			
			float targetX=MathUtils.random(rightEndX, leftEndX)*1.0F/scale;
			float targetY=MathUtils.random(topEndY, bottomEndY)*1.0F/scale;
			
			// steady drift, one step per frame
			MoveByAction moveBy=Actions.action(MoveByAction.class);
			moveBy.setAmount(targetX, targetY);
			moveBy.duration=0.016666668F;
			moveBy.interpolation=null;
			actor.addAction(Actions.forever(moveBy));
		}
	}
	
	/**
	 * Restarts every actor's actions for the mode chosen by value. Stop scatters the actors and
	 * pulses and fades them without spin or drift. Each other mode passes fixed axis bounds to
	 * spreadActors. A positive step moves right or up in scene2d's y-up coordinates, and a
	 * negative step moves left or down.
	 */
	public static void applyEffect(ActorGroup actors, int value, ScaledTextureSet textureSet, float scale)
	{
		switch(toDirection(value))
		{
		default: break;
		case Stop:
		{
			for (Image actor:actors.actors)
			{
				float timeToShrinkExpand=MathUtils.random(1.0F, 4.0F);
				
				actor.clearActions();
				actor.addAction
				(
					Actions.forever
					(
						Actions.sequence
						(
							Actions.scaleTo(0.7F*actor.getScaleX(), 0.7F*actor.getScaleY(), timeToShrinkExpand), 
							Actions.scaleTo(1.3F*actor.getScaleX(), 1.3F*actor.getScaleY(), timeToShrinkExpand)
						)
					)
				);
				
				actor.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.0F, timeToShrinkExpand), Actions.alpha(1.0F, timeToShrinkExpand))));
				actor.setPosition(MathUtils.random(0.0F, textureSet.scaledWidth), MathUtils.random(0.0F, textureSet.scaledHeight));
			}
		}
		break;
		
		case Top:
		{
			spreadActors
			(
				actors, 
				textureSet.scaledWidth, textureSet.scaledHeight, 
				scale, 
				-5.0F, 5.0F, 
				-5.0F, -10.0F
			);
		}
		break;
		
		case Bottom:
		{
			spreadActors
			(
				actors, 
				textureSet.scaledWidth, textureSet.scaledHeight, 
				scale, 
				-5.0F, 5.0F, 
				5.0F, 10.0F
			);
		}
		break;
		
		case Left:
		{
			spreadActors
			(
				actors, 
				textureSet.scaledWidth, textureSet.scaledHeight, 
				scale, 
				5.0F, 10.0F, 
				-5.0F, 5.0F
			);
		}
		break;
		
		case Right:
		{
			spreadActors
			(
				actors, 
				textureSet.scaledWidth, textureSet.scaledHeight, 
				scale, 
				-5.0F, -10.0F, 
				-5.0F, 5.0F
			);
		}
		break;
		
		case LeftBottom:
		{
			spreadActors
			(
				actors, 
				textureSet.scaledWidth, textureSet.scaledHeight, 
				scale, 
				5.0F, 10.0F, 
				5.0F, 10.0F
			);
		}
		break;
		
		case RightBottom:
		{
			spreadActors
			(
				actors, 
				textureSet.scaledWidth, textureSet.scaledHeight, 
				scale, 
				-5.0F, -10.0F, 
				5.0F, 10.0F
			);
		}
		break;
		
		case LeftTop:
		{
			spreadActors
			(
				actors, 
				textureSet.scaledWidth, textureSet.scaledHeight, 
				scale, 
				5.0F, 10.0F, 
				-5.0F, -10.0F
			);
		}
		break;
		
		case RightTop:
		{
			spreadActors
			(
				actors, 
				textureSet.scaledWidth, textureSet.scaledHeight, 
				scale, 
				-5.0F, -10.0F, 
				-5.0F, -10.0F
			);
		}
		break;
		}
	}
	
	/**
	 * Does nothing when cycle is false, not even counting. On the wrap pass it picks actors that
	 * have passed the edge their drift carries them toward. It puts each one in a band up to 10%
	 * beyond the opposite edge, at a random point along that edge.
	 */
	public static void bounceActors(boolean cycle, ActorGroup actors, ScaledTextureSet textureSet, float scale, int value)
	{
		if(cycle)
		{
			if(frameCounter>=40)
			{
				frameCounter=1;
				
				// actors that left the screen re-enter from the opposite side
				switch(toDirection(value))
				{
				default: break;
				case Top:
				{
					for (Image actor:actors.actors)
					{
						if(actor.getY()<0.0F)
							actor.setPosition(MathUtils.random(0.0F, textureSet.scaledWidth), MathUtils.random(textureSet.scaledHeight, 1.1F*textureSet.scaledHeight));
					}
				}
				break; 
				
				case Bottom:
				{
					for (Image actor:actors.actors)		
					{
						if(actor.getY()>textureSet.scaledHeight)
							actor.setPosition(MathUtils.random(0.0F, textureSet.scaledWidth), MathUtils.random(-0.1F*textureSet.scaledHeight, 0.0F));
					}
				}
				break; 
				
				case Left:
				{
					for (Image actor:actors.actors)		
					{
						if(actor.getX()>textureSet.scaledWidth)
							actor.setPosition(MathUtils.random(-0.1F*textureSet.scaledWidth, 0.0F), MathUtils.random(0.0F, textureSet.scaledHeight));
					}
				}
				break; 
				
				case Right:
				{
					for (Image actor:actors.actors)		
					{
						if(actor.getX()<0.0F)
							actor.setPosition(MathUtils.random(textureSet.scaledWidth, 1.1F*textureSet.scaledWidth), MathUtils.random(0.0F, textureSet.scaledHeight));
					}
				}
				break; 
				
				case LeftBottom:
				{
					// For diagonal modes, even-index actors come back through the side edge and
					// odd-index actors through the bottom edge. This spreads arrivals over two
					// edges. Here the band depth is also multiplied by scale.
					for(int i=0; i<actors.actors.length; i++)	
					{
						if(actors.actors[i].getX()>textureSet.scaledWidth)
						{
							if(i%2==0)
								actors.actors[i].setPosition(MathUtils.random(-0.1F*textureSet.scaledWidth*scale, 0.0F), MathUtils.random(0.0F, textureSet.scaledHeight));			
							else
								actors.actors[i].setPosition(MathUtils.random(0.0F, textureSet.scaledWidth), MathUtils.random(-0.1F*textureSet.scaledHeight*scale, 0.0F));		
						}
					}
				}
				break;
				
				case RightBottom:
				{
					for(int i=0; i<actors.actors.length; i++)	
					{
						if(actors.actors[i].getX()<0.0F)
						{
							if(i%2==0)
								actors.actors[i].setPosition(MathUtils.random(textureSet.scaledWidth, 1.1F*textureSet.scaledWidth), MathUtils.random(0.0F, textureSet.scaledHeight));			
							else
								actors.actors[i].setPosition(MathUtils.random(0.0F, textureSet.scaledWidth), MathUtils.random(-0.1F*textureSet.scaledHeight*scale, 0.0F));		
						}
					}
				}
				break;
				
				case LeftTop:
				{
					for(int i=0; i<actors.actors.length; i++)	
					{
						if(actors.actors[i].getY()<0.0F)
						{
							if(i%2==0)
								actors.actors[i].setPosition(MathUtils.random(-0.1F*textureSet.scaledWidth*scale, 0.0F), MathUtils.random(0.0F, textureSet.scaledHeight));			
							else
								actors.actors[i].setPosition(MathUtils.random(0.0F, textureSet.scaledWidth), MathUtils.random(textureSet.scaledHeight, 1.1F*textureSet.scaledHeight));		
						}
					}
				}
				break;
				
				case RightTop:
				{
					for(int i=0; i<actors.actors.length; i++)
					{
						if(actors.actors[i].getY()<0.0F)
						{
							if(i%2==0)
								actors.actors[i].setPosition(MathUtils.random(textureSet.scaledWidth, 1.1F*textureSet.scaledWidth), MathUtils.random(0.0F, textureSet.scaledHeight));			
							else
								actors.actors[i].setPosition(MathUtils.random(0.0F, textureSet.scaledWidth), MathUtils.random(textureSet.scaledHeight, 1.1F*textureSet.scaledHeight));	
						}
					}
				}
				break;
				}
			}
			else
				frameCounter++;
		}
	}
	
	/**
	 * Records both dimensions and their larger and smaller sides. Touch thresholds elsewhere use
	 * shortSide so they match on either orientation.
	 */
	public static void setScreenSize(int width, int height)
	{
		screenWidth=width;
		screenHeight=height;
		longSide=Math.max(width,  height);
		shortSide=Math.min(width,  height);
		
		if(height>width)
		{
			portrait=true;
			landscape=false;
		}
		else
		{
			landscape=true;
			portrait=false;
		}
	}

	public static void resetScroll(int segments, float pageOffset)
	{
		// The cast binds before the division, so the float result is truncated first and then
		// integer-divided. For example, pageOffset 1000, width 400, height 800 and segments 3 give
		// 200 % 3 = 2, then 598 / 3 = 199.
		gridIndex=(int) (pageOffset-Gdx.graphics.getWidth()-(pageOffset-Gdx.graphics.getHeight())%segments)/segments;
		swipeCount=0;
	}
	
	public static void updateSwipe(float swipeTouchX, int pageCount)
	{
		// A move only counts past 4% of the short side, for example 40 pixels when shortSide is
		// 1000. Smaller moves clear swiping.
		if(Math.abs(swipeTouchX-touchStartX)>(0.04F*shortSide))
		{
			// pageCount / 2 is integer division, so with 5 pages swipeCount stays within -2 to 2.
			// A swipe past that limit sets swiping false.
			if(swipeTouchX>touchStartX && swipeCount<(pageCount/2))
			{
				swiping=true;
				gridIndex=Math.abs(gridIndex);
				swipeCount++;
			}
			else if(swipeTouchX<touchStartX && swipeCount>(-(pageCount/2)))
			{
				swiping=true;
				gridIndex=(-1)*Math.abs(gridIndex);
				swipeCount--;
			}
			else
				swiping=false;
		}
		else
			swiping=false;
	}
	
	public static void checkTouchHit(float touchX, float touchY, float particleActorX, float particleActorY)
	{
		// Compares squared distance with the squared radius, 20% of shortSide, so the test needs
		// no square root.
		if((((particleActorX-touchX)*(particleActorX-touchX))+((particleActorY-touchY)*(particleActorY-touchY)))<=((0.20F*shortSide)*(0.20F*shortSide)))
		{
			touchHit=true;
			// The ratio is a radius jittered by ±20%, divided by the actual distance. With
			// shortSide 1000, a radius range of 160 to 240 and an actor 100 away, the ratio falls
			// between 1.6 and 2.4. At 2, the target lies 3 times the offset from the touch, along
			// the same line, 300 away.
			splashRatio=MathUtils.random((0.20F*shortSide)*0.8F, (0.20F*shortSide)*1.2F)/((float) Math.sqrt(((particleActorX-touchX)*(particleActorX-touchX))+((particleActorY-touchY)*(particleActorY-touchY))));
			targetX=touchX+(splashRatio+1.0F)*(particleActorX-touchX);
			targetY=touchY+(splashRatio+1.0F)*(particleActorY-touchY);
		}
		else
			touchHit=false;
	}
}
