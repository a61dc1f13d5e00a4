/*
 * Keeps a grid mesh that covers clip space, with texture coordinates bent by a damped ripple
 * simulation, and builds colour-mixing matrices. rebuildMesh must run first, because it allocates
 * the mesh, vertex buffer and height arrays used by every other method. Each frame, updateWater
 * steps the simulation and rewrites only the texture coordinates, through updateVertices.
 * disturbAt adds impulses into the same height buffers. nextTransform is independent of the grid
 * and returns either a fixed channel ordering or a matrix blended over time.
 */
package com.zaldavia.fatcat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public final class WaterGrid 
{
	public static Mesh mesh;
    private static float[] vertices;
    private static short[] indices;
    private static float scaleX, scaleY;
    /**
     * currentHeights and previousHeights swap roles after every simulation step. displayHeights
     * holds the blend of the two that updateVertices reads.
     */
    private static float[][] currentHeights, previousHeights, displayHeights;
    /**
     * Cycling mode returns this same object on every call, so a caller's reference changes on the
     * next call.
     */
    public static Matrix4 transform =new Matrix4();
    /**
     * Three consecutive phases of the colour cycle, each running from 0 to just past 1.
     */
    private static float progressX=0.0F, progressY=0.0F, progressZ=0.0F;
    /**
     * These defaults hold only until rebuildMesh replaces the grid size and its reciprocals.
     */
    private static short gridCols=36, gridRows=60;
    private static float invCols=1.0F/gridCols, invRows=1.0F/gridRows;
		
	/**
	 * Without cycling, value 0 to 5 picks one of the six orderings of the three BaseColor axes.
	 * With cycling, the matrix moves through three blend phases, each lasting about 8.3 seconds.
	 */
	public static Matrix4 nextTransform(int value, boolean negative, boolean cycleRgb)
	{
		if(!cycleRgb)
		{
			switch(value)
			{
			case 0: 
			{
				return buildAxisMatrix(BaseColor.Red, BaseColor.Green, BaseColor.Blue, negative);
			}
			
			case 1: 
			{
				return buildAxisMatrix(BaseColor.Red, BaseColor.Blue, BaseColor.Green, negative);
			}
			
			case 2: 
			{
				return buildAxisMatrix(BaseColor.Green, BaseColor.Red, BaseColor.Blue, negative);
			}
			
			case 3: 
			{
				return buildAxisMatrix(BaseColor.Green, BaseColor.Blue, BaseColor.Red, negative);
			}
			
			case 4: 
			{
				return buildAxisMatrix(BaseColor.Blue, BaseColor.Red, BaseColor.Green, negative);
			}
			
			case 5: 
			{
				return buildAxisMatrix(BaseColor.Blue, BaseColor.Green, BaseColor.Red, negative);
			}
			
			// Values outside 0 to 5 use the ordering of case 0.
			default: 
			{
				return buildAxisMatrix(BaseColor.Red, BaseColor.Green, BaseColor.Blue, negative);
			}
			}
		}
		else
		{
			// blend the colour channels into each other step by step over time
			if(negative)
			{
				float[] x={progressX-1.0F, 0.0F, -progressX, 1.0F, -progressX, progressX-1.0F, 0.0F, 1.0F, 0.0F, -progressX, progressX-1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F};
				float[] y={0.0F, -progressY, progressY-1.0F, 1.0F, progressY-1.0F, 0.0F, -progressY, 1.0F, -progressY, progressY-1.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F};
				float[] z={-progressZ, progressZ-1.0F, 0.0F, 1.0F, 0.0F, -progressZ, progressZ-1.0F, 1.0F, progressZ-1.0F, 0.0F, -progressZ, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F};
				if(progressX<=1.0F)
				{
					transform.set(x);
					// Each phase advances by frame time divided by 8.3. At 60 frames per second
					// that is about 0.002 per frame, so roughly 498 frames per phase.
					progressX=progressX+(Gdx.graphics.getDeltaTime()/8.30F);
				}
				else if(progressY<=1.0F)
				{
					transform.set(y);
					progressY=progressY+(Gdx.graphics.getDeltaTime()/8.30F);
				}
				else if(progressZ<=1.0F)
				{
					transform.set(z);
					progressZ=progressZ+(Gdx.graphics.getDeltaTime()/8.30F);
				}
				else
					progressX=progressY=progressZ=0.0F;
			}
			else
			{
				// Matrix4.set reads these sixteen values in column-major order. At progressX 0 the
				// x array is the identity. At 1 it swaps channels, and values in between mix
				// neighbouring channels linearly.
				float[] x={1.0F-progressX, 0.0F, progressX, 0.0F, progressX, 1.0F-progressX, 0.0F, 0.0F, 0.0F, progressX, 1.0F-progressX, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
				float[] y={0.0F, progressY, 1.0F-progressY, 0.0F, 1.0F-progressY, 0.0F, progressY, 0.0F, progressY, 1.0F-progressY, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
				float[] z={progressZ, 1.0F-progressZ, 0.0F, 0.0F, 0.0F, progressZ, 1.0F-progressZ, 0.0F, 1.0F-progressZ, 0.0F, progressZ, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
				if(progressX<=1.0F)
				{			
					transform.set(x);
					progressX=progressX+(Gdx.graphics.getDeltaTime()/8.30F);
				}
				else if(progressY<=1.0F)
				{				
					transform.set(y);
					progressY=progressY+(Gdx.graphics.getDeltaTime()/8.30F);
				}
				else if(progressZ<=1.0F)
				{
					transform.set(z);
					progressZ=progressZ+(Gdx.graphics.getDeltaTime()/8.30F);
				}
				else
					progressX=progressY=progressZ=0.0F;
			}
			
			return transform;
		}
	}
	
	/**
	 * Places the components of the three colours in the first three groups of four in the array.
	 * The negative flag flips the sign of every axis entry and sets the three w entries to 1.
	 */
	private static Matrix4 buildAxisMatrix(BaseColor x, BaseColor y, BaseColor z, boolean negative)
	{
		Vector3 axisX=new Vector3(), axisY=new Vector3(), axisZ=new Vector3();
        float w1=0.0F, w2=0.0F, w3=0.0F;
        
        axisX.x=x.redComponent;
        axisX.y=x.greenComponent;
        axisX.z=x.blueComponent;
        
        axisY.x=y.redComponent;
        axisY.y=y.greenComponent;
        axisY.z=y.blueComponent;
        
        axisZ.x=z.redComponent;
        axisZ.y=z.greenComponent;
        axisZ.z=z.blueComponent;
       
        if(negative)
        {		        	
        	w1=w2=w3=1.0F;
        	axisX.x=axisX.x*(-1.0F);
        	axisX.y=axisX.y*(-1.0F);
        	axisX.z=axisX.z*(-1.0F);
        	
        	axisY.x=axisY.x*(-1.0F);
        	axisY.y=axisY.y*(-1.0F);
        	axisY.z=axisY.z*(-1.0F);
        	
        	axisZ.x=axisZ.x*(-1.0F);
        	axisZ.y=axisZ.y*(-1.0F);
        	axisZ.z=axisZ.z*(-1.0F);
        }
        
        return new Matrix4
    	(
    		new float[]
    		{
    			axisX.x, axisY.x, axisZ.x, w3,
    			axisX.y, axisY.y, axisZ.y, w2,
    			axisX.z, axisY.z, axisZ.z, w1,
    			0.0F, 0.0F, 0.0F, 1.0F
    		}
    	);
	}
	
	/**
	 * Maps a grid column to a texture u coordinate centred on 0.5. With gridCols 36 and scaleX
	 * 0.5, column 0 gives 0.25 and column 36 gives 0.75.
	 */
	private static float warpX(float x)
	{
		return (0.5F + (invCols * x - 0.5F) * scaleX);
	}

	private static float warpY(float y)
	{
		return (0.5F + (invRows * y - 0.5F) * scaleY);
	}

	public static void rebuildMesh(float width, float height, float textureWidth, float textureHeight, boolean water, int resolution)
	{
		// If either side is under 320, the size becomes 480 by 320 when wider, otherwise 320 by
		// 480. A square also gets 320 by 480.
		if (width < 320 || height < 320)
		{
			float newWidth = width > height ? 480 : 320;
			float newHeight = height >= width ? 480 : 320;
			width = newWidth;
			height = newHeight;
		}

		// Create a scale based on how rectangular the background is
		float horizontalScale = width / Math.max(width, height);
		float verticalScale = height / Math.max(width, height);

		float xRatio = width / textureWidth;
		float yRatio = height / textureHeight;

		// Scales by the larger ratio, so the texture covers the screen and is cropped on one axis.
		// For example, 1080 by 1920 over 1024 by 1024 takes the y ratio of 1.875, giving scaleX
		// 0.5625 and scaleY 1.
		if (xRatio > yRatio)
		{
			scaleX = width / (xRatio * textureWidth);
			scaleY = height / (xRatio * textureHeight);
		}
		else
		{
			scaleX = width / (yRatio * textureWidth);
			scaleY = height / (yRatio * textureHeight);
		}

		if (water)
		{
			// The longer side gets the full resolution. With 1080 by 1920 and resolution 64, the
			// grid is 36 by 64 cells. Without water the grid is a single quad.
			gridCols = (short) (resolution * horizontalScale);
			gridRows = (short) (resolution * verticalScale);
		}
		else
		{
			gridCols = 1;
			gridRows = 1;
		}
		invCols = 1f / gridCols;
		invRows = 1f / gridRows;

		// Each vertex takes four floats: clip position x and y, then u and v. Each cell needs six
		// indices for its two triangles.
		vertices = new float[(gridCols + 1) * (gridRows + 1) * 4];
		indices = new short[gridCols * gridRows * 6];
		currentHeights = new float[gridCols + 1][gridRows + 1];
		previousHeights = new float[gridCols + 1][gridRows + 1];
		displayHeights = new float[gridCols + 1][gridRows + 1];

		// Frees the old mesh's GPU buffers before replacing it.
		if (mesh != null)
			mesh.dispose();
		mesh = new Mesh(true, vertices.length, indices.length, new VertexAttribute[] { new VertexAttribute(1, 2, "a_position"), VertexAttribute.TexCoords(0) });

		// each vertex holds a screen position followed by a texture coordinate
		int i = 0;
		for (int y=0 ; y<=gridRows ; y++)
		{
			for (int x = 0 ; x <= gridCols ; x++)
			{
				// Spreads the columns over -1 to 1 and the rows over 1 to -1, so row 0 is the top
				// of the screen.
				vertices[i] = x * 2f * invCols - 1f;
				i += 1;
				vertices[i] = 1f - y * 2f * invRows;
				i += 1;
				vertices[i] = warpX(x);
				i += 1;
				vertices[i] = warpY(y);
				i += 1;
			}
		}
		mesh.setVertices(vertices);

		int offset = 0;
		for (int y=0 ; y<gridRows ; y++)
		{
			for (int x=0 ; x<gridCols ; x++)
			{
				// n is the cell's top-left vertex. Indices are cast to short, so (gridCols + 1) *
				// (gridRows + 1) must stay within 32767.
				int n = x + y * (gridCols + 1);

				indices[offset++] =  (short) (n + gridCols + 2);
				indices[offset++] =  (short) (n + gridCols + 1);
				indices[offset++] =  (short) (n + 0);
				indices[offset++] =  (short) (n + 0);
				indices[offset++] =  (short) (n + 1);
				indices[offset++] =  (short) (n + gridCols + 2);
			}
		}
		mesh.setIndices(indices);
	}

	/**
	 * Each simulation step multiplies every height by this, so an untouched ripple shrinks by 14%
	 * per step.
	 */
	private static float damping = 0.86f;
	/**
	 * The simulation runs at a fixed step of about 30 Hz, whatever the frame rate.
	 */
	private static float timeStep = 0.033f;
	private static float timeAccumulator = 0f;

	public static void updateWater(boolean water, float scrollOffsetX, float scrollOffsetY)
	{
		if (water)
		{
			timeAccumulator += Gdx.graphics.getDeltaTime();

			// advance the ripple simulation in fixed time steps
			while (timeAccumulator > timeStep)
			{
				for (int y = 0; y < gridRows + 1; y++)
				{
					for (int x = 0; x < gridCols + 1; x++)
					{

						if (x > 0 && x < gridCols && y > 0 && y < gridRows)
						{
							// Wave step: half the sum of the four neighbours minus the older
							// value, capped at 10. With neighbours all 1 and an older value of 0,
							// this gives 2, then 1.72 after damping.
							previousHeights[x][y] = (currentHeights[x - 1][y] + currentHeights[x + 1][y] + currentHeights[x][y + 1] + currentHeights[x][y - 1]) / 2.0F - previousHeights[x][y];
							if (previousHeights[x][y] > 10f) previousHeights[x][y] = 10f;
						}
						// Border cells are never recomputed, only damped, so they decay toward
						// zero and hold the grid edge still.
						previousHeights[x][y] *= damping;
					}
				}

				// Swapping references avoids copying. The freshly computed buffer becomes
				// currentHeights.
				float[][] temp = previousHeights;
				previousHeights = currentHeights;
				currentHeights = temp;
				timeAccumulator -= timeStep;
			}
			// interpolate between the last two simulation steps
			float lerp = timeAccumulator / timeStep;
			// lerp is the fraction of a step left over. It blends the last two states so motion
			// stays smooth between simulation steps.
			for (int y = 0; y < gridRows; y++)
			{
				for (int x = 0; x < gridCols; x++)
				{
					displayHeights[x][y] = (1.0F - lerp) * previousHeights[x][y] + (lerp * currentHeights[x][y]);
				}
			}

			updateVertices(displayHeights, scrollOffsetX, scrollOffsetY);
		}
		else
			updateVertices(displayHeights, scrollOffsetX, scrollOffsetY);
	}

	/**
	 * Moves each interior vertex's texture coordinate by the height difference across its
	 * neighbours. Border vertices and clip positions stay fixed. The scroll offsets shift u one
	 * way and v the other.
	 */
	private static void updateVertices(float[][] heights, float offsetX, float offsetY)
	{
		int i = 0;
		for (int y = 0; y <= gridRows; y++)
		{
			for (int x = 0; x <= gridCols; x++)
			{
				float x1 = 0, y1 = 0;
				if (x > 0 && x < gridCols && y > 0 && y < gridRows)
				{
					x1 = heights[x - 1][y] - heights[x + 1][y];
					y1 = heights[x][y - 1] - heights[x][y + 1];
				}
				vertices[i + 2] = warpX(x + x1) - offsetX;
				vertices[i + 3] = warpY(y + y1) + offsetY;
				i += 4;
			}
		}
		mesh.setVertices(vertices);
	}

	private static int disturbWidth = 2;

	/**
	 * Coordinates are truncated to grid cells: x gives the column range and y the row range. Each
	 * range is clamped to the grid and spans up to disturbWidth on each side, with the upper end
	 * excluded.
	 */
	public static void disturbAt(Vector3 disturbPosition)
	{
		int left = Math.max(0, (int) disturbPosition.y - disturbWidth);
		int right = Math.min(gridRows, (int) disturbPosition.y + disturbWidth);
		int top = Math.max(0, (int) disturbPosition.x - disturbWidth);
		int bottom = Math.min(gridCols, (int) disturbPosition.x + disturbWidth);

		for (int y = left; y < right; y++)
		{
			for (int x = top; x < bottom; x++)
			{
				// The cosine falloff is 1 at the point and 0 at distance disturbWidth. With width
				// 2, a cell 1 away gets cos(π/4), about 0.707, so an impulse of about -42.4.
				float extraForce = Math.max(0f, (float) Math.cos(0.5f * Math.PI * Math.sqrt(disturbPosition.dst2(x, y)) / disturbWidth));
				float velocity = previousHeights[x][y] + -60f * extraForce;
				// Clamps the stored value to ±60, so repeated taps on one spot cannot build up
				// without limit.
				if (velocity < -60f) velocity = -60f;
				else if (velocity > 60f) velocity = 60f;
				previousHeights[x][y] = velocity;
			}
		}
	}
}
