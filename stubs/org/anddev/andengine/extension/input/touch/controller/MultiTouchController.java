// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.extension.input.touch.controller;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.controller.SingleTouchController;

public class MultiTouchController extends SingleTouchController {
	/**
	 * Never throws in this stub, unlike AndEngine, which throws on Android versions without
	 * multitouch.
	 */
	public MultiTouchController() throws MultiTouchException {
	}
}
