// Stand-in for the Scoreloop leaderboard service, which no registry serves: only the members this game calls; scores stay in this process.
package com.scoreloop.client.android.core.controller;

/** A request to the service; its answer reaches the observer on the main thread. */
public abstract class RequestController {
	protected final RequestControllerObserver mObserver;

	protected RequestController(final RequestControllerObserver pObserver) {
		mObserver = pObserver;
	}
}
