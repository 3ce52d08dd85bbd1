/*
 * Shows the outcome of one puzzle and lets the player replay it or submit its score. onCreate
 * reads a single puzzle row from the intent's content URI and fills the fields field, elapsedTime,
 * puzzleId and status from it. getMessage and the button visibility both depend on status. A
 * Localytics session is opened in onCreate and onResume and closed in onPause. Score submission
 * shows a progress dialog whose result comes back asynchronously through onScoreSubmit, which
 * dismisses the dialog and finishes the activity.
 */
package ru.tornedor.nonogram;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Localytics.android.LocalyticsSession;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

import ru.tornedor.nonogram.levels.LevelsProvider;

public class Result extends Activity implements View.OnClickListener, OnScoreSubmitObserver {
	
	private LocalyticsSession localyticsSession;

	/**
	 * Column list for the puzzle query; the indexes in the trailing comments match the array
	 * order, but onCreate looks columns up by name rather than by these indexes.
	 */
	private static final String[] PROJECTION = new String[] {
		"_id", // 0
		"title", // 1
		"provider", // 2	
		"content", // 3
		"pfield", // 4
		"duration", // 5
		"status", // 6
	};

	private Cursor mCursor;

	private Field field;
	private long elapsedTime;
	private int puzzleId;
	private int status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);

		// Get the intent that started this activity
		Intent intent = getIntent();
		// Get the requested puzzle's data
		mCursor = managedQuery(intent.getData(), PROJECTION, null, null, null);

		// If the query returns no cursor, the fields keep their defaults: field stays null and
		// status is 0, so getMessage falls into whichever case matches 0, or returns an empty
		// string.
		if (mCursor != null) {
			mCursor.moveToFirst();
			// pfield holds a Java-serialized Field; a null or empty blob leaves field null, so no
			// preview image is set.
			byte[] serFiled = mCursor.getBlob(mCursor.getColumnIndexOrThrow("pfield"));
			try {
				if (serFiled != null && serFiled.length > 0) {
					ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(serFiled));
					field = (Field) ois.readObject();
				}
			} catch (Exception e) {
				// Any deserialization failure is rethrown unchecked, which stops the activity from
				// being created.
				throw new RuntimeException("Incorrect field was serialized");
			}
			// duration is stored in milliseconds; getMessage and the score submission divide it by
			// 1000.
			elapsedTime = mCursor.getInt(mCursor.getColumnIndexOrThrow("duration"));
			puzzleId = mCursor.getInt(mCursor.getColumnIndex("_id"));
			status = mCursor.getInt(mCursor.getColumnIndexOrThrow("status"));
		}

		TextView text = (TextView) findViewById(R.id.resultContent);
		text.setText(getMessage());

		ImageView image = (ImageView) findViewById(R.id.resultImage);
		if (field != null)
			image.setImageDrawable(field.getFieldPreviewDrawable());

		// status 2 means the puzzle is solved
		Button resultPlay = (Button) findViewById(R.id.resultPlay);
		resultPlay.setOnClickListener(this);
		// A solved puzzle hides the play button, and any other status hides the submit button, so
		// exactly one of the two stays visible.
		if (status == LevelsProvider.PUZZLE_STATUS_SOLVED) {
			resultPlay.setVisibility(View.GONE);
		}

		Button resultSubmit = (Button) findViewById(R.id.resultSendScore);
		resultSubmit.setOnClickListener(this);
		if (status != LevelsProvider.PUZZLE_STATUS_SOLVED) {
			resultSubmit.setVisibility(View.GONE);
		}

		// Start a new LocalyticsSession
	    localyticsSession = new LocalyticsSession(this.getApplicationContext(), Main.LOCALITICS_ID);
	    localyticsSession.open();
	    
	    // Attempt an upload of the session data
	    localyticsSession.upload();
	    
		// Registers this activity to receive the asynchronous result of onGamePlayEnded in
		// onScoreSubmit.
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
	}

	private static final int DIALOG_SUBMIT_PROGRESS = 1;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// We create the dialogs depending on the given id.
		switch (id) {
		case DIALOG_SUBMIT_PROGRESS:
			ProgressDialog progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			progressDialog.setMessage(getResources().getText(R.string.submit_progress));
			// The dialog cannot be dismissed by the user and is only closed by onScoreSubmit.
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	public String getMessage() {
		String message;
		switch (status) {
		case LevelsProvider.PUZZLE_STATUS_NEW:
			message = getResources().getString(R.string.result_new);
			break;
		case LevelsProvider.PUZZLE_STATUS_PLAYING:
			// formatElapsedTime takes seconds, for example 95000 ms becomes 95 s, which is shown
			// as "01:35".
			message = getResources().getString(R.string.result_plaing, DateUtils.formatElapsedTime(elapsedTime/1000));
			break;
		case LevelsProvider.PUZZLE_STATUS_SOLVED:
			message = getResources().getString(R.string.result_solved, DateUtils.formatElapsedTime(elapsedTime/1000));
			break;
		default:
			message = "";
			break;
		}
		return message;
	}
	
	private static final String TAG_EXIT_BACK = "No Submit";
	private static final String TAG_EXIT_SUBMIT = "Submit";
	
	 /**
	  * Tags the back-button exit as an analytics event without changing the normal back handling.
	  */
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			localyticsSession.tagEvent(TAG_EXIT_BACK);
		}
		return super.onKeyDown(keyCode, event);
	 }
	 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resultPlay:
			// Finishes this screen before opening the puzzle for editing, so going back from the
			// editor does not return here.
			finish();
			startActivity(new Intent(
					android.content.Intent.ACTION_EDIT, getIntent().getData()));
			break;
		case R.id.resultSendScore:
			localyticsSession.tagEvent(TAG_EXIT_SUBMIT);
			showDialog(DIALOG_SUBMIT_PROGRESS);
			// The score is the elapsed time in whole seconds, and the puzzle id is passed as the
			// mode; onScoreSubmit later uses that same id to choose the leaderboard.
			ScoreloopManagerSingleton.get().onGamePlayEnded(
					new Double(elapsedTime/1000),
					Integer.valueOf(puzzleId));
			break;
		default:
			break;
		}
	}
	
	/** Notification that activity will be paused */
    @Override
    protected void onPause() {
        // The session opened in onCreate and onResume is closed on every pause.
        localyticsSession.close();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the session that onPause closed, so every resume is paired with a pause.
        localyticsSession.open();
    }
    
	@Override
	public void onScoreSubmit(int status, Exception error) {
		// Status 1 opens the leaderboard for this puzzle's mode; any other status shows an error
		// toast. Both branches finish the activity.
		if (status == 1) {
			// The dialog is only dismissed while the activity is not already finishing.
			if (!isFinishing()) {
				dismissDialog(DIALOG_SUBMIT_PROGRESS);
			}
			finish();
			Intent i = new Intent(this, LeaderboardsScreenActivity.class);
			i.putExtra("mode", puzzleId);
			startActivity(i);
		} else {
			if (!isFinishing()) {
				dismissDialog(DIALOG_SUBMIT_PROGRESS);
			}
			Toast.makeText(this, R.string.error_submit_score, 2000).show();
			finish();
		}

	}
	
	private static final String TAG = "Game";
}
