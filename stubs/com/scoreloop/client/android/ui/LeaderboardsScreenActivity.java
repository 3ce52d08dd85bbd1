/*
 * Stand-in for the Scoreloop leaderboard screen (a game score server, not rebuilt here): lists as
 * plain text the scores kept in memory for the int extra "mode", lowest first.
 */
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LeaderboardsScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int mode = getIntent().getIntExtra("mode", 0);

		StringBuilder text = new StringBuilder("Leaderboard " + mode + "\n");
		int place = 1;
		for (Double score : ScoreloopManagerSingleton.get().getScores(mode)) {
			text.append(place++).append(". ").append(score.longValue()).append('\n');
		}
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
