/*
 * An animated sprite whose scale center is the middle of one tile, so scaling grows or shrinks it
 * evenly around that point; cx and cy keep those half sizes for callers.
 */
package com.galsalia.android.tankassault;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ExplosionSprite extends AnimatedSprite
{
	public static float OIL=1.4f;
	public static float TANK=1.0f;
	public static float BULLET=0.5f;
	public static float OIL_TANK=1.8f;
	public static float BARRIER=1.3f;
	public static float TOWER=1.2f;
	public float cx,cy;
	public ExplosionSprite(float px, float py, float pTileWidth,float pTileHeight, TiledTextureRegion pTiledTextureRegion) 
	{
		super(px, py, pTileWidth, pTileHeight, pTiledTextureRegion);
		cx=pTileWidth/2;
		cy=pTileHeight/2;
		this.setScaleCenter(pTileWidth/2, pTileHeight/2);
		
	}	
	
}
