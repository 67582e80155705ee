// Stand-in for the Scoreloop leaderboard service, which no registry serves: only the members this game calls; scores stay in this process.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	private final Double mResult;
	private final Map<String, Object> mContext;
	private final Integer mMode = 0;
	private Double mMinorResult;
	private Integer mRank;
	private User mUser;

	public Score(final Double pResult, final Map<String, Object> pContext) {
		mResult = pResult;
		mContext = pContext;
	}

	public Double getResult() {
		return mResult;
	}

	public Double getMinorResult() {
		return mMinorResult;
	}

	public void setMinorResult(final Double pMinorResult) {
		mMinorResult = pMinorResult;
	}

	public Integer getMode() {
		return mMode;
	}

	public Integer getRank() {
		return mRank;
	}

	public void setRank(final Integer pRank) {
		mRank = pRank;
	}

	public User getUser() {
		return mUser;
	}

	public void setUser(final User pUser) {
		mUser = pUser;
	}
}
