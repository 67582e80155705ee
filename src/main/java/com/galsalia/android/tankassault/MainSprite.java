/*
 * Models the player tank as a body sprite and a gun sprite sharing a center (x, y); unlike the
 * enemy tank, both parts are required. Callers set the velocity from input, then call update each
 * frame. update turns the body toward the direction of movement, moves by the velocity with no
 * bounds, and counts down the shot cooldown and gun-frame timers that fire starts. addBody and
 * addGun must both run before any method that touches the sprites, and reset is what fills hp from
 * MAX_HP.
 */
package com.galsalia.android.tankassault;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MainSprite {
	public static final float MAX_SPEED=3.8f;
	public static final int FIRE_COUNTER=3;
	public static final int BULLET_COUNTER=5;
	/**
	 * Twice the scaled pivot offset; this equals the scaled body width only when the pivot was
	 * passed as half the width.
	 */
	public float getWidth()
	{
		return body_cx*2;
	}
	public float getHeight()
	{
		return body_cy*2;
	}
	/**
	 * Starts at 0 and is filled from MAX_HP only by reset.
	 */
	float hp;
	int MAX_HP=100;
	public int bulletCounter=0;
	public int fireCounter=0;
	Sprite body;
	TiledSprite gun;
	private boolean visible=true;
	float x=0,y=0,ax=0,ay=0,vx=0,vy=0;
	float gunDeg;
	float bodyDeg;
	float body_cx,body_cy;
	float gun_cx,gun_cy;
	
	public MainSprite()
	{
		visible=true;
	}
	public void addBody(TextureRegion trBody,float cx,float cy,float w,float h)
    {
    	float SCALE=1.5f;
    	cx*=SCALE;
    	cy*=SCALE;
    	body=new Sprite(-cx,-cy,w*SCALE,h*SCALE,trBody);
    	body.setRotationCenter(cx,cy);
    	body_cx=cx;
    	body_cy=cy;
    }
    public void addGun(TiledTextureRegion ttrGun,float cx,float cy,float w,float h)
    {
    	float SCALE=1.5f;
    	cx*=SCALE;
    	cy*=SCALE;
    	gun=new TiledSprite(-cx,-cy,w*SCALE,h*SCALE,ttrGun);
    	gun.setRotationCenter(cx,cy);
    	gun_cx=cx;
    	gun_cy=cy;
    }
    
    public void setMaxHP(int val)
    {
    	MAX_HP=val;
    }
    public int getMaxHP()
    {
    	return MAX_HP;
    }
    public void reset()
    {
    	setAcceleration(0,0);
    	setPosition(0,0);
    	setGunRotation(0);
    	setBodyRotation(0);
    	hp=MAX_HP;
    	visible=true;
    	vx=0;
    	vy=0;
    }
    
    public float getX()
    {
    	return x;
    }
    
    public float getY()
    {
    	return y;
    }
    
    public void addToLayer(IEntity layer)
    {
    	layer.attachChild(body);
    	layer.attachChild(gun);
    }

    public boolean applyDamage(int damage)
    {
    	hp-=damage;
    	boolean destroy=false;
    	if(hp<=0)
    	{
    		// Clamped so hp never stays below 0.
    		hp=0;
    		destroy=true;
    	}
    	return destroy;
    }
    
    
    public boolean collidesWith(Sprite sp)
    {
    	return body.collidesWith(sp);
    	
    }
    
    public void update()
    {
    	float relativeY=vy;
    	float relativeX=vx;
    	if(relativeX!=0)
    	{
    		// Uses the same quadrant mapping as the enemy gun, but driven by velocity: moving
    		// right (vx>0, vy=0) gives 90, moving down gives 180 and moving up gives 0. With zero
    		// velocity the body keeps its last angle.
    		float rotationDeg=(float)(180/Math.PI * Math.atan(relativeY/relativeX));
    		if(relativeX>0)
    		{
	    		if(relativeY>0)
				{
					//Q4
					setBodyRotation(90+rotationDeg);
				}
				else
				{
					//Q1
	    			 setBodyRotation(90+rotationDeg);
				}
    		}
    		else if(relativeX<0)
    		{
	    		if(relativeY>0)
				{
					//Q3
					setBodyRotation(270+rotationDeg);
				}
				else
				{
					//Q2
	    			 setBodyRotation(rotationDeg-90);
				}
    		}
    	}
    	else
    	{
    		if(relativeY>0)setBodyRotation(180);
    		else if(relativeY<0)setBodyRotation(0);
    	}
    	// Reapplies the stored gun angle each frame.
    	gun.setRotation(gunDeg);
    	x+=vx;
    	y+=vy;
    	gun.setPosition(x-gun_cx,y-gun_cy);
    	body.setPosition(x-body_cx,y-body_cy);
    	
    	
    	if(bulletCounter>0)
    	{
    		bulletCounter--;
    	}
    	// After fire sets this to 3, the next two updates show tile 1 and the third shows tile 0;
    	// fire itself does not change the tile.
    	if(fireCounter>0)
    	{
    		fireCounter--;
    		if(fireCounter==0)
    		{
    			gun.setCurrentTileIndex(0);
    		}
    		else
    		{
    			gun.setCurrentTileIndex(1);
    		}
    	}
    	
    }
    
    public boolean fire()
    {
    	boolean fire=false;
    	// bulletCounter is the cooldown: it is 5 after a shot and update lowers it by one, so a
    	// new shot is accepted after five updates.
    	if(bulletCounter==0)
    	{
    		bulletCounter=BULLET_COUNTER;
    		fireCounter=FIRE_COUNTER;
    		fire=true;
    	}
    	else
    	{
    		System.out.println("Fire fail = "+bulletCounter);
    	}
    	return fire;
    }
    
    public float getFirePosX()
    {
    	return x;
    }
    public float getFirePosY()
    {
    	return y;
    }
    public void setAcceleration(float ax,float ay)
    {
    	this.ax=ax;
    	this.ay=ay;
    }
    
    public void setVelocity(float vx,float vy)
    {
    	// Input components are scaled by 3.8, so (1, 0) moves 3.8 units right per update.
    	this.vx=vx*MAX_SPEED;
    	this.vy=vy*MAX_SPEED;
    }
    
    public void setGunRotation(float deg)
    {
    	gunDeg=deg;
    	gun.setRotation(deg);
    }
    
    public void setBodyRotation(float deg)
    {
    	bodyDeg=deg;
    	body.setRotation(deg);
    }
    
    public float getBodyRotation()
    {
    	return bodyDeg;
    }
    public float getGunRotation()
    {
    	return gunDeg;
    }
    public void setPosition(float _x,float _y)
    {
    	x=_x;
    	y=_y;
    	gun.setPosition(x-gun_cx,y-gun_cy);
    	body.setPosition(x-body_cx,y-body_cy);
    }
    
    public void setVisible(boolean visible)
    {
    	this.visible=visible;
    	gun.setVisible(visible);
    	body.setVisible(visible);
    }
    
    public boolean isVisible()
    {
    	return visible;
    }
		
}
