// Stand-in for the Scoreloop leaderboard service, which no registry serves: only the members this game calls; scores stay in this process.
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver {
	void requestControllerDidReceiveResponse(RequestController pController);

	void requestControllerDidFail(RequestController pController, Exception pException);
}
