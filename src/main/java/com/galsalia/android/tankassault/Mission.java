/*
 * Holds a mission's distance, which defaults to -5000, and its EnemyDef array.
 */
package com.galsalia.android.tankassault;

class Mission
{
	public int distance=-5000;
	public EnemyDef enemyDef[];
	
}
