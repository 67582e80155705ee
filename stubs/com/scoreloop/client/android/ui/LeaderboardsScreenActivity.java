// Stand-in for the Scoreloop leaderboard service, which no registry serves: only the members this game calls; scores stay in this process.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** Stands for the service's leaderboard screen: one line of text; a tap closes it with RESULT_OK. */
public class LeaderboardsScreenActivity extends Activity {
	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final TextView text = new TextView(this);
		text.setText(getTitleText());
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View pView) {
				finish();
			}
		});
		setContentView(text);
		setResult(RESULT_OK);
	}

	protected String getTitleText() {
		return "Leaderboards (service stand-in)";
	}
}
