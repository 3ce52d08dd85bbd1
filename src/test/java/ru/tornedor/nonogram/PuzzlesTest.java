/*
 * Exercises the puzzle list screen, its content provider and the level installer under
 * Robolectric, against the puzzle rows the app's database starts with. Helpers build the list
 * activity, render single rows through the list adapter and read titles, texts and preview bitmaps
 * from them; others count rows through the provider and compare a decoded grid with text art.
 * Several tests change rows through the ContentResolver or DataBaseHelper first and only then open
 * the screen, so the list is built from the changed data. The fixed title order and the count of
 * five rows are the data every test relies on.
 */
package ru.tornedor.nonogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import ru.tornedor.nonogram.levels.DataBaseHelper;
import ru.tornedor.nonogram.levels.DefaultProvider;
import ru.tornedor.nonogram.levels.LogichomeProvider;
import ru.tornedor.nonogram.levels.NonogramLevel.Nonograms;

@RunWith(RobolectricTestRunner.class)
public class PuzzlesTest {
	/**
	 * Stored content of puzzle 3, the row the provider test reads back; the provider test checks
	 * that it gives a 7 by 7 grid.
	 */
	static final String ARROW = "163786O4588O8O88-5:5;";
	/**
	 * Expected picture, one string per row, '#' for a filled cell and '.' for an empty one.
	 */
	static final String[] ARROW_ROWS = { "...#...", "..###..", ".#####.", "#######", "..###..", "..###..", "..###.." };
	/**
	 * Eight columns by six rows, so it checks a picture wider than high, where swapped axes would
	 * fail.
	 */
	static final String[] HOUSE_ROWS = { "...##...", "..####..", ".######.", "########", ".##..##.", ".##..##." };

	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();

	/**
	 * Single-row URI, e.g. id 3 gives the collection URI with "/3" appended.
	 */
	static Uri puzzle(long id) {
		return ContentUris.withAppendedId(Nonograms.CONTENT_URI, id);
	}

	/** How many puzzles the list holds. */
	static int count() {
		// Only the _id column is asked for, since the rows are just counted; the cursor is closed
		// before returning.
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(Nonograms.CONTENT_URI, new String[] { "_id" }, null, null, null);
		int count = c.getCount();
		c.close();
		return count;
	}

	/**
	 * The field is indexed [x][y], column first, so for HOUSE_ROWS field.length must be 8 and
	 * field[0].length 6; '#' must be 1 and any other character 0.
	 */
	static void assertCells(String[] rows, byte[][] field) {
		assertEquals(rows[0].length(), field.length);
		assertEquals(rows.length, field[0].length);
		for (int y = 0; y < rows.length; y++)
			for (int x = 0; x < rows[y].length(); x++)
				assertEquals("cell " + x + "," + y, rows[y].charAt(x) == '#' ? 1 : 0, field[x][y]);
	}

	private Puzzles open() {
		// setup() runs the activity through create, start and resume, so the list and its adapter
		// are filled before a test reads them.
		return Robolectric.buildActivity(Puzzles.class).setup().get();
	}

	private View row(Puzzles puzzles, int position) {
		ListView list = (ListView) puzzles.findViewById(R.id.puzzles);
		// Passing null as the reused view makes the adapter build and bind a fresh row for that
		// position.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Bitmap preview(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.PuzzlePreview)).getDrawable()).getBitmap();
	}

	@Test
	public void listShowsEveryPuzzleWithItsProgress() throws Exception {
		// an English translation for the device's language replaces the stored title
		DataBaseHelper helper = new DataBaseHelper(app);
		// Installs puzzle 2 again with an "en" localization, so the row at position 1 must show
		// "Big heart" and not the stored "Heart".
		helper.installLevels(helper.getWritableDatabase(), new StringReader("{\"puzzles\":[{\"puzzle_id\":2,"
				+ "\"title\":\"Heart\",\"content\":\"x\",\"provider\":2,\"localization\":[{\"language\":\"en\",\"title\":\"Big heart\"}]}]}"));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 60 by 60 bitmap only gives the preview column a decodable PNG; the quality
		// argument does not affect PNG output.
		Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 5, png);
		ContentValues values = new ContentValues();
		values.put("status", 1);
		// 95000 ms is 95 seconds, which the row must show as 01:35.
		values.put("duration", 95000);
		values.put("modified", 1700000000000L);
		values.put("preview", png.toByteArray());
		resolver.update(puzzle(3), values, null, null);
		values.clear();
		values.put("status", 2);
		// Puzzle 4 gets status 2, so the fourth row (Cross) must read as solved.
		resolver.update(puzzle(4), values, null, null);

