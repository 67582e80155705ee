// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.audio.sound;

/** The engine's owner of sounds; with no audio device it holds nothing. */
public class SoundManager {
}
