// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.input.touch.controller;

import org.anddev.andengine.engine.options.TouchOptions;

public interface ITouchController {
	void applyTouchOptions(TouchOptions pTouchOptions);
}