		Puzzles puzzles = open();
		String[] titles = { "Random", "Big heart", "Arrow", "Cross", "House" };
		assertEquals(titles.length, ((ListView) puzzles.findViewById(R.id.puzzles)).getAdapter().getCount());
		for (int i = 0; i < titles.length; i++)
			assertEquals(titles[i], text(row(puzzles, i), R.id.PuzzleTitle));

		View fresh = row(puzzles, 0);
		assertEquals(app.getString(R.string.puzzle_status_new), text(fresh, R.id.PuzzleStatus));
		assertEquals("", text(fresh, R.id.PuzzleDuration));
		assertEquals("", text(fresh, R.id.PuzzleLastPlayed));
		// A puzzle never played has no stored preview, so the image view holds a drawable with no
		// bitmap.
		assertNull(preview(fresh));

		View played = row(puzzles, 2);
		assertEquals(app.getString(R.string.puzzle_status_playing), text(played, R.id.PuzzleStatus));
		assertEquals("01:35", text(played, R.id.PuzzleDuration));
		assertTrue(text(played, R.id.PuzzleLastPlayed).matches("Last played .*2023.*"));
		assertNotNull(preview(played));
		assertEquals(app.getString(R.string.puzzle_status_solved), text(row(puzzles, 3), R.id.PuzzleStatus));
	}

	@Test
	public void tappingARowOpensItInGame() {
		Puzzles puzzles = open();
		ListView list = (ListView) puzzles.findViewById(R.id.puzzles);
		// Position 1 is the row whose id is 2, which the data URI check below relies on.
		list.performItemClick(row(puzzles, 1), 1, list.getAdapter().getItemId(1));

		Intent intent = shadowOf(puzzles).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, intent.getAction());
		assertEquals(puzzle(2), intent.getData());
		// The type from the provider is set so that package manager resolution can match it
		// against the Game activity's intent filter, as the system would.
		intent.setDataAndType(intent.getData(), resolver.getType(intent.getData()));
		assertEquals(Game.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
	}

	/**
	 * Fakes a context menu pick: the menu info carries only the row id, with no target view and
	 * position 0, so the handler has to act on the id alone.
	 */
	private boolean contextItem(Puzzles puzzles, int itemId, final long rowId) {
		return puzzles.onContextItemSelected(new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 0, rowId);
			}
		});
	}

	@Test
	public void contextMenuActsOnTheRow() {
		Puzzles puzzles = open();
		ContentValues values = new ContentValues();
		values.put("status", 1);
		values.put("duration", 5000);
		values.put("pfield", new byte[] { 1, 2 });
		resolver.update(puzzle(4), values, null, null);

		// Item 0 opens the puzzle for play, item 1 its leaderboard with the id as "mode", item 4
		// its result screen, item 2 resets progress and item 3 deletes the row.
		assertTrue(contextItem(puzzles, 0, 4));
		Intent play = shadowOf(puzzles).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, play.getAction());
		assertEquals(puzzle(4), play.getData());

		assertTrue(contextItem(puzzles, 1, 4));
		Intent board = shadowOf(puzzles).getNextStartedActivity();
		assertEquals(LeaderboardsScreenActivity.class.getName(), board.getComponent().getClassName());
		assertEquals(4, board.getIntExtra("mode", -1));

		assertTrue(contextItem(puzzles, 4, 4));
		Intent results = shadowOf(puzzles).getNextStartedActivity();
		assertEquals(Result.class.getName(), results.getComponent().getClassName());
		assertEquals(puzzle(4), results.getData());

		// A reset must zero status and duration and clear the saved field, the values written just
		// above.
		assertTrue(contextItem(puzzles, 2, 4));
		Cursor c = resolver.query(puzzle(4), new String[] { "status", "duration", "pfield" }, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals(0, c.getInt(0));
		assertEquals(0, c.getInt(1));
		assertNull(c.getBlob(2));
		c.close();

		// Deleting puzzle 2 takes the list from five rows to four and must also remove its
		// translations.
		assertTrue(contextItem(puzzles, 3, 2));
		assertEquals(4, count());
		DataBaseHelper helper = new DataBaseHelper(app);
		c = helper.getReadableDatabase().rawQuery("SELECT * FROM puzzles_lang WHERE puzzle_id=?", new String[] { "2" });
		assertEquals(0, c.getCount());
		c.close();
		helper.close();
	}

	@Test
	public void resetAllSetsEveryPuzzleNew() {
		ContentValues values = new ContentValues();
		values.put("status", 2);
		// The update goes to the collection URI with no selection, so every row becomes solved
		// before the screen opens.
		resolver.update(Nonograms.CONTENT_URI, values, null, null);

		Puzzles puzzles = open();
		assertTrue(shadowOf(puzzles).clickMenuItem(Puzzles.MENU_RESET_ALL));
		Cursor c = resolver.query(Nonograms.CONTENT_URI, new String[] { "status" }, "status<>0", null, null);
		assertEquals(0, c.getCount());
		c.close();
	}

	@Test
	public void downloadButtonOpensTheSite() {
		Puzzles puzzles = open();
		puzzles.findViewById(R.id.download).performClick();
		Intent intent = shadowOf(puzzles).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The download button must open a fixed web address with ACTION_VIEW.
		assertEquals(Uri.parse("http://puzzles.example"), intent.getData());
	}

	@Test
	public void providersDecodeKnownPictures() {
		assertEquals(7, LogichomeProvider.getX(ARROW));
		assertEquals(7, LogichomeProvider.getY(ARROW));
		// The decoders are called with null, so they must build the grid from their content string
		// alone.
		assertCells(ARROW_ROWS, new LogichomeProvider(ARROW).getPuzzle(null));
		// top-left cell filled, then a picture wider than high
		assertCells(GameTest.CROSS_ROWS, new DefaultProvider("AAAABQAAAAWKiKiA").getPuzzle(null));
		assertCells(HOUSE_ROWS, new DefaultProvider("AAAACAAAAAYYPH7/ZmY=").getPuzzle(null));
	}

	@Test
	public void providerAnswersRowsAndRejectsUnknownUris() {
		Cursor c = resolver.query(puzzle(3), new String[] { "_id", "title", "provider", "content" }, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(3, c.getInt(0));
		assertEquals("Arrow", c.getString(1));
		assertEquals(Game.LOGICHOME_PROVIDER, c.getInt(2));
		assertEquals(ARROW, c.getString(3));
		c.close();
		assertEquals(Nonograms.CONTENT_ITEM_TYPE, resolver.getType(puzzle(3)));

		Uri unknown = Uri.parse("content://ru.tornedor.nonogram/unknown");
		try {
			resolver.query(unknown, null, null, null, null);
			// Reached only if no exception was thrown, so the test fails when the provider quietly
			// accepts an unknown path.
			assertTrue("no error for " + unknown, false);
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("Unknown URI"));
		}
	}

	@Test
	public void installingAKnownPuzzleAgainUpdatesIt() throws Exception {
		DataBaseHelper helper = new DataBaseHelper(app);
		String pack = "{\"puzzles\":[{\"puzzle_id\":3,\"title\":\"Up\",\"content\":\"AAAABQAAAAWKiKiA\",\"provider\":3,"
				+ "\"localization\":[{\"language\":\"ru\",\"title\":\"Вверх\"}]}]}";
		// installLevels returns how many puzzles it stored; one entry gives 1, even when it
		// replaces a row that exists.
		assertEquals(1, helper.installLevels(helper.getWritableDatabase(), new StringReader(pack)));

		Cursor c = helper.getReadableDatabase().rawQuery("SELECT title, provider FROM puzzles WHERE _id=3", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("Up", c.getString(0));
		assertEquals(3, c.getInt(1));
		c.close();
		c = helper.getReadableDatabase().rawQuery("SELECT title FROM puzzles_lang WHERE puzzle_id=3", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("Вверх", c.getString(0));
		c.close();
		helper.close();
		// Still five rows, so installing an existing id replaced row 3 and added none.
		assertEquals(5, count());
	}
}
