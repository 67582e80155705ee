package com.galsalia.android.tankassault;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.galsalia.android.andengine.extension.DataMgr;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Launches Main as the launcher does and plays it through the render view, frame by frame. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase
{
	/**
	 * These must match Main's own status values, read by reflection through status().
	 */
	static final int COVER = 0, MISSION = 1, BATTLE = 2, GAMEOVER = 3, HINT = 4;

	ActivityController<Main> controller;
	Main main;

	@Before
	public void launch()
	{
		// Forgets loaded data so each test starts from the save file on disk, or from defaults.
		DataMgr.getInstance().destroy();
		// Launched with the MAIN and LAUNCHER intent, as the home screen starts it.
		controller = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		main = controller.create().get();
		// This runs after onCreate and before start and resume.
		beforeResume();
		controller.start().postCreate(null).resume().visible();
	}

	/** Runs between onCreate and onResume, before the game loads. */
	void beforeResume()
	{
	}

	/** Plays the given number of 30 fps frames. */
	void frames(int count)
	{
		// 34 ms is a little over one frame at 30 fps (33.3 ms), so count frames surely pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(34L * count));
	}

	/** Waits out the logo and opens the cover page. */
	void toCover()
	{
		// Three seconds outlast the logo; two more frames let the cover appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		frames(2);
	}

	/** Sends a finger event at a camera point (800x480) to the render view. */
	void touch(int action, float x, float y)
	{
		View view = main.findViewById(R.id.xmllayoutexample_rendersurfaceview);
		long now = SystemClock.uptimeMillis();
		// Scales camera coordinates to view pixels: on a 1600-wide view, camera x 400 becomes 800.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / Main.CAMERA_WIDTH, y * view.getHeight() / Main.CAMERA_HEIGHT, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool and must not be used after this.
		event.recycle();
	}

	void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Two frames let the game handle the tap before the next step.
		frames(2);
	}

	/** Taps the middle of a HUD shape. */
	void tap(Shape shape)
	{
		// Aiming at the centre keeps the tap inside the shape whatever its size.
		tap(shape.getSceneX() + shape.getWidth() / 2, shape.getSceneY() + shape.getHeight() / 2);
	}

	void pressBack()
	{
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	/** Taps mission N on the mission page. */
	void tapMission(int id)
	{
		// Mission rows are 80 apart from y 107, so mission 3 is tapped at y 267.
		tap(355, 107 + 80 * (id - 1));
	}

	/** From the cover page: mission page, mission N, its briefing's OK. */
	void startMission(int id)
	{
		tap(main.missionTxt);
		tapMission(id);
		tap(main.okBtn);
	}

	int status()
	{
		return (Integer) field("status");
	}

	<T> T field(String name)
	{
		return ReflectionHelpers.getField(main, name);
	}

	/**
	 * Plays the battle as a player would: drives left and right on the pad to dodge, and aims
	 * at the nearest enemy in view, releasing to fire, until the battle ends or the frames run out.
	 */
	void fightUntilOver(int maxFrames)
	{
		Camera camera = main.mCamera;
		EnemySprite[] enemies = field("enemyAry");
		Map<EnemySprite, Integer> nextShot = new HashMap<EnemySprite, Integer>();
		int dir = 1;
		// f counts frames played; each pass plays six, three driving and three aiming or waiting.
		for (int f = 0; f < maxFrames && status() == BATTLE; f += 6)
		{
			// Turns back before the edges, keeping the tank between x 150 and 650.
			if (main.avatar.getX() > 650)
				dir = -1;
			if (main.avatar.getX() < 150)
				dir = 1;
			// Dragging 60 to one side of the pad at (110,370) drives the tank that way.
			touch(MotionEvent.ACTION_DOWN, 110, 370);
			touch(MotionEvent.ACTION_MOVE, 110 + 60 * dir, 370);
			frames(3);
			touch(MotionEvent.ACTION_UP, 110 + 60 * dir, 370);
			// Picks visible enemies at least 10 below the camera top that are not waiting out a
			// shot, preferring the lowest on screen.
			EnemySprite target = null;
			for (EnemySprite e : enemies)
				if (e.isVisible() && e.getY() > camera.getMinY() + 10 && (nextShot.containsKey(e) ? nextShot.get(e) : 0) <= f
						&& (target == null || e.getY() > target.getY()))
					target = e;
			if (target != null)
			{
				float distance = (float) Math.hypot(target.getX() - main.avatar.getX(), target.getY() - main.avatar.getY());
				// Waits one frame per 12 units of distance plus 4 before shooting this enemy
				// again: a target 120 away waits 14 frames.
				nextShot.put(target, f + (int) (distance / 12) + 4);
				// Scene coordinates minus the camera origin give the screen point to touch.
				touch(MotionEvent.ACTION_DOWN, target.getX() - camera.getMinX(), target.getY() - camera.getMinY());
				// Held for one frame; the release fires.
				frames(1);
				touch(MotionEvent.ACTION_UP, target.getX() - camera.getMinX(), target.getY() - camera.getMinY());
				frames(2);
			}
			else
				frames(3);
		}
		// Two more frames let the result page appear.
		frames(2);
	}
}
