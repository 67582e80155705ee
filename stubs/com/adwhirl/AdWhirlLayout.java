// Stand-in for the AdWhirl ad service, which no registry serves and which is not rebuilt: it fetches and shows nothing.
package com.adwhirl;

import android.app.Activity;
import android.widget.RelativeLayout;

/** Stands for the ad banner: an empty layout. */
public class AdWhirlLayout extends RelativeLayout {
	private final String mKey;

	public AdWhirlLayout(final Activity pActivity, final String pKey) {
		super(pActivity);
		mKey = pKey;
	}
}
