/*
 * Rectangle button that swaps between a rest colour and a click colour, both white at half alpha
 * by default. With a listener set, a down touch applies the click colour, and an up touch restores
 * the rest colour and calls onClick only if the release is strictly inside the bounds. Without a
 * listener, events go to the superclass.
 */
package com.galsalia.android.andengine.extension;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

public class RectangleButton extends Rectangle {

	public RectangleButton(float pX, float pY, float pWidth, float pHeight) {
		// setColor is not called here; setOriginalColor applies the rest colour immediately.
		super(pX, pY, pWidth, pHeight);

		listener = null;

		a = 0.5f;
		ca = 0.5f;

		r = 1;
		g = 1;
		b = 1;

		cr = 1;
		cg = 1;
		cb = 1;
	}

	
	ShapeOnClickListener listener=null;
	float a;
	float ca;
	
	
	float r;
	float g;
	float b;
	
	
	float cr;
	float cg;
	float cb;


	public void setOriginalColor(float r, float g, float b, float a) {
		
		this.r=r;
		this.g=g;
		this.b=b;
		this.a=a;
		setColor(r,g,b,a);
	}
	
	
	/**
	 * Only stored; applied on the next down touch.
	 */
	public void setClickColor(float cr, float cg, float cb, float ca) {
		this.cr=cr;
		this.cg=cg;
		this.cb=cb;
		this.ca=ca;
	}


	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
			float touchAreaLocalX, float touchAreaLocalY) {
		if (listener != null) {
			if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				
				
				setColor(cr,cg,cb,ca);
				return true;
			} else if (sceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				setColor(r,g,b,a);
				if (touchAreaLocalX > 0 && touchAreaLocalX < this.getWidth()
						&& touchAreaLocalY > 0 && touchAreaLocalY < this.getHeight()) {
					listener.onClick(this);
				}
				return true;
			}
		}

		return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX,
				touchAreaLocalY);
	}

	public void setOnClickListener(ShapeOnClickListener lis) {
		this.listener = lis;
	}

}
