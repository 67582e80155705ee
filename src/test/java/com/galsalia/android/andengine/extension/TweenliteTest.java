/*
 * Drives Tweenlite's static tweens frame by frame on a bare Rectangle and reads back its x. Tweens
 * only run between init and destory: the first test calls init before adding any, and the second
 * calls destory and then expects addMotionTween to return null and nothing to move.
 */
package com.galsalia.android.andengine.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.junit.Test;

/** Easing curves: each starts near the start value and ends on the end value. */
public class TweenliteTest
{
	private float xAfter(int type, int frames)
	{
		Rectangle box = new Rectangle(0, 0, 1, 1);
		// x goes from 100 to 300 over 20 frames, so linear after one frame is 100 + 200 / 20 =
		// 110, as checked below.
		Tweenlite.addMotionTween(type, box, 100, 0, 300, 0, 0, 0, 1, 1, 20);
		for (int i = 0; i < frames; i++)
			Tweenlite.processTweens();
		return box.getX();
	}

	@Test
	public void everyEasingEndsOnItsEndValue()
	{
		Tweenlite.init();
		int[] types = { Tween.LINEAR, Tween.BACK_EASE_IN, Tween.BACK_EASE_OUT, Tween.BOUNCE_EASE_OUT, Tween.BOUNCE_EASE_IN };
		for (int type : types)
			assertEquals("type " + type, 300, xAfter(type, 20), 0.01f);
		assertEquals(110, xAfter(Tween.LINEAR, 1), 0.01f);
		assertTrue(xAfter(Tween.BOUNCE_EASE_IN, 1) < 105);
		assertTrue(xAfter(Tween.BOUNCE_EASE_OUT, 1) > 100);
		// BACK_EASE_IN first dips under its start value, so two frames in, x is below 100.
		assertTrue(xAfter(Tween.BACK_EASE_IN, 2) < 100);
	}

	@Test
	public void nothingIsTweenedBeforeInitOrAfterDestroy()
	{
		Tweenlite.destory();
		Rectangle box = new Rectangle(0, 0, 1, 1);
		assertNull(Tweenlite.addMotionTween(Tween.LINEAR, box, 0, 0, 10, 10, 0, 0, 1, 1, false, 5, null));
		Tweenlite.processTweens();
		assertEquals(0, box.getX(), 0);
	}
}
