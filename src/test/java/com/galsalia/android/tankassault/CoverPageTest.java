/*
 * Taps the cover page's buttons through the render view and checks labels, click sounds, music,
 * the control dialog and Exit. A button's label is read from its private txt field, and the click
 * count from the sound's mPlayCount, both by reflection. The dialog has three items, and the
 * chosen one decides where the pad and the hp text sit in the next battle, or, for item 2, that no
 * pad is made.
 */
package com.galsalia.android.tankassault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The cover page's Sound, Music, Option and Exit. */
public class CoverPageTest extends GameTestBase
{
	private String label(Object button)
	{
		return ((ChangeableText) ReflectionHelpers.getField(button, "txt")).getText();
	}

	private int clicks()
	{
		return (Integer) ReflectionHelpers.getField(main.clickSnd, "mPlayCount");
	}

	@Test
	public void soundToggleSilencesClicks()
	{
		toCover();
		tap(main.sndTxt);
		assertEquals("Sound OFF", label(main.sndTxt));
		// Taken with sound off, so the Music tap that follows must not add a play.
		int before = clicks();
		tap(main.musicTxt);
		assertEquals(before, clicks());

		tap(main.sndTxt);
		assertEquals("Sound ON", label(main.sndTxt));
		// The tap that turns sound back on already plays its own click, so the count grows by
		// exactly one.
		assertEquals(before + 1, clicks());
	}

	@Test
	public void musicTogglePausesAndResumes()
	{
		toCover();
		tap(main.musicTxt);
		assertEquals("Music OFF", label(main.musicTxt));
		assertFalse(main.bgMusic.isPlaying());
		tap(main.musicTxt);
		assertEquals("Music ON", label(main.musicTxt));
		assertTrue(main.bgMusic.isPlaying());
	}

	private void chooseControl(int item)
	{
		tap(main.controllerTxt);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Control Method", shadowOf(dialog).getTitle().toString());
		ListView items = dialog.getListView();
		assertEquals(3, items.getAdapter().getCount());
		// performItemClick takes the child view, its position and its id; here position and id are
		// the same number.
		items.performItemClick(items.getChildAt(item), item, item);
	}

	@Test
	public void controlMethodMovesThePadAndHp()
	{
		toCover();
		chooseControl(1);
		assertEquals("Control Method changed: D-PAD (Right)", ShadowToast.getTextOfLatestToast());
		startMission(1);
		// With the pad on the right (x 610), the hp text sits on the left at 90; item 0 below
		// swaps them to 30 and 630.
		assertEquals(610, main.analogController.getX(), 0.01f);
		assertEquals(90, main.hpTxt.getX(), 0.01f);

		// From the battle, the first Back goes to the mission page and the second to the cover,
		// where Option is tapped again.
		pressBack();
		pressBack();
		chooseControl(2);
		assertEquals("Control Method changed: Accelerometer", ShadowToast.getTextOfLatestToast());
		startMission(1);
		assertNull(main.analogController);

		pressBack();
		pressBack();
		chooseControl(0);
		startMission(1);
		assertEquals(30, main.analogController.getX(), 0.01f);
		assertEquals(630, main.hpTxt.getX(), 0.01f);
	}

	@Test
	public void exitFinishesTheActivity()
	{
		toCover();
		tap(main.exitTxt);
		assertTrue(main.isFinishing());
	}
}
