package ru.tornedor.nonogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.tornedor.nonogram.PuzzlesTest.puzzle;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Result open(long id, int status, long duration) throws Exception {
		ContentValues values = new ContentValues();
		values.put("status", status);
		values.put("duration", duration);
		// Only a started puzzle gets a saved field; a 1 by 1 grid is the smallest Field the result
		// preview can draw.
		if (status != 0) {
			ByteArrayOutputStream field = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(field);
			out.writeObject(new Field(new byte[][] { { 1 } }));
			out.close();
			values.put("pfield", field.toByteArray());
		}
		app.getContentResolver().update(puzzle(id), values, null, null);
		return Robolectric.buildActivity(Result.class, new Intent(app, Result.class).setData(puzzle(id))).setup().get();
	}

	private static boolean shown(Result result, int id) {
		// Only VISIBLE counts, so a hidden or gone button both read as not shown.
		return result.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String message(Result result) {
		return ((TextView) result.findViewById(R.id.resultContent)).getText().toString();
	}

	@Test
	public void solvedPuzzleShowsTimeAndOffersOnlySendScore() throws Exception {
		// 125000 ms is 125 seconds, which formats as 02:05.
		Result result = open(3, 2, 125000);
		assertEquals("Solved in 02:05", message(result));
		assertTrue(((ImageView) result.findViewById(R.id.resultImage)).getDrawable() instanceof FieldPreviewDrawable);
		assertTrue(shown(result, R.id.resultSendScore));
		assertFalse(shown(result, R.id.resultPlay));
	}

	@Test
	public void sendScoreSubmitsAndOpensTheLeaderboard() throws Exception {
		// 125999 ms is just under 126 seconds; the leaderboard check below expects 125, so whole
		// seconds are kept without rounding up.
		Result result = open(3, 2, 125999);
		result.findViewById(R.id.resultSendScore).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());

		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		assertTrue(result.isFinishing());
		Intent intent = shadowOf(result).getNextStartedActivity();
		assertEquals(LeaderboardsScreenActivity.class.getName(), intent.getComponent().getClassName());
		// The leaderboard mode is the puzzle id, 3 here.
		assertEquals(3, intent.getIntExtra("mode", -1));
		LeaderboardsScreenActivity board = Robolectric.buildActivity(LeaderboardsScreenActivity.class, intent).setup().get();
		TextView text = (TextView) ((android.view.ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().contains(". 125\n"));
	}

	@Test
	public void failedSubmissionShowsAnErrorAndCloses() throws Exception {
		Result result = open(3, 2, 60000);
		result.findViewById(R.id.resultSendScore).performClick();
		// The failure is delivered straight to the callback with an error, before the looper runs
		// the queued success.
		result.onScoreSubmit(0, new Exception("no connection"));
		assertEquals(app.getString(R.string.error_submit_score), ShadowToast.getTextOfLatestToast());
		assertTrue(result.isFinishing());
		// After a failed submission no leaderboard is started.
		assertEquals(null, shadowOf(result).getNextStartedActivity());
	}

	@Test
	public void unsolvedPuzzleOffersOnlyPlay() throws Exception {
		Result result = open(4, 1, 65000);
		// 65000 ms is 65 seconds, shown as 01:05.
		assertEquals("Still playing, time 01:05", message(result));
		assertTrue(shown(result, R.id.resultPlay));
		assertFalse(shown(result, R.id.resultSendScore));
		result.findViewById(R.id.resultPlay).performClick();
		Intent intent = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, intent.getAction());
		assertEquals(puzzle(4), intent.getData());
		assertTrue(result.isFinishing());

		// Puzzle 5 is opened with status 0, so no field is saved and the screen shows the text for
		// a new puzzle.
		assertEquals(app.getString(R.string.result_new), message(open(5, 0, 0)));
	}
}
