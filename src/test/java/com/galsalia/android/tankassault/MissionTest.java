/*
 * Plays missions end to end through taps and frames, and reads the HUD layers' texts and award
 * tiles with texts. Progress lives in DataMgr under the MS_ and MA_ keys of each mission and the
 * SURVIVE_OPEN flag. These are set directly before launch or left by a finished run, and the
 * mission page, result page and survival button are checked against them. The battle tests either
 * let fightUntilOver win mission 1 or stand still until the player dies, then follow Retry, Next
 * or Back.
 */
package com.galsalia.android.tankassault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galsalia.android.andengine.extension.DataMgr;

import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;

/** Missions, their battles, results, the Back key and saved progress. */
public class MissionTest extends GameTestBase
{
	/** The texts and award tiles shown on a layer. */
	private String texts(IEntity hudLayer)
	{
		StringBuilder texts = new StringBuilder();
		Entity layer = (Entity) hudLayer;
		for (int i = 0; i < layer.getChildCount(); i++)
		{
			IEntity child = layer.getChild(i);
			if (child instanceof ChangeableText)
				texts.append(((ChangeableText) child).getText()).append('|');
			else if (child instanceof TiledSprite)
				texts.append("award").append(((TiledSprite) child).getCurrentTileIndex()).append('|');
		}
		return texts.toString();
	}

	@Test
	public void missionPageShowsRecordsAndLocksMissions()
	{
		DataMgr.getInstance().setInt("MS_1", 150);
		DataMgr.getInstance().setInt("MA_1", 1);
		toCover();
		tap(main.missionTxt);
		assertEquals(MISSION, status());
		// Mission 1 shows its stored 150 and award tile 1; the other missions show N/A with no
		// tile. The ads view is visible on this page.
		assertEquals("Select Mission|Mission 01|150|award1|Mission 02|N/A|Mission 03|N/A|Mission 04|N/A|Mission 05|N/A|", texts(main.mHUD.getFirstChild()));
		assertEquals(View.VISIBLE, main.findViewById(R.id.adsContains).getVisibility());

		// With only MS_1 stored, tapping mission 3 leaves the page open, while mission 2 opens its
		// briefing.
		tapMission(3);
		assertEquals(MISSION, status());
		tapMission(2);
		assertEquals(HINT, status());
		assertTrue(main.hintContent.getText().startsWith("== Mission 2 =="));
	}

	@Test
	public void missionBattleIsWonByDrivingAndShooting()
	{
		toCover();
		startMission(1);
		assertEquals(BATTLE, status());
		assertEquals(View.GONE, main.findViewById(R.id.adsContains).getVisibility());
		assertEquals("100", main.hpTxt.getText());
		List<EnemyDef> toSpawn = field("enemyDefList");
		for (EnemyDef def : toSpawn)
			assertTrue(def.y <= -220);
		float cameraY = main.mCamera.getCenterY();
		frames(10);
		assertTrue(main.mCamera.getCenterY() < cameraY);

		// 2000 frames is only a cap; fightUntilOver stops as soon as the status leaves BATTLE.
		fightUntilOver(2000);
		assertEquals(GAMEOVER, status());
		assertEquals("Mission Complete", main.resultTitleTxt.getText());
		assertTrue(main.enemyKillCount > 0 && main.shootHitCount > 0);
		// The list drained during play, while the mission's own enemyDef array still holds its 34
		// entries.
		assertTrue(toSpawn.isEmpty());
		assertEquals(34, MissionMgr.getInstance().getMissionData(1).enemyDef.length);
	}

