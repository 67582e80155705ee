/*
 * Checks the first screen after launch: a Scoreloop manager exists and the logo is centred on the
 * 800x480 camera. After the logo time comes the cover page with seven labelled buttons, an emptied
 * logo layer, music playing and the ads view hidden.
 */
package com.galsalia.android.tankassault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;

/** The launcher starts Main; logo, then the cover page with music. */
public class MainTest extends GameTestBase
{
	@Test
	public void launchShowsLogoThenCoverWithMusic()
	{
		assertNotNull(ScoreloopManagerSingleton.get());
		Entity logoLayer = (Entity) main.mMainScene.getChild(0);
		Sprite logo = (Sprite) logoLayer.getChild(0);
		// 400 - 128 and 240 - 32 place a 256 by 64 logo with its centre on the camera's centre.
		assertEquals(400 - 128, logo.getX(), 0.01f);
		assertEquals(240 - 32, logo.getY(), 0.01f);

		toCover();
		assertEquals(COVER, status());
		Entity buttons = (Entity) main.mHUD.getFirstChild();
		// In this first state the Sound and Music labels end with a space, unlike the Sound ON
		// text checked after a tap in CoverPageTest.
		String[] labels = { "Mission", "Score", "Survival", "Exit", "Sound ON ", "Music ON ", "Option" };
		assertEquals(labels.length, buttons.getChildCount());
		for (int i = 0; i < labels.length; i++)
		{
			Entity button = (Entity) buttons.getChild(i);
			assertTrue(button.isVisible());
			assertEquals(labels[i], ((ChangeableText) button.getChild(0)).getText());
		}
		assertEquals(0, logoLayer.getChildCount());
		assertTrue(main.bgMusic.isPlaying());
		assertEquals(View.GONE, main.findViewById(R.id.adsContains).getVisibility());
		assertFalse(main.isFinishing());
	}
}
