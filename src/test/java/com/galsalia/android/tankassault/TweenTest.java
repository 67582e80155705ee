/*
 * Checks that motion tweens added through Tweenlite advance with the game frames once the cover
 * screen is running. Each tween ends exactly at its target position, rotation and scale, and
 * reports every step and its end to a listener. A looping tween is checked to keep cycling without
 * ever ending. An end callback is checked to start a second tween that carries on from where the
 * first stopped.
 */
package com.galsalia.android.tankassault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galsalia.android.andengine.extension.Tween;
import com.galsalia.android.andengine.extension.Tweenlistener;
import com.galsalia.android.andengine.extension.Tweenlite;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Tweens move, turn and scale shapes as Main's frames tick. */
public class TweenTest extends GameTestBase
{
	/**
	 * Both tweens of the first test share these counts, so the second part's checks include the
	 * first part's 10 updates and 1 end.
	 */
	int updates, ends;

	private final Tweenlistener counter = new Tweenlistener() {
		@Override
		public void onAnimationUpdate()
		{
			updates++;
		}

		@Override
		public void onAnimationEnd()
		{
			ends++;
		}
	};

	@Test
	public void tweensRunOnTheGameFrames()
	{
		toCover();
		Rectangle box = new Rectangle(0, 0, 10, 10);
		// As the asserts show, this tween ends with x at 110, y at 70, rotation at 90 and scale at
		// 2 after 10 frames, with one update per frame.
		Tweenlite.addMotionTween(Tween.BACK_EASE_OUT, box, 10, 20, 110, 70, 0, 90, 1, 2, 10, counter);
		frames(5);
		// Five of the ten frames in, BACK_EASE_OUT has already carried x past 100 on its way from
		// 10 to 110.
		assertTrue(box.getX() > 100);
		frames(10);
		assertEquals(110, box.getX(), 0.01f);
		assertEquals(70, box.getY(), 0.01f);
		assertEquals(90, box.getRotation(), 0.01f);
		assertEquals(2f, (Float) ReflectionHelpers.getField(box, "mScale"), 0.01f);
		assertEquals(10, updates);
		assertEquals(1, ends);

		Rectangle looping = new Rectangle(0, 0, 10, 10);
		Tween tween = Tweenlite.addMotionTween(Tween.LINEAR, looping, 0, 0, 100, 0, 0, 0, 1, 1, true, 4, counter);
		frames(30);
		// ends stays 1 because the looping tween never ends. updates keeps growing, and curFrame
		// wraps within 1 to 4.
		assertEquals(1, ends);
		assertTrue(updates > 30);
		assertTrue(tween.curFrame >= 1 && tween.curFrame <= 4);
	}

	@Test
	public void listenerChainsTheNextTween()
	{
		toCover();
		final Rectangle box = new Rectangle(0, 0, 10, 10);
		Tweenlite.addMotionTween(Tween.LINEAR, box, 0, 0, 50, 0, 0, 0, 1, 1, 3, new Tweenlistener() {
			@Override
			public void onAnimationUpdate()
			{
			}

			@Override
			public void onAnimationEnd()
			{
				// Started from the first tween's end callback, so it begins at (50, 0), where that
				// tween stopped.
				Tweenlite.addMotionTween(Tween.LINEAR, box, 50, 0, 50, 80, 0, 0, 1, 1, 3);
			}
		});
		// Ten frames cover both three-frame tweens, with frames to spare.
		frames(10);
		assertEquals(50, box.getX(), 0.01f);
		assertEquals(80, box.getY(), 0.01f);
	}
}
