/*
 * Submits three scores with kill counts, opens the leaderboard from the cover's Score button and
 * checks its four columns, the button to the Scoreloop screen and the failure path. The board
 * activity is built from the intent Main started, and the looper is idled once so the columns are
 * filled before they are read. column joins a column's TextViews with '|' so a whole column
 * compares as one string.
 */
package com.galsalia.android.tankassault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The Score button's leaderboard. */
public class LeaderboardTest extends GameTestBase
{
	private String column(MyLeaderboardsActivity board, int id)
	{
		StringBuilder cells = new StringBuilder();
		LinearLayout column = board.findViewById(id);
		for (int i = 0; i < column.getChildCount(); i++)
			cells.append(((TextView) column.getChildAt(i)).getText()).append('|');
		return cells.toString();
	}

	@Test
	public void leaderboardListsRankedScores()
	{
		main.submitScore(120, 4);
		main.submitScore(980, 31);
		main.submitScore(455, 12);
		toCover();
		tap(main.scoreTxt);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MyLeaderboardsActivity.class.getName(), intent.getComponent().getClassName());

		MyLeaderboardsActivity board = Robolectric.buildActivity(MyLeaderboardsActivity.class, intent).setup().get();
		// The columns are filled from posted work, so reading them before this idle would find
		// only the headers.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Rank|1. |2. |3. |", column(board, R.id.leaderboardColumn1));
		String name = android.os.Build.MODEL;
		assertEquals("Name|" + name + "|" + name + "|" + name + "|", column(board, R.id.leaderboardColumn2));
		// Rows come out highest score first, each with its own kill count, although 980 was
		// submitted second. Every name is the device model.
		assertEquals("   Score|   980|   455|   120|", column(board, R.id.leaderboardColumn3));
		assertEquals("   Kill|   31|   12|   4|", column(board, R.id.leaderboardColumn4));

		board.findViewById(R.id.goScoreloopBtn).performClick();
		assertEquals(LeaderboardsScreenActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());

		// A failed request shows Connection Fail. and finishes the board.
		board.requestControllerDidFail(null, new Exception("offline"));
		assertEquals("Connection Fail.", ShadowToast.getTextOfLatestToast());
		assertTrue(board.isFinishing());
	}
}
