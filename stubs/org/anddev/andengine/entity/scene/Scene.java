// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.scene.background.BaseBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

/** A tree of layers with touch areas and update handlers. */
public class Scene extends Entity {
	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	private final List<Shape> mTouchAreas = new ArrayList<Shape>();
	private final Map<Integer, Shape> mBoundTouchAreas = new HashMap<Integer, Shape>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private boolean mTouchAreaBindingEnabled;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private BaseBackground mBackground;

	public Scene(final int pLayerCount) {
		super(0, 0);
		for (int i = 0; i < pLayerCount; i++)
			attachChild(new Layer());
	}

	public void setBackground(final BaseBackground pBackground) {
		mBackground = pBackground;
	}

	public void registerTouchArea(final Shape pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final Shape pTouchArea) {
		mTouchAreas.remove(pTouchArea);
		mBoundTouchAreas.values().remove(pTouchArea);
	}

	public void clearTouchAreas() {
		mTouchAreas.clear();
		mBoundTouchAreas.clear();
	}

	/** When enabled, the area that takes a finger's ACTION_DOWN also gets its MOVE and UP. */
	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < mUpdateHandlers.size(); i++)
			mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		super.onUpdate(pSecondsElapsed);
	}

	/** Offers an event in scene coordinates to the touch areas, last registered first, then to the listener. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int pointerID = pSceneTouchEvent.getPointerID();
		final boolean down = pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN;
		final Shape bound = down ? null : mBoundTouchAreas.get(pointerID);
		if (bound != null) {
			// Only ACTION_UP ends a pointer's binding in this stub. AndEngine also ends it on
			// ACTION_CANCEL. Here a cancelled gesture leaves its area bound, so later moves of
			// that pointer ID still go to that area.
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				mBoundTouchAreas.remove(pointerID);
			if (onAreaTouched(bound, pSceneTouchEvent))
				return true;
		} else {
			for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
				final Shape area = mTouchAreas.get(i);
				if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && onAreaTouched(area, pSceneTouchEvent)) {
					if (down && mTouchAreaBindingEnabled)
						mBoundTouchAreas.put(pointerID, area);
					return true;
				}
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private static boolean onAreaTouched(final Shape pArea, final TouchEvent pSceneTouchEvent) {
		return pArea.onAreaTouched(pSceneTouchEvent, pSceneTouchEvent.getX() - pArea.getSceneX(), pSceneTouchEvent.getY() - pArea.getSceneY());
	}
}
