package com.galsalia.android.tankassault;

class EnemyDef
{
	/**
	 * One entry of a mission: what to place (enemy kind, oil, barrier, oil tank, tree or mark),
	 * where, its velocity and its angle (the scale for a mark).
	 */
	public int type, x, y;
	public float vx, vy, r;

	public EnemyDef(int type, int x, int y, float vx, float vy, float r)
	{
		this.type = type;
		this.x = x;
		this.y = y;
		this.vx = vx;
		this.vy = vy;
		this.r = r;
	}

	@Override
	public EnemyDef clone()
	{
		// All fields are primitives, so the copy shares nothing with this definition and can be
		// changed on its own.
		return new EnemyDef(type, x, y, vx, vy, r);
	}
}
