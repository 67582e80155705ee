// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.opengl.texture;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TextureManager {
	private final Set<Texture> mTexturesLoaded = new HashSet<Texture>();

	public void loadTextures(final Texture... pTextures) {
		// Only records the textures, unlike AndEngine, which also uploads them to the GPU.
		mTexturesLoaded.addAll(Arrays.asList(pTextures));
	}
}
