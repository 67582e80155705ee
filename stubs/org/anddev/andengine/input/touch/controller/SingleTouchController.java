// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.input.touch.controller;

import org.anddev.andengine.engine.options.TouchOptions;

/** The engine's default controller; the engine itself turns the view's touches into TouchEvents. */
public class SingleTouchController implements ITouchController {
	private TouchOptions mTouchOptions;

	@Override
	public void applyTouchOptions(final TouchOptions pTouchOptions) {
		mTouchOptions = pTouchOptions;
	}
}
