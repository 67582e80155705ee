// Stand-in for the Scoreloop leaderboard service, which no registry serves: only the members this game calls; scores stay in this process.
package com.scoreloop.client.android.ui;

/** Stands for the service's overlay that shows a submitted score's result. */
public class ShowResultOverlayActivity extends LeaderboardsScreenActivity {
	@Override
	protected String getTitleText() {
		return "Score result (service stand-in)";
	}
}
