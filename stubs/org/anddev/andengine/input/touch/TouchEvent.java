// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

/** One finger's down, move or up, in scene or camera coordinates. */
public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;

	private final int mPointerID;
	private final int mAction;
	private final float mX;
	private final float mY;

	public TouchEvent(final int pPointerID, final int pAction, final float pX, final float pY) {
		mPointerID = pPointerID;
		mAction = pAction;
		mX = pX;
		mY = pY;
	}

	public int getPointerID() {
		return mPointerID;
	}

	public int getAction() {
		return mAction;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
