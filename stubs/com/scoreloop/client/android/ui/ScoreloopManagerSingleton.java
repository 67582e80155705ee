// Stand-in for the Scoreloop leaderboard service, which no registry serves: only the members this game calls; scores stay in this process.
package com.scoreloop.client.android.ui;

import android.content.Context;
import android.os.Build;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

public class ScoreloopManagerSingleton {
	private static ScoreloopManager sManager;

	/** Opens the session, whose user is the player on this device. */
	public static void init(final Context pContext) {
		Session.setCurrentSession(new Session(new User(Build.MODEL)));
		sManager = new ScoreloopManager();
	}

	public static void destroy() {
		sManager = null;
		Session.setCurrentSession(null);
	}

	public static ScoreloopManager get() {
		return sManager;
	}
}
