// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.entity.scene.background;

/** What a scene shows behind its layers; nothing is drawn. */
public abstract class BaseBackground {
}
