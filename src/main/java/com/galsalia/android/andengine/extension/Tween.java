/*
 * Plain data record for one animation of a shape: start and end position, rotation and scale, an
 * easing type, a frame count and an optional listener. Tweenlite advances curFrame from 0 and
 * reads these fields each frame. The fields are public and mutable, so changes take effect on the
 * next processed frame.
 */
package com.galsalia.android.andengine.extension;

import org.anddev.andengine.entity.shape.Shape;

public class Tween {
	 public static final int LINEAR=0;
	 public static final int BACK_EASE_IN=1;
	 public static final int BACK_EASE_OUT=2;
	 public static final int BOUNCE_EASE_OUT=3;
	 /**
	  * Codes are matched by value in Tweenlite; 4 has no constant, and any unmatched code animates
	  * linearly.
	  */
	 public static final int BOUNCE_EASE_IN=5;

	public Shape sp;
	public float fromX;
	public float fromY;
	public float toX;
	public float toY;
	public float fromR;
	public float toR;
	public float fromSize;
	public float toSize;
	/**
	 * Number of frames the tween lasts; the shape reaches the end values on frame maxFrame.
	 */
	public final int maxFrame;
	public int curFrame;
	public boolean loop;
	public int type=LINEAR;
	
	public Tweenlistener listener=null;

	public Tween(Shape sp, float fx, float fy, float tx, float ty,
			float fromDeg, float toDeg, float fromS, float toS,int frame) {
		maxFrame=frame;
		this.sp = sp;
		this.fromX = fx;
		this.fromY = fy;
		this.toX = tx;
		this.toY = ty;
		this.fromR = fromDeg;
		this.toR = toDeg;
		this.curFrame = 0;
		this.fromSize = fromS;
		this.toSize = toS;
		this.loop = false;
	}
	
	
	public Tween(Shape sp, float fx, float fy, float tx, float ty,
			float fromDeg, float toDeg, float fromS, float toS,int frame,Tweenlistener listener) {
		maxFrame=frame;
		this.sp = sp;
		this.fromX = fx;
		this.fromY = fy;
		this.toX = tx;
		this.toY = ty;
		this.fromR = fromDeg;
		this.toR = toDeg;
		this.curFrame = 0;
		this.loop = false;
		this.fromSize = fromS;
		this.toSize = toS;
		this.listener=listener;
	}
	
	

	public Tween(Shape sp, float fx, float fy, float tx, float ty,
			float fromDeg, float toDeg, float fromS, float toS,int frame,boolean loop) {
		// Delegates to the listener-less constructor, so a looping tween built here has no
		// listener.
		this(sp,fx,fy,tx,ty,fromDeg,toDeg,fromS,toS,frame);
		this.loop=loop;
	}

}
