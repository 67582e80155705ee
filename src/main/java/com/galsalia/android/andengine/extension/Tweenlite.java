/*
 * Static, frame-driven tween runner. init creates the shared instance and tween list, and
 * addMotionTween registers Tween records. processTweens, called once per game frame, advances
 * every tween one frame, sets its shape's position, rotation and scale from an easing curve, and
 * removes the tween after it finishes. Every static entry point does nothing, or returns null,
 * before init has run and after destory has cleared the state. Progress counts frames, not elapsed
 * time, so animation speed follows the frame rate.
 */
package com.galsalia.android.andengine.extension;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.anddev.andengine.entity.shape.Shape;

public class Tweenlite
{
	/**
	 * Shared instance that the static methods delegate to; set by init and cleared by destory.
	 */
	private static Tweenlite t;
	private static List<Tween> tweens;

	
	
	public static Tween addMotionTween(int tweenType,Shape sp,float fromX,float fromY,float toX,float toY,float fromDeg,float toDeg,float fromSize,float toSize,boolean loop,int frameNum,Tweenlistener listener)
	{
		
		// Only overload that returns the Tween, letting the caller change its fields later;
		// returns null before init.
		return (tweens!=null&&t!=null)?t.addMT(tweenType, sp,fromX, fromY, toX, toY, fromDeg, toDeg, fromSize, toSize, loop, frameNum,listener):null;
	}
	
	
	public static void addMotionTween(int tweenType,Shape sp,float fromX,float fromY,float toX,float toY,float fromDeg,float toDeg,float fromSize,float toSize,int frameNum)
	{
		if(tweens!=null&&t!=null)
		{
			
			t.addMT(tweenType, sp,fromX, fromY, toX, toY, fromDeg, toDeg, fromSize, toSize, frameNum);
		}
	}
	
	
	
	
	public static void addMotionTween(int tweenType,Shape sp,float fromX,float fromY,float toX,float toY,float fromDeg,float toDeg,float fromSize,float toSize,int frameNum,Tweenlistener listener)
	{
		if(tweens!=null&&t!=null)
		{
			t.addMT(tweenType, sp,fromX, fromY, toX, toY, fromDeg, toDeg, fromSize, toSize, frameNum,listener);
		}
	}
	
	
	public static void addMotionTween(int tweenType,Shape sp,float fromX,float fromY,float toX,float toY,float fromDeg,float toDeg,float fromSize,float toSize,int frameNum,boolean loop)
	{
		if(tweens!=null&&t!=null)
		{
			t.addMT(tweenType, sp,fromX, fromY, toX, toY, fromDeg, toDeg, fromSize, toSize, frameNum,loop);
		}
	}
	
	
	
