/*
 * Stand-in for the Scoreloop SDK (a game score server and sign-in service, not rebuilt here).
 */
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {
	void onScoreSubmit(int status, Exception error);
}
