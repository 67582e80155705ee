// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.audio.sound;

/** A sound effect; there is no audio device here, so playing only counts. */
public class Sound {
	private int mPlayCount;

	public void play() {
		mPlayCount++;
	}
}
