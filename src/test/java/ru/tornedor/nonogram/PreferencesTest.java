/*
 * Robolectric tests of the GamePreferences screen and of how Game applies the values it stores.
 * Tests either write preferences directly or tap rows in the screen's list, then open a puzzle
 * through GameTest's helpers and check the board's size, scale, input and background. Gallery is a
 * content provider registered under the authority gallery. The test sets which file path a picked
 * image resolves to.
 */
package ru.tornedor.nonogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.tornedor.nonogram.GameTest.board;
import static ru.tornedor.nonogram.GameTest.open;
import static ru.tornedor.nonogram.GameTest.tap;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.scoreloop.client.android.ui.ProfileScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/** The gallery: answers each image URI with the file path in its DATA column, or no row without one. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by the test before a pick. It is static because Robolectric creates the provider
		 * instance itself, and null makes the query return an empty cursor.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// A single DATA column holds the path; the URI, projection, selection and sort are
			// ignored.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			if (path != null)
				cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private GamePreferences openPreferences() {
		GamePreferences screen = Robolectric.buildActivity(GamePreferences.class).setup().get();
		// Idles the main looper so any work posted while the screen starts has run before the test
		// inspects it.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** Taps the preference's row in the list, as a user does. */
	private static void click(GamePreferences screen, String key) {
		ListView list = screen.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) == screen.findPreference(key)) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				return;
			}
		// Fails the test when no row of the list holds the key's preference.
		throw new AssertionError("no row for " + key);
	}

	private static Drawable background(Game game) {
		// The background is set on the board's parent, not on the board itself.
		return ((ViewGroup) board(game).getParent()).getBackground();
	}

	@Test
	public void screenHoldsEveryPreference() {
		GamePreferences screen = openPreferences();
		// Each key must resolve to a Preference on the screen.
		for (String key : new String[] { "point_size", "hints_pos", "enable_dpad", "field_size", "random_difficulty",
				"default_bg", "background", "statistics", "whatsnew", "profile" })
			assertNotNull(key, screen.findPreference(key));
	}

	@Test
	public void pickedPictureBecomesTheBackground() throws Exception {
		File picture = new File(app.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		// Writes an 8 by 8 PNG to the cache directory; Gallery returns its path.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Gallery.path = picture.getPath();
		Robolectric.setupContentProvider(Gallery.class, "gallery");

		GamePreferences screen = openPreferences();
		click(screen, "background");
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick result carries a content URI; the screen looks up its path and stores it under
		// background.
		shadowOf(screen).receiveResult(pick, GamePreferences.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/images/1")));
		assertEquals(picture.getPath(), prefs.getString("background", null));

		// While default_bg is on, the bundled bg resource is used even though a picture is stored.
		// With it off, the picture file is decoded, and once the file is deleted Game falls back
		// to bg.
		assertEquals(R.drawable.bg, shadowOf(background(open(3).get())).getCreatedFromResId());
		prefs.edit().putBoolean("default_bg", false).commit();
		Drawable own = background(open(3).get());
		assertEquals(picture.getPath(), shadowOf(((BitmapDrawable) own).getBitmap()).getCreatedFromPath());
		assertTrue(picture.delete());
		assertEquals(R.drawable.bg, shadowOf(background(open(3).get())).getCreatedFromResId());

		Gallery.path = null; // a picked image that the gallery no longer holds
		shadowOf(screen).receiveResult(pick, GamePreferences.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/images/2")));
		// The empty cursor removes the background preference.
		assertNull(prefs.getString("background", null));
	}

	@Test
	public void hintsOnOneSideAreDrawnAndAnsweredLeftAndTopOnly() {
		// With hints on one side only, the board is two hint cells plus five grid cells in each
		// direction.
		prefs.edit().putString("hints_pos", "one").commit();
		Game game = open(GameTest.CROSS).get();
		assertEquals((2 + 5) * NonogramView.PAINT_SIZE, board(game).getDrawable().getIntrinsicWidth());
		assertEquals((2 + 5) * NonogramView.PAINT_SIZE, board(game).getDrawable().getIntrinsicHeight());
		int[][] rows = game.getField().getHorizontalHints();
		// Taps to the right of row 1 and below column 2 hit no hint, so both stay uncrossed. Two
		// cells to the left of row 1 is that row's first hint.
		tap(board(game), 5, 1);
		tap(board(game), 2, 5);
		assertEquals(1, rows[1][0]);
		assertEquals(1, game.getField().getVerticalHints()[2][0]);
		tap(board(game), -2, 1);
		assertEquals(1 | Field.CHECKED_MASK, rows[1][0]);
	}

	@Test
	public void pointSizeScalesAndDpadCanBeOff() {
		// point_size 20 gives scale 1, in line with 40 giving 2 and 60 giving 3 in GameTest.
		prefs.edit().putString("point_size", "20").putBoolean("enable_dpad", false).commit();
		Game game = open(GameTest.CROSS).get();
		assertEquals(1f, GameTest.matrix(board(game))[Matrix.MSCALE_X], 0.01);
		// With the d-pad disabled, the key leaves the cursor at x 0.
		GameTest.key(board(game), KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(0, game.getField().getCursorX());
	}

	@Test
	public void randomPuzzleFollowsSizeAndDifficulty() {
		// Asks for 5x5 fields at difficulty 45.
		prefs.edit().putString("field_size", "5x5").putString("random_difficulty", "45").commit();
		Game game = open(1).get();
		int filled = 0;
		// Twenty fields of 25 cells make 500 cells in all. The row hints of each field sum to its
		// filled cells, and each reset generates the next field.
		for (int i = 0; i < 20; i++) {
			Field field = game.getField();
			assertEquals(5, field.getXDimention());
			assertEquals(5, field.getYDimention());
			for (int[] row : field.getHorizontalHints())
				for (int run : row)
					filled += run;
			shadowOf(game).clickMenuItem(Game.MENU_RESET);
		}
		// The filled share must be within 0.1 of 0.45, which means 175 to 275 of the 500 cells.
		assertEquals(0.45, filled / 500.0, 0.1);
	}

	@Test
	public void statisticsToggleIsTagged() {
		GamePreferences screen = openPreferences();
		// Tapping the row switches statistics to false. That change must appear as a tagged event
		// under the LocalyticsSession log tag.
		click(screen, "statistics");
		boolean tagged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LocalyticsSession"))
			tagged |= item.msg.equals("tagEvent Statistics {State=false}");
		assertTrue(tagged);
	}

	@Test
	public void whatsNewAndProfile() {
		GamePreferences screen = openPreferences();
		click(screen, "whatsnew");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.what_is_new), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// OK here stores INSTALLED_VERSION 1, as it does on the main screen.
		assertEquals(1, prefs.getInt(Main.INSTALLED_VERSION, -1));

		// The profile row must start the Scoreloop UI library's ProfileScreenActivity.
		click(screen, "profile");
		assertEquals(ProfileScreenActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
