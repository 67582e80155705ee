// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;
import org.anddev.andengine.input.touch.controller.SingleTouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * The game loop: once started it updates on the main looper every frame, first the runnables
 * queued for the update thread, then the queued touches, its own update handlers and the scene.
 */
public class Engine implements View.OnTouchListener {
	private final EngineOptions mEngineOptions;
	private final long mFrameMillis;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final List<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private ITouchController mTouchController = new SingleTouchController();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastTick) / 1000f);
			mLastTick = now;
			if (mRunning)
				mHandler.postDelayed(this, mFrameMillis);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		// Frames are paced here at 60 per second on the main looper. AndEngine's plain Engine is
		// not capped and runs its updates on its own update thread.
		this(pEngineOptions, 60);
	}

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		mEngineOptions = pEngineOptions;
		mFrameMillis = 1000 / pFramesPerSecond;
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public void start() {
		if (mRunning)
			return;
		mRunning = true;
		mLastTick = SystemClock.uptimeMillis();
		mHandler.postDelayed(mTick, mFrameMillis);
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	/** Runs the runnable at the start of the next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		mUpdateThreadRunnables.add(pRunnable);
	}

	public ITouchController getTouchController() {
		return mTouchController;
	}

	public void setTouchController(final ITouchController pTouchController) {
		mTouchController = pTouchController;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	/**
	 * Returned whether or not sound was enabled in the options. AndEngine's Engine throws
	 * IllegalStateException in that case.
	 */
	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	/** Maps the view's pixels onto the camera and queues one TouchEvent for each finger concerned. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		final int action = pEvent.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < pEvent.getPointerCount(); i++)
				queueTouchEvent(pView, pEvent, i, TouchEvent.ACTION_MOVE);
		} else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			queueTouchEvent(pView, pEvent, pEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
			queueTouchEvent(pView, pEvent, pEvent.getActionIndex(), TouchEvent.ACTION_UP);
		}
		return true;
	}

	private void queueTouchEvent(final View pView, final MotionEvent pEvent, final int pIndex, final int pAction) {
		final Camera camera = mEngineOptions.getCamera();
		final float x = pEvent.getX(pIndex) * camera.getWidth() / pView.getWidth();
		final float y = pEvent.getY(pIndex) * camera.getHeight() / pView.getHeight();
		mTouchEvents.add(new TouchEvent(pEvent.getPointerId(pIndex), pAction, x, y));
	}

	/** The camera's HUD gets the event first; what it does not take goes to the scene, with the camera's scroll added. */
	private void onTouchEvent(final TouchEvent pCameraTouchEvent) {
		final Camera camera = mEngineOptions.getCamera();
		final HUD hud = camera.getHUD();
		if (hud != null && hud.onSceneTouchEvent(pCameraTouchEvent))
			return;
		if (mScene != null)
			mScene.onSceneTouchEvent(new TouchEvent(pCameraTouchEvent.getPointerID(), pCameraTouchEvent.getAction(), pCameraTouchEvent.getX() + camera.getMinX(), pCameraTouchEvent.getY() + camera.getMinY()));
	}

	protected void onUpdate(final float pSecondsElapsed) {
		final List<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
		mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables)
			runnable.run();
		final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>(mTouchEvents);
		mTouchEvents.clear();
		for (final TouchEvent touchEvent : touchEvents)
			onTouchEvent(touchEvent);
		for (int i = 0; i < mUpdateHandlers.size(); i++)
			mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		if (mScene != null)
			mScene.onUpdate(pSecondsElapsed);
		final HUD hud = mEngineOptions.getCamera().getHUD();
		if (hud != null)
			hud.onUpdate(pSecondsElapsed);
	}
}
