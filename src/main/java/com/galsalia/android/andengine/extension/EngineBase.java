/*
 * Abstract game activity base that routes the hardware volume keys to the music stream, leaves the
 * options menu to the superclass and reports every menu selection as unhandled. Pause, resume and
 * destroy are logged to standard output before being passed on to the superclass.
 */
package com.galsalia.android.andengine.extension;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class EngineBase extends BaseGameActivity	{

	private static final int MENU_RESET = Menu.FIRST;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu pMenu) {
		return super.onCreateOptionsMenu(pMenu);
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu pMenu) {
		return super.onPrepareOptionsMenu(pMenu);
	}

	@Override
	public boolean onMenuItemSelected(final int pFeatureId, final MenuItem pItem) {
		// Returning false reports every selection as unhandled.
		return false;
	}

	/**
	 * Empty hook that subclasses may override.
	 */
	public void reset() {

	}

	@Override
	protected void onDestroy ()
	{	
		System.out.println("EngineBase::onDestroy");
		super.onDestroy ();
	}

	@Override
	protected void onPause ()
	{	
		System.out.println("EngineBase::onPause");
		super.onPause ();
	}

	@Override
	protected void onResume ()
	{
		System.out.println("EngineBase::onResume");
		super.onResume ();
	}
}
