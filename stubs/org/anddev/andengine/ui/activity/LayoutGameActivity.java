// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.ui.activity;

import android.view.View;

/** Takes its content view from a layout holding the RenderSurfaceView. */
public abstract class LayoutGameActivity extends BaseGameActivity {
	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected View onSetContentView() {
		setContentView(getLayoutID());
		return findViewById(getRenderSurfaceViewID());
	}
}
