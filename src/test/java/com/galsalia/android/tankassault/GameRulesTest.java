/*
 * Tests battle and result rules by calling Main's private methods through reflection while a
 * mission briefing is open, so the battlefield exists but play has not started. endRun writes hp
 * and counts straight into Main's fields, calls showGameOverPage and reads the award tile from the
 * last child of the HUD's last layer. The other tests place objects with createStuffOnScene, set
 * off a blast with checkExplosionRange, fill the enemy pool with createMissionEnemies and time the
 * survival spawner through surviveUpdateCounter.
 */
package com.galsalia.android.tankassault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galsalia.android.andengine.extension.DataMgr;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The rules the battles and result pages rest on, driven inside a prepared battle page. */
public class GameRulesTest extends GameTestBase
{
	private final DataMgr data = DataMgr.getInstance();

	/** Opens mission N's briefing: the battlefield is set up but not yet playing. */
	private void brief(int mission)
	{
		toCover();
		tap(main.missionTxt);
		tapMission(mission);
	}

	private Object call(String method, ClassParameter<?>... args)
	{
		return ReflectionHelpers.callInstanceMethod(main, method, args);
	}

	private boolean place(int type, int x, int y)
	{
		return (Boolean) call("createStuffOnScene", ClassParameter.from(int.class, type), ClassParameter.from(int.class, x), ClassParameter.from(int.class, y),
				ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f));
	}

	/** Ends a run of mission N with the given hp and counts, and returns the award tile shown. */
	private int endRun(int mission, int hp, int enemies, int kills, int shots, int hits)
	{
		main.curMission = mission;
		main.avatar.hp = hp;
		main.enemyCount = enemies;
		main.enemyKillCount = kills;
		main.shootCount = shots;
		main.shootHitCount = hits;
		call("showGameOverPage");
		Entity layer = (Entity) main.mHUD.getLastChild();
		return ((TiledSprite) layer.getChild(layer.getChildCount() - 1)).getCurrentTileIndex();
	}

	@Test
	public void scoreMultipliersAndAwardGrades()
	{
		data.setInt("MS_2", 1);
		data.setInt("MS_4", 1);
		brief(1);
		// The expected totals are written as a base times 3 for tile 0 and times 2 for tile 1,
		// with no factor for tile 2.
		assertEquals(0, endRun(1, 90, 20, 20, 25, 24));
		assertEquals(392 * 3, main.totalScore);
		assertEquals(1, endRun(1, 70, 10, 8, 10, 8));
		assertEquals(144 * 2, main.totalScore);
		assertEquals(2, endRun(1, 100, 10, 5, 10, 5));
		assertEquals(75, main.totalScore);
		// With no enemies and no shots the run still gives a total of 0 and tile 2 instead of
		// failing.
		assertEquals(2, endRun(1, 100, 0, 0, 0, 0));
		assertEquals(0, main.totalScore);
		// hp 0 gives tile 3 and Mission Fail even though every enemy was killed, and MS_2 keeps
		// the 1 stored before.
		assertEquals(3, endRun(2, 0, 10, 10, 10, 10));
		assertEquals("Mission Fail", main.resultTitleTxt.getText());
		assertEquals(1, data.getInt("MS_2", 0));
		// Clearing mission 5, the last one on the mission page, also shows the all-clear toast.
		endRun(5, 50, 10, 10, 10, 10);
		assertEquals("Mission Complete", main.resultTitleTxt.getText());
		assertEquals("All Missions Clear!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlyABetterScoreReplacesTheRecordAndAward()
	{
		// A stored 5000 beats this run, so both MS_1 and MA_1 must stay as they were.
		data.setInt("MS_1", 5000);
		data.setInt("MA_1", 0);
		brief(1);
		endRun(1, 90, 10, 6, 10, 6);
		assertEquals(5000, data.getInt("MS_1", 0));
		assertEquals(0, data.getInt("MA_1", 3));

		// With MS_1 lowered to 1 the same run wins, and destroy makes the checks read both keys
		// back from the file.
		data.setInt("MS_1", 1);
		endRun(1, 90, 10, 6, 10, 6);
		data.destroy();
		assertEquals(main.totalScore, DataMgr.getInstance().getInt("MS_1", 0));
		assertEquals(2, DataMgr.getInstance().getInt("MA_1", 3));
	}

	@Test
	public void clearingMissionThreeUnlocksSurvival()
	{
		data.setInt("MS_2", 1);
		brief(1);
		endRun(3, 40, 10, 10, 10, 10);
		assertEquals("Survival Mode is unlocked!", ShadowToast.getTextOfLatestToast());
		data.destroy();
		// Read after destroy, so the flag must have been saved to the file and not only set in
		// memory.
		assertTrue(DataMgr.getInstance().getBoolean("SURVIVE_OPEN", false));
	}

	@Test
	public void damageKillsEnemiesAtZeroAndClampsThePlayer()
	{
		EnemySprite tank = new EnemySprite(1);
		tank.resetHP();
		// Type 1 starts at 10 hp: 10 - 25 = -15. It is not clamped, and true reports the kill.
		assertTrue(tank.applyDamage(25));
		assertEquals(-15, tank.hp);
		EnemySprite tower = new EnemySprite(9);
		tower.resetHP();
		// Type 9 needs three hits of 10, so its starting hp is above 20 and at most 30.
		assertFalse(tower.applyDamage(10));
		assertFalse(tower.applyDamage(10));
		assertTrue(tower.applyDamage(10));

		brief(1);
		tap(main.okBtn);
		// The player starts at 100: 60 leaves 40 and returns false; a second 60 would reach -20,
		// but hp is held at 0 and true is returned.
		assertFalse(main.avatar.applyDamage(60));
		assertTrue(main.avatar.applyDamage(60));
		assertEquals(0, main.avatar.hp, 0);

		main.avatar.hp = 100;
		// An enemy tank placed right on the player at full hp is enough to end the battle in
		// failure within three frames.
		place(1, (int) main.avatar.getX(), (int) main.avatar.getY());
		frames(3);
		assertEquals(GAMEOVER, status());
		assertEquals("Mission Fail", main.resultTitleTxt.getText());
	}

	@Test
	public void turretsTurnToTargetsLevelWithThem()
	{
		EnemySprite tank = new EnemySprite(1);
		// With the tank at its origin, a target straight below gives 180, one to the right 90 and
		// one to the left -90.
		tank.update(0, 50);
		assertEquals(180, tank.getGunRotation(), 0.01f);
		tank.update(100, 0);
		assertEquals(90, tank.getGunRotation(), 0.01f);
		tank.update(-100, 0);
		assertEquals(-90, tank.getGunRotation(), 0.01f);
	}

	@Test
	public void blastsHurtWhatIsInRangeAndChainThroughOil()
	{
		brief(1);
		// Type 11 is oil. Measured between the placed points, the blast centre is about 27 and 50
		// from the first two oils and 31 from the tank, all inside the range of 80, but about 186
		// from the third oil.
		place(11, 200, 100);
		place(11, 260, 100);
		place(11, 400, 100);
		place(1, 230, 150);
		EnemySprite[] enemies = field("enemyAry");
		int kills = main.enemyKillCount;
		call("checkExplosionRange", ClassParameter.from(float.class, 215.75f), ClassParameter.from(float.class, 122.5f), ClassParameter.from(float.class, 80f),
				ClassParameter.from(int.class, 40));
		Sprite[] oil = field("oilAry");
		assertFalse(oil[0].isVisible());
		assertFalse(oil[1].isVisible());
		assertTrue(oil[2].isVisible());
		// The tank's 10 hp is well under the 40 damage, so the kill count rises by one.
		assertEquals(kills + 1, main.enemyKillCount);
		assertEquals(100, main.avatar.hp, 0);
		int visible = 0;
		for (EnemySprite enemy : enemies)
			if (enemy.isVisible())
				visible++;
		assertEquals(main.enemyCount - 1, visible);

		ExplosionSprite[] explosions = field("explosionAry");
		assertTrue(explosions[0].isVisible());
		// Forty frames are enough for every explosion to play out and hide itself.
		frames(40);
		for (ExplosionSprite explosion : explosions)
			assertFalse(explosion.isVisible());
	}

	@Test
	public void fullPoolKeepsDefinitionsForTheNextPass()
	{
		brief(1);
		EnemySprite[] enemies = field("enemyAry");
		int free = 0;
		// Slots 6 to 11 are where this test expects type 2 enemies to go, so free counts the slots
		// open to them.
		for (int i = 6; i < 12; i++)
			if (!enemies[i].isVisible())
				free++;
		List<EnemyDef> defs = new ArrayList<EnemyDef>();
		for (int i = 0; i < free + 2; i++)
			defs.add(new EnemyDef(2, 100 + 50 * i, 0, 0, 0, 0));
		ReflectionHelpers.setField(main, "enemyDefList", defs);
		call("createMissionEnemies");
		// Each free slot took one definition, and the two that found no slot stay in the list; for
		// example, 4 free slots and 6 definitions leave 2.
		assertEquals(2, defs.size());
		enemies[6].setVisible(false);
		// Freeing slot 6 lets the next pass place one more of the waiting definitions.
		call("createMissionEnemies");
		assertEquals(1, defs.size());
	}

	/** Calls of the 30-frame spawner until a survival wave comes. */
	private int callsUntilWave(int hits)
	{
		main.shootHitCount = hits;
		// The counter returns to 0 after a wave, so counting calls from 0 back to 0 measures one
		// wave's interval.
		ReflectionHelpers.setField(main, "surviveUpdateCounter", 0);
		int calls = 0;
		do
		{
			call("createMissionEnemies");
			calls++;
		}
		while ((Integer) field("surviveUpdateCounter") != 0);
		return calls;
	}

	@Test
	public void survivalWavesComeFasterAsHitsGrow()
	{
		data.setBoolean("SURVIVE_OPEN", true);
		toCover();
		tap(main.surviveTxt);
		// The interval falls from 9 calls at 0 hits to 8 at 5 hits, reaches 4 by 35 hits and stays
		// at 4 even at 200.
		assertEquals(9, callsUntilWave(0));
		assertEquals(8, callsUntilWave(5));
		assertEquals(4, callsUntilWave(35));
		assertEquals(4, callsUntilWave(200));

		// the harder table's middle group of three tanks: type 5 at x 250, 350 and 450
		EnemySprite[] enemies = field("enemyAry");
		boolean middleGroup = false;
		for (int wave = 0; wave < 500 && !middleGroup; wave++)
		{
			// Hiding every enemy frees all slots, so a whole group can be placed in the next wave.
			for (EnemySprite enemy : enemies)
				enemy.setVisible(false);
			// 40 hits is past the 35 at which waves come every 4 calls. The loop stops at the
			// first wave that shows the group, trying at most 500.
			callsUntilWave(40);
			int found = 0;
			for (int i = 24; i < 30; i++)
				if (enemies[i].isVisible() && (enemies[i].getX() == 350 || enemies[i].getX() == 450))
					found++;
			middleGroup = found == 2;
		}
		assertTrue(middleGroup);
	}
}
