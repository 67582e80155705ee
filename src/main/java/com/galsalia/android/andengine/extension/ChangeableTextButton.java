/*
 * Text-only button: an invisible rectangle 1.5 times the size of its text, with the text inset by
 * a quarter of its own size so a margin surrounds it. While a listener is set, a down touch turns
 * the text red, and an up touch restores the stored colour and fires onClick if the release lands
 * strictly inside the rectangle.
 */
package com.galsalia.android.andengine.extension;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableTextButton extends Rectangle{
	
	
	
	ChangeableText txt=null;
	ShapeOnClickListener listener=null;
	
	
	
	/**
	 * Colour the text returns to on release; white until setOriginalColor is called.
	 */
	private float r;
	private float g;
	private float b;

	public ChangeableTextButton(float pX, float pY, Font font,String str) {
		super(pX, pY, 1, 1);
		
		listener=null;
		
		r=1f;
		g=1f;
		b=1f;
		
		
		txt=new ChangeableText(0, 0, font, str);
		txt.setPosition(txt.getWidth()*0.25f, txt.getHeight()*0.25f);
		
		
		
		setWidth(txt.getWidth()*1.5f);
		setHeight(txt.getHeight()*1.5f);
		
		
		// Shifts the rectangle up and left by the same inset so the text itself appears at
		// (pX,pY); e.g. 40x20 text placed at (100,100) gives a 60x30 box at (90,95).
		setPosition(pX-txt.getWidth()*0.25f, pY-txt.getHeight()*0.25f);
		setColor(1, 1, 1, 0);
		
		 
		attachChild(txt);
	}

	
	
	public void setOriginalColor(float r,float g,float b)
	{
		txt.setColor(r,g,b);
		this.r=r;
		this.g=g;
		this.b=b;
	}
	
	
	
	public void setText(String str)
	{
		// The rectangle keeps the size computed in the constructor.
		txt.setText(str);
	}
	
	 

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
			float touchAreaLocalX, float touchAreaLocalY) {
		
		
		// Without a listener every event goes to the superclass and the text never changes colour.
		if(listener!=null)
		{
			if(sceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
			{
				
				txt.setColor(1,0,0);
				return true;
			}else if(sceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
			{
				txt.setColor(r,g,b);
				// Strict bounds: a release exactly on an edge, or dragged outside, restores the
				// colour without clicking.
				if (touchAreaLocalX > 0 && touchAreaLocalX < this.getWidth()
						&& touchAreaLocalY > 0 && touchAreaLocalY < this.getHeight()) {
					listener.onClick(this);
				}
				return true;
			}
		}
		
		return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX, touchAreaLocalY);
	}
	
	
	public void setOnClickListener(ShapeOnClickListener lis)
	{
		this.listener=lis;
	}
	
	

}
