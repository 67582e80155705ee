// Stand-in for the Scoreloop leaderboard service, which no registry serves: only the members this game calls; scores stay in this process.
package com.scoreloop.client.android.ui;

/** Stands for the service's overlay that posts a score to the player's social networks. */
public class PostScoreOverlayActivity extends LeaderboardsScreenActivity {
	@Override
	protected String getTitleText() {
		return "Post score (service stand-in)";
	}
}
