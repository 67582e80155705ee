// Stand-in for the Scoreloop leaderboard service, which no registry serves: only the members this game calls; scores stay in this process.
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScoresController extends RequestController {
	private SearchList mSearchList;
	private Integer mMode = 0;
	private int mRangeLength = 25;
	private List<Score> mScores = new ArrayList<Score>();

	public ScoresController(final RequestControllerObserver pObserver) {
		super(pObserver);
	}

	public void setSearchList(final SearchList pSearchList) {
		mSearchList = pSearchList;
	}

	public void setMode(final Integer pMode) {
		mMode = pMode;
	}

	public void setRangeLength(final int pRangeLength) {
		mRangeLength = pRangeLength;
	}

	public List<Score> getScores() {
		return mScores;
	}

	/**
	 * Ranks the board's scores of the mode, highest first, and keeps rangeLength of them around
	 * the user's best (from the top when the user has none).
	 */
	public void loadRangeForUser(final User pUser) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final List<Score> ranked = new ArrayList<Score>();
				for (final Score score : Session.getCurrentSession().getScores())
					if (mMode.equals(score.getMode()))
						ranked.add(score);
				Collections.sort(ranked, new Comparator<Score>() {
					@Override
					public int compare(final Score pLeft, final Score pRight) {
						return pRight.getResult().compareTo(pLeft.getResult());
					}
				});
				int best = -1;
				for (int i = 0; i < ranked.size(); i++) {
					ranked.get(i).setRank(i + 1);
					if (best < 0 && ranked.get(i).getUser() == pUser)
						best = i;
				}
				final int from = best < 0 ? 0 : Math.max(0, Math.min(best - mRangeLength / 2, ranked.size() - mRangeLength));
				mScores = ranked.subList(from, Math.min(ranked.size(), from + mRangeLength));
				mObserver.requestControllerDidReceiveResponse(ScoresController.this);
			}
		});
	}
}
