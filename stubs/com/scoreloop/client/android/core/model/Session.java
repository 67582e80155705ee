// Stand-in for the Scoreloop leaderboard service, which no registry serves: only the members this game calls; scores stay in this process.
package com.scoreloop.client.android.core.model;

import java.util.ArrayList;
import java.util.List;

/** The player's session; it also holds the board of submitted scores. */
public class Session {
	private static Session sCurrentSession;
	private final User mUser;
	private final List<Score> mScores = new ArrayList<Score>();

	public Session(final User pUser) {
		mUser = pUser;
	}

	public static Session getCurrentSession() {
		return sCurrentSession;
	}

	public static void setCurrentSession(final Session pSession) {
		sCurrentSession = pSession;
	}

	public User getUser() {
		return mUser;
	}

	public List<Score> getScores() {
		return mScores;
	}
}
