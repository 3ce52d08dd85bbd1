/*
 * Robolectric tests of the launcher screen, its dialogs, the Preview screen and crash reporting.
 * Main shows a what's-new dialog until its OK button stores INSTALLED_VERSION, so a test that
 * looks for another dialog either presses OK or sets that value first. The preview test draws
 * FieldPreviewDrawable onto a recording canvas and checks the colour of each cell rectangle. The
 * crash test drives the error reporter straight through to its notification.
 */
package ru.tornedor.nonogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageView;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the app as the launcher does and prints what the main screen shows. */
	@Test
	public void start() {
		// The manifest must name NonogramApplication as the application class and Main as the
		// launcher activity.
		assertTrue(app instanceof NonogramApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();

		// These lines are printed, not asserted, so the output shows what the screen holds.
		System.out.println("Application: " + app.getClass().getName() + ", launcher: " + main.getTitle());
		for (int id : new int[] { R.id.PuzzlesButton, R.id.PrefsButton, R.id.AboutButton })
			System.out.println("Button: " + ((Button) main.findViewById(id)).getText());
		AlertDialog whatsNew = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Dialog: " + shadowOf(whatsNew).getTitle() + " - " + shadowOf(whatsNew).getMessage());

		// The Puzzles and preferences buttons each start their own screen; the About button has
		// its own test.
		main.findViewById(R.id.PuzzlesButton).performClick();
		assertEquals(Puzzles.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.PrefsButton).performClick();
		assertEquals(GamePreferences.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void whatsNewShowsUntilOk() {
		Robolectric.buildActivity(Main.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.what_is_new), shadowOf(dialog).getMessage());

		// OK stores version 1 under INSTALLED_VERSION. A second start then opens no dialog, so the
		// count of shown dialogs stays the same.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt(Main.INSTALLED_VERSION, -1));

		int shown = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(Main.class).setup();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void aboutButtonOpensAbout() {
		// Setting the installed version first keeps the what's-new dialog from opening, so the
		// latest dialog is the About one.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(Main.INSTALLED_VERSION, 1).commit();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.AboutButton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.about_title), shadowOf(dialog).getTitle());
		assertEquals(app.getString(R.string.about_content), shadowOf(dialog).getMessage());
	}

	@Test
	public void previewShowsMarksAndBackCloses() {
		// In this [x][y] grid, (0,0) and (1,1) are picture cells. One touch fills (0,0) and two
		// touches take (1,0) to space, leaving (1,1) unmarked.
		Field field = new Field(new byte[][] { { 1, 0 }, { 0, 1 } });
		field.touch(0, 0, true);
		field.touch(1, 0, true);
		field.touch(1, 0, true);
		Preview preview = Robolectric.buildActivity(Preview.class,
				new Intent(app, Preview.class).putExtra(Game.EXTRA_FIELD, field)).setup().get();

		Drawable shown = ((ImageView) preview.findViewById(R.id.previewImage)).getDrawable();
		assertTrue(shown instanceof FieldPreviewDrawable);
		Canvas canvas = new Canvas(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		shown.setBounds(0, 0, 20, 20);
		shown.draw(canvas);
		// cells are drawn column by column: (0,0) filled, (0,1) empty, (1,0) space, (1,1) empty
		int[] colors = { Color.BLACK, Color.WHITE, Color.WHITE, Color.WHITE };
		// The drawable draws four rects, one per cell, and only a filled mark is black. Space
		// marks and unmarked picture cells both draw white.
		assertEquals(4, shadowOf(canvas).getRectPaintHistoryCount());
		for (int i = 0; i < 4; i++)
			assertEquals(colors[i], shadowOf(canvas).getDrawnRect(i).paint.getColor());

		preview.findViewById(R.id.previewBack).performClick();
		assertTrue(preview.isFinishing());
	}

	@Test
	public void crashIsReportedByNotification() {
		// Records a report for an exception that is built here but never thrown.
		ACRA.getErrorReporter().handleException(new RuntimeException("test crash"));
		// in notification mode ACRA posts the notification when the app starts next
		ACRA.getErrorReporter().checkReportsOnApplicationStart();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		// Exactly one notification must be posted, and it carries the crash ticker, title and text
		// strings.
		assertEquals(1, all.size());
		Notification n = all.get(0);
		assertEquals(app.getString(R.string.crash_notif_ticker_text), n.tickerText.toString());
		assertEquals(app.getString(R.string.crash_notif_title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.crash_notif_text), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
