/*
 * Stand-in for the Scoreloop profile screen (a sign-in service, not rebuilt here).
 */
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ProfileScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setText("There is no profile service here.");
		setContentView(view);
	}
}
