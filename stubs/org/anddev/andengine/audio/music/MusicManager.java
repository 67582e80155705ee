// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.audio.music;

/** The engine's owner of music; with no audio device it holds nothing. */
public class MusicManager {
}
