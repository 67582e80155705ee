/*
 * Sets up the Scoreloop manager singleton when the application is created and destroys it in
 * onTerminate.
 */
package com.galsalia.android.tankassault;

import android.app.Application;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class MyApplication extends Application
{
	@Override
    public void onCreate() 
	{
        super.onCreate();
        ScoreloopManagerSingleton.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ScoreloopManagerSingleton.destroy();
    }

}
