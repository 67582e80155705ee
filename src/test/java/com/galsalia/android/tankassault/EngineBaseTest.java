/*
 * Builds the smallest game on EngineBase, an 800x480 landscape engine whose scene counts its own
 * updates, and runs it under Robolectric's main looper. Frames only pass while the looper is idled
 * for simulated time, so counts taken across pause and resume show whether the engine stops and
 * restarts with the activity. It also checks that the volume keys act on the music stream and that
 * setup reaches onLoadComplete.
 */
package com.galsalia.android.tankassault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;

import com.galsalia.android.andengine.extension.EngineBase;

import java.time.Duration;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A game activity built on EngineBase. */
@RunWith(RobolectricTestRunner.class)
public class EngineBaseTest
{
	public static class Game extends EngineBase implements IUpdateHandler
	{
		int frames;
		boolean loaded;

		@Override
		public Engine onLoadEngine()
		{
			return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(800, 480), new Camera(0, 0, 800, 480)));
		}

		@Override
		public void onLoadResources()
		{
		}

		@Override
		public Scene onLoadScene()
		{
			Scene scene = new Scene(1);
			// Registering the activity on its own scene makes onUpdate run once per engine frame,
			// so frames counts updates.
			scene.registerUpdateHandler(this);
			return scene;
		}

		@Override
		public void onLoadComplete()
		{
			loaded = true;
		}

		@Override
		public void onUpdate(float secondsElapsed)
		{
			frames++;
		}
	}

	private void play(int millis)
	{
		// Moves the main looper's clock forward, letting the frame work posted during that span
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void volumeKeysDriveMusicAndLifecyclePassesThrough()
	{
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
		Game game = controller.get();
		assertEquals(AudioManager.STREAM_MUSIC, game.getVolumeControlStream());
		assertTrue(game.loaded);
		play(500);
		// Only a lower bound is checked: more than 20 updates in half a second.
		assertTrue(game.frames > 20);

		controller.pause();
		int paused = game.frames;
		play(500);
		// While paused, idling runs no update, so the count must not change.
		assertEquals(paused, game.frames);

		controller.resume();
		play(500);
		assertTrue(game.frames > paused + 20);
		// Finishes the lifecycle so that the engine is shut down before the next test.
		controller.pause().stop().destroy();
	}
}
