// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Steps through all tiles of its region, one per frame duration, as the engine updates it. */
public class AnimatedSprite extends TiledSprite {
	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private boolean mAnimationRunning;
	private long mFrameDuration;
	private boolean mLoop;
	private IAnimationListener mAnimationListener;
	private float mMillisInFrame;

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		mFrameDuration = pFrameDurationEach;
		mLoop = pLoop;
		mAnimationListener = pAnimationListener;
		mMillisInFrame = 0;
		setCurrentTileIndex(0);
		mAnimationRunning = true;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (!mAnimationRunning)
			return;
		mMillisInFrame += pSecondsElapsed * 1000;
		while (mAnimationRunning && mMillisInFrame >= mFrameDuration) {
			mMillisInFrame -= mFrameDuration;
			final int next = getCurrentTileIndex() + 1;
			if (next < getTextureRegion().getTileCount())
				setCurrentTileIndex(next);
			else if (mLoop)
				setCurrentTileIndex(0);
			else {
				mAnimationRunning = false;
				if (mAnimationListener != null)
					mAnimationListener.onAnimationEnd(this);
			}
		}
	}
}
