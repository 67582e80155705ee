/*
 * Callbacks Tweenlite fires on each processed frame of a tween and once when it finishes.
 */
package com.galsalia.android.andengine.extension;

public interface Tweenlistener {
	
	public void onAnimationEnd();
	public void onAnimationUpdate();

}
