/*
 * Static helpers for 2D game logic: point distance, a proximity test, a random integer in a range
 * and a point-in-polygon test.
 */
package com.galsalia.android.andengine.extension;

public class MathUtil 
{
	public static float calDistance(float sx, float sy, float dx, float dy) 
	{
		float distance = (float) Math
				.sqrt((sx - dx)*(sx - dx) + (sy - dy)*(sy - dy));
		System.out.println("distance = " + distance);
		
		return distance;
	}
	
	
	
	public static int getRandomInteger(int max,int min)
	{
		// Note max comes first. The result lies in [min, max) because Math.random() is below 1;
		// e.g. max=10, min=5 gives 5 to 9.
		return (int)(min+(Math.random()*(max-min)));
	}
	
	
	
	public static boolean isTwoPointsNear(float dist,float sx,float sy,float dx,float dy)
	{
		
		// Strictly less, so points exactly dist apart are not near; calDistance also prints the
		// distance.
		return calDistance(sx,sy,dx,dy)<dist;

		
	}	
	
	
	
	 // even-odd ray casting point-in-polygon test
	 public static boolean isInsidePoly(float[] aryX,float[] aryY,float x,float y)
		{
			// j trails i by one vertex, starting at the last, so each pass tests the edge from
			// vertex j to vertex i and the final edge closes the polygon. aryY must be at least as
			// long as aryX.
			int   j=aryX.length-1;
			  boolean oddNodes=false;
			  
			  
			  
			  for (int i=0; i<aryX.length; i++) {
				    if ((aryY[i]<y && aryY[j]>=y)
				    ||  (aryY[j]<y && aryY[i]>=y)) {
				      // Computes the x where the edge crosses the horizontal line through y; the
				      // preceding test guarantees the two y values differ, so the divisor is never
				      // zero. Each crossing left of x flips oddNodes.
				      if (aryX[i]+(y-aryY[i])/(aryY[j]-aryY[i])*(aryX[j]-aryX[i])<x) {
				        oddNodes=!oddNodes; }}
				    j=i;}
			  
			  return oddNodes;
		}

}
