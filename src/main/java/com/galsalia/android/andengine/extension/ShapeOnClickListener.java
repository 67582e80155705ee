/*
 * Callback the buttons invoke with themselves when a touch is released inside their bounds.
 */
package com.galsalia.android.andengine.extension;

import org.anddev.andengine.entity.shape.Shape;

public interface ShapeOnClickListener {
	
	public void onClick(Shape shape);
	

}
