// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.List;

/** A node of the scene tree; a child's position is relative to its parent. */
public class Entity implements IEntity {
	private final List<Entity> mChildren = new ArrayList<Entity>();
	private Entity mParent;
	protected float mX;
	protected float mY;
	private boolean mVisible = true;

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	/**
	 * No parent check here, unlike AndEngine, which throws IllegalStateException for an entity
	 * that already has one.
	 */
	@Override
	public void attachChild(final IEntity pEntity) {
		final Entity entity = (Entity) pEntity;
		entity.mParent = this;
		mChildren.add(entity);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (!mChildren.remove(pEntity))
			return false;
		((Entity) pEntity).mParent = null;
		return true;
	}

	public void detachChildren() {
		for (final Entity child : mChildren)
			child.mParent = null;
		mChildren.clear();
	}

	public IEntity getChild(final int pIndex) {
		return mChildren.get(pIndex);
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getFirstChild() {
		return mChildren.get(0);
	}

	public IEntity getLastChild() {
		return mChildren.get(mChildren.size() - 1);
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	/** X in the coordinates of the scene at the root of the tree. */
	public float getSceneX() {
		return mParent == null ? mX : mX + mParent.getSceneX();
	}

	public float getSceneY() {
		return mParent == null ? mY : mY + mParent.getSceneY();
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	/** Called by the engine once a frame, for this entity and then its children. */
	public void onUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < mChildren.size(); i++)
			mChildren.get(i).onUpdate(pSecondsElapsed);
	}
}
