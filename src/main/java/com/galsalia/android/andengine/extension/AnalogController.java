/*
 * Turns touches on a sprite into a unit direction vector. A down touch arms the controller, each
 * move while armed sets inputX and inputY to the normalised offset from the fixed local point
 * (80,80), and an up touch zeroes both and disarms. Game code polls getInputX and getInputY each
 * frame to read the current direction.
 */
package com.galsalia.android.andengine.extension;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class AnalogController extends Sprite{
      
	float inputX;
	float inputY;
	/**
	 * Set only by ACTION_DOWN, so move and up events that arrive without a prior down on this
	 * sprite fall through to the superclass.
	 */
	boolean press=false;
	
	public AnalogController(float pX, float pY, float pWidth, float pHeight,
			TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}
	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
			float touchAreaLocalX, float touchAreaLocalY) {
		
		if(sceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
		{
			press=true;
			return true;
		}else if(press && sceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE)
		{
		     // normalised direction from the controller centre (80,80)
		     float dx=touchAreaLocalX-80;
		     float dy=touchAreaLocalY-80;
		     
		     float len=(float)Math.sqrt(dx*dx+dy*dy);
		     // at the centre itself there is no direction: both inputs become 0
		     if(len==0)len=1;
		     
		     // Example: a touch at local (110,40) gives dx=30, dy=-40 and len=50, so inputX=0.6
		     // and inputY=-0.8.
		     inputX=dx/len;
		     
		     
		     inputY=dy/len;
		     
		     return true;
		}else if(press && sceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
		{
			inputX=0;
			inputY=0;
			press=false;
			return true;
		}
		
		return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX,
				touchAreaLocalY);
	}
	
	
	public float getInputX()
	{
		return inputX;

	}

	public float getInputY()
	{
		return inputY;
	}

}