	@Test
	public void standingStillFailsTheMission()
	{
		toCover();
		startMission(1);
		int toSpawn = ((List<?>) field("enemyDefList")).size();
		// Up to 1000 frames in steps of 10; without moves or shots, the player is destroyed before
		// the cap.
		for (int i = 0; i < 100 && status() == BATTLE; i++)
			frames(10);
		assertEquals(GAMEOVER, status());
		assertEquals("Mission Fail", main.resultTitleTxt.getText());
		assertEquals(0, main.avatar.hp, 0);
		assertFalse(main.gameoverNextBtn.isVisible());
		// A failed run stores nothing, so MS_1 still reads its default of 0.
		assertEquals(0, DataMgr.getInstance().getInt("MS_1", 0));

		tap(main.gameoverRetryBtn);
		assertEquals(HINT, status());
		assertEquals("100", main.hpTxt.getText());
		// Retry goes back to the briefing with full hp and as many pending definitions as at the
		// first start.
		assertEquals(toSpawn, ((List<?>) field("enemyDefList")).size());
	}

	@Test
	public void resultPageCountsUpSavesTheRecordAndGoesNext()
	{
		toCover();
		startMission(1);
		fightUntilOver(2000);
		assertEquals("Mission Complete", main.resultTitleTxt.getText());
		int total = main.totalScore;
		// The kill rate is truncated to a whole percent; for example, 7 of 10 gives 70, shown as 7
		// (70%) between the enemy count and the shot count.
		int rate = (int) (main.enemyKillCount * 100f / main.enemyCount);
		assertTrue(texts(main.mHUD.getLastChild()).contains("|" + main.enemyCount + "|" + main.enemyKillCount + " (" + rate + "%)|" + main.shootCount + "|"));
		// Right after the battle the total is still counting up; 105 frames later it shows in full
		// and Next has slid from x 950 to 550.
		assertTrue(Integer.parseInt(main.result5Txt.getText().trim()) < total);
		assertEquals(950, main.gameoverNextBtn.getX(), 0.01f);
		frames(105);
		assertEquals(total + "", main.result5Txt.getText());
		assertEquals(550, main.gameoverNextBtn.getX(), 0.01f);
		assertEquals(total, DataMgr.getInstance().getInt("MS_1", 0));
		// A win leaves MA_1 below 3, the tile that GameRulesTest sees for a failed run.
		assertTrue(DataMgr.getInstance().getInt("MA_1", 3) < 3);
		assertEquals(View.VISIBLE, main.findViewById(R.id.adsContains).getVisibility());

		tap(main.gameoverNextBtn);
		assertEquals(HINT, status());
		assertTrue(main.hintContent.getText().startsWith("== Mission 2 =="));
	}

	@Test
	public void backKeyLeadsBackTowardsTheCover()
	{
		toCover();
		pressBack();
		assertEquals(COVER, status());
		tap(main.missionTxt);
		pressBack();
		assertEquals(COVER, status());

		startMission(1);
		pressBack();
		assertEquals(MISSION, status());

		tapMission(1);
		tap(main.okBtn);
		// The player is left standing still until the battle is lost, so that Back is pressed on
		// the result page.
		for (int i = 0; i < 100 && status() == BATTLE; i++)
			frames(10);
		assertEquals(GAMEOVER, status());
		pressBack();
		assertEquals(MISSION, status());
	}

	@Test
	public void savedProgressComesBackAfterARestart()
	{
		DataMgr.getInstance().setInt("MS_1", 420);
		DataMgr.getInstance().setInt("MA_1", 0);
		DataMgr.getInstance().setBoolean("SURVIVE_OPEN", true);
		DataMgr.getInstance().save();
		// Saves, then tears down both the activity and DataMgr, so the relaunch can only get these
		// values from the file.
		controller.pause().stop().destroy();
		DataMgr.getInstance().destroy();

		// launch destroys DataMgr again before building a new Main, which is why the save above
		// has to come first.
		launch();
		toCover();
		tap(main.missionTxt);
		assertTrue(texts(main.mHUD.getFirstChild()).startsWith("Select Mission|Mission 01|420|award0|Mission 02|N/A|"));
		pressBack();
		tap(main.surviveTxt);
		assertEquals(HINT, status());
		// With SURVIVE_OPEN stored, the Survival button opens a briefing, and curMission is -1 for
		// it.
		assertEquals(-1, main.curMission);
	}
}
