// Stand-in for the Scoreloop leaderboard service, which no registry serves: only the members this game calls; scores stay in this process.
package com.scoreloop.client.android.ui;

import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

public class ScoreloopManager {
	private OnScoreSubmitObserver mOnScoreSubmitObserver;

	public void setOnScoreSubmitObserver(final OnScoreSubmitObserver pObserver) {
		mOnScoreSubmitObserver = pObserver;
	}

	/** Puts the score on the board under the session's user, then tells the observer on the main thread. */
	public void onGamePlayEnded(final Score pScore) {
		final Session session = Session.getCurrentSession();
		pScore.setUser(session.getUser());
		session.getScores().add(pScore);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mOnScoreSubmitObserver != null)
					mOnScoreSubmitObserver.onScoreSubmit(1, null); // 1: score submitted
			}
		});
	}
}
