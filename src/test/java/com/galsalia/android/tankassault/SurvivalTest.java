/*
 * Drives the game activity under Robolectric to check several things about Survival mode. It stays
 * locked until the SURVIVE_OPEN flag is set. A game played to the end lands on the game-over
 * screen, and its total is stored as survive_max_score. Submitting that total puts one score on
 * the session's board and opens the result overlay and then the post overlay.
 * playSurvivalUntilDeath is the shared path: it expects the cover screen with Survival unlocked
 * and leaves the game at GAMEOVER. The last test answers the submit observer by hand to cover a
 * failed submit.
 */
package com.galsalia.android.tankassault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galsalia.android.andengine.extension.DataMgr;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.PostScoreOverlayActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Survival mode and submitting its score. */
public class SurvivalTest extends GameTestBase
{
	/**
	 * Callers must already be on the cover with Survival unlocked. The first tap only shows the
	 * rules hint, and OK starts the battle.
	 */
	private void playSurvivalUntilDeath()
	{
		tap(main.surviveTxt);
		assertEquals(HINT, status());
		assertTrue(main.hintContent.getText().startsWith("== Survival Game =="));
		tap(main.okBtn);
		// The loop after fightUntilOver runs at most 10000 more frames, in steps of ten, while the
		// status is still BATTLE. The bound stops a game that never ends from hanging the test,
		// and the assert then fails instead.
		fightUntilOver(900);
		for (int i = 0; i < 1000 && status() == BATTLE; i++)
			frames(10);
		assertEquals(GAMEOVER, status());
	}

	@Test
	public void survivalIsLockedThenPlaysUntilGameOver()
	{
		toCover();
		tap(main.surviveTxt);
		assertEquals(COVER, status());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Survival Mode is locked."));

		// Unlocking is a flag kept in DataMgr. The tap above, made while the flag was unset, left
		// the game on COVER and showed a toast.
		DataMgr.getInstance().setBoolean("SURVIVE_OPEN", true);
		playSurvivalUntilDeath();
		assertEquals("Game Over", main.resultTitleTxt.getText());
		assertTrue(main.gameoverSubmitBtn.isVisible());
		assertFalse(main.gameoverNextBtn.isVisible());
		assertTrue(main.enemyCount > 0);
		assertEquals(main.totalScore, DataMgr.getInstance().getInt("survive_max_score", 0));

		pressBack();
		assertEquals(COVER, status());
	}

	@Test
	public void submitPutsScoreOnBoardAndOpensOverlays()
	{
		DataMgr.getInstance().setBoolean("SURVIVE_OPEN", true);
		toCover();
		playSurvivalUntilDeath();
		tap(main.gameoverSubmitBtn);
		// Gives the work queued by the tap a chance to run before the board and the started
		// activities are read.
		frames(2);

		List<Score> board = Session.getCurrentSession().getScores();
		// Exactly one score, because this run's submit is the only one made in this test.
		assertEquals(1, board.size());
		assertEquals(main.totalScore, board.get(0).getResult().intValue());
		assertEquals(main.enemyKillCount, board.get(0).getMinorResult().intValue());
		ShadowActivity shadow = shadowOf(main);
		ShadowActivity.IntentForResult result = shadow.getNextStartedActivityForResult();
		assertEquals(ShowResultOverlayActivity.class.getName(), result.intent.getComponent().getClassName());
		// Finishing the result overlay with RESULT_OK is what leads the game to start the post
		// overlay, which the next lines check.
		shadow.receiveResult(result.intent, Activity.RESULT_OK, new Intent());
		Intent post = shadow.getNextStartedActivity();
		assertEquals(PostScoreOverlayActivity.class.getName(), post.getComponent().getClassName());
	}

	@Test
	public void failedSubmitClosesTheWaitDialog()
	{
		toCover();
		main.submitScore(300, 9);
		// Reads the manager's private observer so that the test can give the service's answer
		// itself, without a network.
		OnScoreSubmitObserver observer = ReflectionHelpers.getField(ScoreloopManagerSingleton.get(), "mOnScoreSubmitObserver");
		observer.onScoreSubmit(3, null); // the service's answer when the network is down
		// A failed answer must still close the wait dialog that submitScore opened.
		assertFalse(main.progressDialog.isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Submit fail."));
	}
}
