// Stand-in for the Scoreloop leaderboard service, which no registry serves: only the members this game calls; scores stay in this process.
package com.scoreloop.client.android.core.model;

/** Which scores a search covers; this board has only the global one. */
public class SearchList {
	private static final SearchList GLOBAL = new SearchList();

	public static SearchList getGlobalScoreSearchList() {
		return GLOBAL;
	}
}
