package com.galsalia.android.andengine.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Distance, nearness and point-in-polygon. */
public class MathUtilTest
{
	@Test
	public void distanceAndNearness()
	{
		// (1,1) to (4,5) differs by 3 and 4, so the distance is 5.
		assertEquals(5f, MathUtil.calDistance(1, 1, 4, 5), 0.0001f);
		// (30,40) is exactly 50 from the origin: near within 80, but not within 50, so a point on
		// the limit does not count as near.
		assertTrue(MathUtil.isTwoPointsNear(80, 0, 0, 30, 40));
		assertFalse(MathUtil.isTwoPointsNear(50, 0, 0, 30, 40));
	}

	@Test
	public void pointInPolygon()
	{
		// a U shape: the notch between its arms is outside
		float[] xs = { 0, 30, 30, 20, 20, 10, 10, 0 };
		// Arms span x 0 to 10 and 20 to 30; the notch is x 10 to 20 above y 10.
		float[] ys = { 0, 0, 30, 30, 10, 10, 30, 30 };
		assertTrue(MathUtil.isInsidePoly(xs, ys, 5, 20));
		assertTrue(MathUtil.isInsidePoly(xs, ys, 15, 5));
		assertFalse(MathUtil.isInsidePoly(xs, ys, 15, 20));
		assertFalse(MathUtil.isInsidePoly(xs, ys, 40, 20));
		// a ray through a vertex counts one crossing, not two
		assertTrue(MathUtil.isInsidePoly(xs, ys, 5, 10));
		assertFalse(MathUtil.isInsidePoly(xs, ys, -5, 10));
	}
}
