/*
 * Models one enemy tank as a body sprite plus an optional tiled gun sprite, both placed around a
 * center point (x, y). Callers move that point with setPosition or with a per-frame velocity. Each
 * update call aims the gun at a target point, moves the tank and runs two countdowns: one returns
 * true when the enemy should shoot, the other puts the gun back on its first tile after fire.
 * addBody must run before setPosition, setBodyRotation, setVisible, addToLayer or collidesWith,
 * because body is used without a null check; the gun is optional and every gun access is guarded.
 */
package com.galsalia.android.tankassault;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class EnemySprite {
	/**
	 * Updates left until the next shot; it starts at 30, so the first shot comes on the 30th
	 * update, and later it reloads from BULLET_COUNTER.
	 */
	int bulletCounter=30;
	int BULLET_COUNTER=30;
	int fireCounter=0;
	public int hp;
	Sprite body;
	TiledSprite gun;
	boolean visible=false;
	float x=0,y=0;
	float vx=0,vy=0;
	float gunDeg;
	float bodyDeg;
	float body_cx,body_cy;
	float gun_cx,gun_cy;
	int type;
	public int MAX_HP; 
	public float getVx() {
		return vx;
	}
	public void setVx(float vx) {
		this.vx = vx;
	}
	public float getVy() {
		return vy;
	}
	public void setVy(float vy) {
		this.vy = vy;
	}

	/**
	 * Sets MAX_HP by type; types other than 1 to 6 and 9 leave it at 0, and hp stays 0 until
	 * resetHP is called.
	 */
	public EnemySprite(int type)
	{
		this.type=type;
		switch(type)
		{
		case 1:
			MAX_HP=10;
			break;
		case 2:
			MAX_HP=10;
			break;
		case 3:
			MAX_HP=20;
			break;
		case 4:
			MAX_HP=20;
			break;
		case 5:
			MAX_HP=40;
			break;
		case 6:
			MAX_HP=40;
			break;
		case 9:
			MAX_HP=30;
			break;
		}
	}
	public int getType()
	{
		return type;
	}
	public void fire()
	{
		// The gun shows tile 1 until update has counted this down to 0, then switches back to tile
		// 0.
		fireCounter=5;
		if(gun!=null)
		gun.setCurrentTileIndex(1);
	}
	
	public boolean collidesWith(Shape sp)
    {
    	return body.collidesWith(sp);    	
    }
    
    public void resetHP()
    {
    	hp=MAX_HP;
    }
    
    /**
     * hp is not clamped, so once it reaches 0 or below every later call also returns true.
     */
    public boolean applyDamage(int val)
    {
    	hp-=val;
    	if(hp<=0)
    	{
    		return true;
    	}
    	return false;
    }
    
    public void setBulletCounterLimit(int counter)
    {
    	BULLET_COUNTER=counter;
    }
    
    public void addBody(TextureRegion trBody,float cx,float cy,float w,float h)
    {
    	// The pivot is scaled along with the size so it stays at the same spot on the image: cx=20
    	// becomes 30 and the sprite sits at (-30,-30), which lets setPosition put that pivot
    	// exactly on (x, y).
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
    
    public void reset()
    {
    	setPosition(0,0);
    	setGunRotation(0);
    	setBodyRotation(0);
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
    	if(gun!=null)
    	layer.attachChild(gun);
    }
    
    public boolean update(float gunX,float gunY)
    {
    	float relativeY=gunY-this.y;
    	float relativeX=gunX-this.x;
    	if(relativeX!=0)
    	{
    		// atan only covers -90 to 90, so each quadrant branch adds an offset that maps the
    		// direction onto a scale where 0 points toward negative y and angles grow clockwise.
    		// Example: a target 10 right and 10 down gives atan 45 and 90+45=135; 10 left and 10
    		// down gives -45 and 270-45=225; 10 left and 10 up gives 45 and 45-90=-45.
    		float rotationDeg=(float)(180/Math.PI * Math.atan(relativeY/relativeX));
    		if(relativeX>0)
    		{
	    		if(relativeY>0)
				{
					//Q4
					setGunRotation(90+rotationDeg);
				}
				else
				{
					//Q1
	    			 setGunRotation(90+rotationDeg);
				}
    		}
    		else if(relativeX<0)
    		{
	    		if(relativeY>0)
				{
					//Q3
					setGunRotation(270+rotationDeg);
				}
				else
				{
					//Q2
	    			 setGunRotation(rotationDeg-90);
				}
    		}
    	}
    	else
    	{
    		// A target straight below aims at 180 and one straight above at 0; a target exactly on
    		// (x, y) leaves the angle unchanged.
    		if(relativeY>0)setGunRotation(180);
    		else if(relativeY<0)setGunRotation(0);
    	}
    	
    	if(vx!=0||vy!=0)
    	{
    		// x only moves if the result stays within (50, 750]; y has no bound. An enemy with
    		// zero velocity skips setPosition.
    		if(!(x+vx>750||x+vx<=50))x+=vx;
    		y+=vy;
    		setPosition(x,y);
    	}
    	
    	if(bulletCounter>0)
    	{
    		bulletCounter--;
    		// On the reload frame the method returns early, so fireCounter is not lowered that
    		// frame. A limit of 0 or less reloads to a non-positive value, and after that this
    		// branch is never entered again.
    		if(bulletCounter==0)
    		{
    			bulletCounter=BULLET_COUNTER;
    			return true;
    		}
    	}
    	if(fireCounter>0)
    	{
    		fireCounter--;
    		if(fireCounter==0)
    		{
    			if(gun!=null)
    			gun.setCurrentTileIndex(0);
    		}
    			
    	}
    	
    	return false;
    }
    
    public void setGunRotation(float deg)
    {
    	gunDeg=deg;
    	if(gun!=null)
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
    	if(gun!=null)
    	gun.setPosition(x-gun_cx,y-gun_cy);
    	body.setPosition(x-body_cx,y-body_cy);
    }
    public void setVisible(boolean visible)
    {
    	this.visible=visible;
    	if(gun!=null)
    	gun.setVisible(visible);
    	body.setVisible(visible);
    	
    }
    
    public boolean isVisible()
    {
    	return visible;
    }
	public Sprite getBody() {
		return body;
	}
}