	public static void processTweens()
	{
		if(t!=null)
		{
			t.processMT();
		}
	}
	
	
	// t: current frame, d: total frames, c: change in value, b: start value
	private float getEquationResult(int type, float t, float d, float c, float b)
	{
	      float result;
	        float s;

	        // Back easing overshoots: BACK_EASE_IN first dips below the start, e.g. at progress
	        // 0.5 it gives 0.25*(2.70158*0.5-1.70158) ≈ -0.088, so the value is b-0.088c.
	        // BACK_EASE_OUT passes the end before settling.
	        if (type == Tween.BACK_EASE_IN)
	        {
	            s = 1.70158f;
	            // t is divided in place, so postFix and t both hold the progress p=t/d and the
	            // result is c*p*p*((s+1)p-s)+b.
	            float postFix = t /= d;
	            result = c * (postFix) * t * ((s + 1) * t - s) + b;
	        }
	        else if (type == Tween.BACK_EASE_OUT)
	        {
	            s = 1.70158f;
	            // t becomes progress minus one (from -1 to 0), so the curve reaches exactly b+c
	            // when t equals d.
	            result = c * ((t = t / d - 1) * t * ((s + 1) * t + s) + 1) + b;
	        }
	        else if (type == Tween.BOUNCE_EASE_OUT)
	        {
	            // Four parabolic segments split at 1/2.75, 2/2.75 and 2.5/2.75 of the duration,
	            // each a smaller bounce ending at 1; e.g. progress 0.5 falls in the second:
	            // 7.5625*(0.5-0.5455)^2+0.75 ≈ 0.766.
	            if ((t /= d) < (1 / 2.75))
	            {
	                result = c * (7.5625f * t * t) + b;
	            }
	            else if (t < (2 / 2.75))
	            {
	                result = c * (7.5625f * (t -= (1.5f / 2.75f)) * t + .75f) + b;
	            }
	            else if (t < (2.5 / 2.75))
	            {
	                result = c * (7.5625f * (t -= (2.25f / 2.75f)) * t + .9375f) + b;
	            }
	            else
	            {
	                result = c * (7.5625f * (t -= (2.625f / 2.75f)) * t + .984375f) + b;
	            }
	        }
	        else if (type == Tween.BOUNCE_EASE_IN)
	        {
	            // Mirrors the bounce-out curve in time: t becomes the remaining progress (d-t)/d
	            // and the curve is subtracted from c, so the bounces happen at the start.
	            if ((t = (d - t) / d) < (1.0 / 2.75))
	            {
	                result = c - c * (7.5625f * t * t) + b;
	            }
	            else if (t < (2 / 2.75))
	            {
	                result = c - c * (7.5625f * (t -= (1.5f / 2.75f)) * t + .75f) + b;
	            }
	            else if (t < (2.5 / 2.75))
	            {
	                result = c - c * (7.5625f * (t -= (2.25f / 2.75f)) * t + .9375f) + b;
	            }
	            else
	            {
	                result = c - c * (7.5625f * (t -= (2.625f / 2.75f)) * t + .984375f) + b;
	            }
	        }
	        else
	        {
	            // Used for LINEAR and any unrecognised type; e.g. t=3, d=10, c=50, b=100 gives
	            // 115.
	            result = c * t / d + b;
	        }
	        return result;
	}
	
	
	
	
	public void processMT()
	{
		
		if (tweens != null) 
		{
			// Walks a copy, so a listener may add tweens while the list is being processed.
			Iterator<Tween> it = new ArrayList<Tween>(tweens).iterator();
			
			
			
			while (it.hasNext()) 
			{
				Tween tw = it.next();
				
				// Incremented before use, so the first processed frame is 1, and a tween with
				// maxFrame 0 or less ends on its first pass without moving the shape.
				tw.curFrame++;
				
				
				// A tween stays listed for one extra pass after its last frame; onAnimationEnd
				// fires and the tween is removed when curFrame reaches maxFrame+1.
				if(tw.curFrame<=tw.maxFrame)
				{
					float newX=getEquationResult(tw.type,tw.curFrame, tw.maxFrame, tw.toX - tw.fromX, tw.fromX);
					float newY=getEquationResult(tw.type,tw.curFrame, tw.maxFrame, tw.toY - tw.fromY, tw.fromY);
					float newR=getEquationResult(tw.type,tw.curFrame, tw.maxFrame, tw.toR - tw.fromR, tw.fromR);
					float newS=getEquationResult(tw.type,tw.curFrame, tw.maxFrame, tw.toSize - tw.fromSize, tw.fromSize);
					
					// All four properties are written every frame, so pass equal from and to
					// values for any property that should stay fixed.
					tw.sp.setPosition(newX, newY);
					
					
					tw.sp.setRotation(newR);
					tw.sp.setScale(newS);
					
					
					// After the end frame curFrame becomes 1 and the next pass increments it to 2,
					// so later cycles start from frame 2; a looping tween never reaches the
					// removal branch.
					if(tw.loop&&tw.curFrame==tw.maxFrame)
					{
						tw.curFrame=1;
					}
					if(tw.listener!=null)
					{
						tw.listener.onAnimationUpdate();
					}
					
				}else
				{
					if(tw.listener!=null)
					{
						tw.listener.onAnimationEnd();
					}
					// Removes from the real list, not the copy being walked, so the iteration is
					// unaffected.
					tweens.remove(tw);
				}
				
			}
		}
	
	}
	
	
	
	
	/**
	 * Each addMT builds a Tween, stamps its type and appends it; when the list is null the tween
	 * is still built and returned but never processed.
	 */
	protected Tween addMT(int tweenType,Shape sp,float fromX,float fromY,float toX,float toY,float fromDeg,float toDeg,float fromSize,float toSize,int frameNum)
	{
		
		Tween tween = new Tween(sp,fromX,fromY,toX,toY,fromDeg,toDeg,fromSize,toSize,frameNum);
		tween.type=tweenType;
		if (tweens != null) 
		{
			tweens.add(tween);
		}
		return tween;
	}
	
	
	
	protected Tween addMT(int tweenType,Shape sp,float fromX,float fromY,float toX,float toY,float fromDeg,float toDeg,float fromSize,float toSize,boolean loop,int frameNum,Tweenlistener listener)
	{
		Tween tween = new Tween(sp,fromX,fromY,toX,toY,fromDeg,toDeg,fromSize,toSize,frameNum,listener);
		tween.loop=loop;
		tween.type=tweenType;
		if (tweens != null) 
		{
			tweens.add(tween);
		}
		return tween;
	}
	
	
	protected Tween addMT(int tweenType,Shape sp,float fromX,float fromY,float toX,float toY,float fromDeg,float toDeg,float fromSize,float toSize,int frameNum,Tweenlistener listener)
	{
		Tween tween = new Tween(sp,fromX,fromY,toX,toY,fromDeg,toDeg,fromSize,toSize,frameNum,listener);
		tween.type=tweenType;
		if (tweens != null) 
		{
			tweens.add(tween);
		}
		return tween;
	}
	
	
	protected Tween addMT(int tweenType,Shape sp,float fromX,float fromY,float toX,float toY,float fromDeg,float toDeg,float fromSize,float toSize,int frameNum,boolean loop)
	{
		Tween tween = new Tween(sp,fromX,fromY,toX,toY,fromDeg,toDeg,fromSize,toSize,frameNum,loop);
		tween.type=tweenType;
		if (tweens != null) 
		{
			tweens.add(tween);
		}
		return tween;
	}
	

	public Tweenlite()
	{

	}
	
	
	
	/**
	 * Calling init again discards all pending tweens by replacing the list; it must run before any
	 * tween is added.
	 */
	public static void init()
	{
		t=new Tweenlite();
		tweens=new ArrayList<Tween>();
		
		System.out.println("TweenLite is init");
	}
	
	
	public static void destory()
	{
		try
		{
			// Empties and drops the list; Tween objects still held by callers remain usable but
			// are never processed again.
			if(tweens!=null)
    		{
        	    Iterator<Tween> it = tweens.iterator();
        	    	while (it.hasNext()) 
        	    	{
        	    		it.next();
    					it.remove();
    				}
        	    tweens=null;
	        }
			
			t = null;
		}catch(Exception e)
		{
			t = null;
		}finally
		{
			// t is cleared on every path, and the message prints even if clearing the list threw.
			t = null;

			System.out.println("TweenLite is destoryed");

		}
		

	}

}
