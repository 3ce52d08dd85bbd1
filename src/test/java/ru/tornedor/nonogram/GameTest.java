/*
 * Robolectric tests of the Game screen, run on puzzles from the app's provider. Each test builds
 * Game with an EDIT intent for a puzzle URI, finds its NonogramView and drives it with synthetic
 * touch, key and menu events. Cells and hints are given in board cells and mapped through the
 * view's image matrix to screen points, so the tests hold at any zoom or offset. Several tests
 * first write a status and duration into the puzzle's row, then check what pausing saves back and
 * what a new Game restores.
 */
package ru.tornedor.nonogram;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.tornedor.nonogram.PuzzlesTest.puzzle;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.tornedor.nonogram.levels.NonogramLevel.Nonograms;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Row id of the 5 by 5 cross puzzle; CROSS_ROWS gives its picture row by row, with # for a
	 * filled cell.
	 */
	static final long CROSS = 4;
	static final String[] CROSS_ROWS = { "#...#", ".#.#.", "..#..", ".#.#.", "#...#" };

	private final Application app = RuntimeEnvironment.getApplication();

	static ActivityController<Game> open(long id) {
		// setup() takes the activity through create, start and resume, so the board is laid out
		// before any event is sent.
		return Robolectric.buildActivity(Game.class, new Intent(Intent.ACTION_EDIT, puzzle(id))).setup();
	}

	static NonogramView board(Game game) {
		ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
		// Relies on the layout placing the board as the first child of the content view's first
		// child.
		return (NonogramView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	static MotionEvent event(long down, long time, int action, float... xy) {
		// xy holds one x,y pair per pointer, and pointer ids run from 0 to n-1 in the order given.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Meta and button state are 0, precision is 1 on both axes, and device, edge flags, source
		// and flags are all 0.
		return MotionEvent.obtain(down, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Presses the cell (or hint, outside the grid) for the given time, where the board shows it. */
	static void press(NonogramView view, int x, int y, long millis) {
		// Drawable coordinates 10 units into the cell from its top-left corner. The image matrix
		// turns them into the screen point where that cell appears, and negative or out-of-range
		// indices land on hints.
		float[] p = { x * NonogramView.PAINT_SIZE + 10, y * NonogramView.PAINT_SIZE + 10 };
		view.getImageMatrix().mapPoints(p);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, p[0], p[1]));
		// Down and up come at the same point, millis apart: 50 ms reads as a tap, while the 1500
		// ms used elsewhere reads as a long press.
		view.dispatchTouchEvent(event(t, t + millis, MotionEvent.ACTION_UP, p[0], p[1]));
	}

	static void tap(NonogramView view, int x, int y) {
		press(view, x, y, 50);
	}

	static void key(NonogramView view, int code) {
		// Only a key down is sent, and the d-pad tests rely on the view acting on it.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	static float[] matrix(NonogramView view) {
		float[] values = new float[9];
		// Returns the matrix's nine values so tests can read scale and translation through the
		// Matrix index constants.
		view.getImageMatrix().getValues(values);
		return values;
	}

	private Cursor row(long id) {
		// The projection order fixes the column indices the tests read: 0 pfield, 1 duration, 2
		// status.
		Cursor c = app.getContentResolver().query(puzzle(id),
				new String[] { "pfield", "duration", "status" }, null, null, null);
		c.moveToFirst();
		return c;
	}

	/** Marks the row as played for the given time, as an earlier session would have left it. */
	private void played(long id, long duration) {
		ContentValues values = new ContentValues();
		// Status 1 together with a duration lets tests check that Game resumes the timer from that
		// duration.
		values.put("status", 1);
		values.put("duration", duration);
		app.getContentResolver().update(puzzle(id), values, null, null);
	}

	private static void assertTime(long expected, long actual) {
		// Accepts values from expected up to 2 s above it, since real time passes between starting
		// the timer and reading it.
		assertTrue(expected + " ms expected, was " + actual, actual >= expected && actual < expected + 2000);
	}

	private static Menu menu(Game game) {
		// Running both the create and prepare callbacks on a fresh MenuBuilder yields the enabled
		// state Game sets from its current undo history.
		Menu menu = new MenuBuilder(game);
		game.onCreateOptionsMenu(menu);
		game.onPrepareOptionsMenu(menu);
		return menu;
	}

	@Test
	public void fieldComesFromTheRowsProvider() {
		// Row 1 yields a generated 10 by 10 field under the default preferences, while rows 2 to 5
		// hold fixed pictures.
		Field random = open(1).get().getField();
		assertEquals(10, random.getXDimention());
		assertEquals(10, random.getYDimention());

		Field heart = open(2).get().getField();
		assertEquals(10, heart.getXDimention());
		assertEquals(8, heart.getYDimention());
		// As these arrays show, each hint array has size / 2 + 1 slots using integer division. For
		// example, 10 columns give 6 slots and 8 rows give 5; the runs fill from slot 0 and are
		// followed by zeros.
		assertArrayEquals(new int[] { 2, 2, 0, 0, 0, 0 }, heart.getHorizontalHints()[0]);
		assertArrayEquals(new int[] { 3, 0, 0, 0, 0 }, heart.getVerticalHints()[0]);

		Field arrow = open(3).get().getField();
		assertEquals(7, arrow.getXDimention());
		assertArrayEquals(new int[] { 7, 0, 0, 0 }, arrow.getHorizontalHints()[3]);

		Field cross = open(CROSS).get().getField();
		assertEquals(5, cross.getYDimention());
		assertArrayEquals(new int[] { 1, 1, 0 }, cross.getHorizontalHints()[0]);
		assertArrayEquals(new int[] { 1, 0, 0 }, cross.getVerticalHints()[2]);

		Field house = open(5).get().getField();
		assertEquals(8, house.getXDimention());
		assertEquals(6, house.getYDimention());
		assertArrayEquals(new int[] { 2, 2, 0, 0, 0 }, house.getHorizontalHints()[5]);
	}

	@Test
	public void tapsCycleCellsAndCrossOutHints() {
		Game game = open(CROSS).get();
		NonogramView view = board(game);
		byte[][] cells = game.getField().getOpenField();
		// Each tap moves the cell one step: not checked, fill, space and back to not checked.
		byte[] cycle = { Field.POINT_FILL, Field.POINT_SPACE, Field.POINT_NOTCECKED };
		for (byte expected : cycle) {
			tap(view, 1, 2);
			assertEquals(expected, cells[1][2]);
		}

		int[][] rows = game.getField().getHorizontalHints();
		int[][] columns = game.getField().getVerticalHints();
		tap(view, -1, 0); // left of row 0: its last hint
		// CHECKED_MASK is ORed into a hint to cross it out and removed again by a second tap. Row
		// 0 of the cross, #...#, has the hints 1 and 1.
		assertEquals(1 | Field.CHECKED_MASK, rows[0][1]);
		tap(view, -1, 0);
		assertEquals(1, rows[0][1]);
		tap(view, 0, -2); // two above column 0: its first hint
		assertEquals(1 | Field.CHECKED_MASK, columns[0][0]);
		tap(view, 5, 1); // right of row 1: its first hint
		assertEquals(1 | Field.CHECKED_MASK, rows[1][0]);
		tap(view, 2, 5); // below column 2
		assertEquals(1 | Field.CHECKED_MASK, columns[2][0]);
	}

	@Test
	public void dpadMovesTheCursorAndToggles() {
		Game game = open(CROSS).get();
		NonogramView view = board(game);
		Field field = game.getField();
		// Left and up end at (0,0). Seven steps right and down clamp at the last cell (4,4), and
		// one step left then puts DPAD_CENTER on (3,4).
		key(view, KeyEvent.KEYCODE_DPAD_LEFT);
		key(view, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(0, field.getCursorX());
		assertEquals(0, field.getCursorY());
		for (int i = 0; i < 7; i++) {
			key(view, KeyEvent.KEYCODE_DPAD_RIGHT);
			key(view, KeyEvent.KEYCODE_DPAD_DOWN);
		}
		assertEquals(4, field.getCursorX());
		assertEquals(4, field.getCursorY());
		key(view, KeyEvent.KEYCODE_DPAD_LEFT);
		key(view, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Field.POINT_FILL, field.getOpenField()[3][4]);

		// Zoomed to 60 px cells and dragged to the board's top-left corner, the cursor cell juts out
		// past the right edge; the next move brings it back into view.
		long t = SystemClock.uptimeMillis();
		zoom(view, t);
		view.dispatchTouchEvent(event(t, t + 30, MotionEvent.ACTION_DOWN, 0, 0));
		view.dispatchTouchEvent(event(t, t + 40, MotionEvent.ACTION_MOVE, 500, 500));
		key(view, KeyEvent.KEYCODE_DPAD_RIGHT);
		// The cursor cell (4,4) in 20-unit drawable coordinates, mapped to the screen through the
		// current matrix.
		RectF cursor = new RectF(4 * 20, 4 * 20, 5 * 20, 5 * 20);
		view.getImageMatrix().mapRect(cursor);
		assertTrue(cursor.toString(), new RectF(0, 0, view.getWidth(), view.getHeight()).contains(cursor));
	}

	/** Spreads two fingers from 100 to 200 px apart, doubling the scale. */
	private static void zoom(NonogramView view, long t) {
		// Encodes pointer index 1 into the action so the view reads it as a second finger going
		// down.
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 100, 100));
		view.dispatchTouchEvent(event(t, t + 10, secondDown, 100, 100, 200, 100));
		view.dispatchTouchEvent(event(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
	}

	@Test
	public void heldPressPreviewsOnceAndDragsStayWithinTheView() {
		ActivityController<Game> controller = open(CROSS);
		Game game = controller.get();
		NonogramView view = board(game);
		long t = SystemClock.uptimeMillis();
		// The finger stays within 3 px for 1.5 s. Preview must start exactly once, the second
		// query finding no further activity, and the cell under the finger must stay unmarked.
		view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 100, 100));
		view.dispatchTouchEvent(event(t, t + 1100, MotionEvent.ACTION_MOVE, 102, 101));
		view.dispatchTouchEvent(event(t, t + 1200, MotionEvent.ACTION_MOVE, 103, 102));
		view.dispatchTouchEvent(event(t, t + 1500, MotionEvent.ACTION_UP, 103, 102));
		assertEquals(Preview.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(game).getNextStartedActivity());
		// With 30 px cells and a 60 px offset, screen point 100 falls in cell 1, since (100 - 60)
		// / 30 = 1.3.
		assertEquals(Field.POINT_NOTCECKED, game.getField().getOpenField()[1][1]);

		// The 5x5 board with two hint cells on each side is 9 cells of 30 px, smaller than the view:
		// a drag leaves its hint corner at the top-left.
		float[] before = matrix(view);
		// Before any zoom the grid origin sits two 30 px hint cells from the left and top edges,
		// so both translations are 60.
		assertEquals(2 * 30, before[Matrix.MTRANS_X], 0.01);
		assertEquals(2 * 30, before[Matrix.MTRANS_Y], 0.01);
		view.dispatchTouchEvent(event(t, t + 1600, MotionEvent.ACTION_DOWN, 100, 100));
		// Dragging 40 px left and 30 px up changes nothing, because a board smaller than the view
		// keeps its hint corner at the top-left. The drag also marks no cell.
		view.dispatchTouchEvent(event(t, t + 1610, MotionEvent.ACTION_MOVE, 60, 70));
		view.dispatchTouchEvent(event(t, t + 1620, MotionEvent.ACTION_UP, 60, 70));
		assertArrayEquals(before, matrix(view), 0.01f);
		assertEquals(Field.POINT_NOTCECKED, game.getField().getOpenField()[0][0]);

		zoom(view, t + 1630);
		// Spreading the fingers doubles the scale from 1.5 (30 px cells over 20 units) to 3.
		assertEquals(3f, matrix(view)[Matrix.MSCALE_X], 0.01);

		// Now 9 cells of 60 px: a long drag stops where the board's edge meets the view's.
		view.dispatchTouchEvent(event(t, t + 1660, MotionEvent.ACTION_DOWN, 300, 300));
		view.dispatchTouchEvent(event(t, t + 1670, MotionEvent.ACTION_MOVE, -700, -700));
		// The grid origin lies two hint cells right of the board's left edge, so the board's right
		// edge is at MTRANS_X + 7 * 60. The drag stops when that edge meets the view's width.
		assertEquals(view.getWidth() - 7 * 60, matrix(view)[Matrix.MTRANS_X], 0.01);
		assertEquals(view.getHeight() - 7 * 60, matrix(view)[Matrix.MTRANS_Y], 0.01);
		view.dispatchTouchEvent(event(t, t + 1680, MotionEvent.ACTION_MOVE, 1300, 1300));
		// Dragging back the other way stops with the left hint edge at 0, which makes MTRANS_X = 2
		// * 60.
		assertEquals(2 * 60, matrix(view)[Matrix.MTRANS_X], 0.01);
		assertEquals(2 * 60, matrix(view)[Matrix.MTRANS_Y], 0.01);

		// Pausing stores the zoomed cell size, 60 px, as the point_size preference.
		controller.pause();
		assertEquals("60", PreferenceManager.getDefaultSharedPreferences(app).getString("point_size", null));
	}

	@Test
	public void menuUndoesRedoesAndResets() {
		// The row starts as played for 60 s, so Game resumes its clock from 60 s.
		played(CROSS, 60000);
		ActivityController<Game> controller = open(CROSS);
		Game game = controller.get();
		NonogramView view = board(game);
		Menu menu = menu(game);
		// With no moves made yet, undo and redo are both disabled.
		assertFalse(menu.findItem(Game.MENU_BACK).isEnabled());
		assertFalse(menu.findItem(Game.MENU_FRWD).isEnabled());

		tap(view, 0, 0);
		assertTrue(menu(game).findItem(Game.MENU_BACK).isEnabled());
		assertTrue(shadowOf(game).clickMenuItem(Game.MENU_BACK));
		assertEquals(Field.POINT_NOTCECKED, game.getField().getOpenField()[0][0]);
		menu = menu(game);
		assertFalse(menu.findItem(Game.MENU_BACK).isEnabled());
		assertTrue(menu.findItem(Game.MENU_FRWD).isEnabled());
		assertTrue(shadowOf(game).clickMenuItem(Game.MENU_FRWD));
		assertEquals(Field.POINT_FILL, game.getField().getOpenField()[0][0]);

		assertTime(60000, game.getElapsedTime());
		// Reset clears the marks and the undo history and restarts the clock at 0. A pause and
		// resume must not bring the old 60 s back.
		assertTrue(shadowOf(game).clickMenuItem(Game.MENU_RESET));
		assertEquals(Field.POINT_NOTCECKED, game.getField().getOpenField()[0][0]);
		assertFalse(game.getField().isBackPossible());
		assertTime(0, game.getElapsedTime());
		controller.pause().resume();
		assertTime(0, game.getElapsedTime());
	}

	@Test
	public void previewFromMenuAndLongPress() {
		Game game = open(CROSS).get();
		tap(board(game), 0, 0);
		assertTrue(shadowOf(game).clickMenuItem(Game.MENU_PREVIEW));
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Preview.class.getName(), intent.getComponent().getClassName());
		// The extra carries the Field with its current marks, so the tapped cell shows as filled.
		assertEquals(Field.POINT_FILL, ((Field) intent.getSerializableExtra(Game.EXTRA_FIELD)).getOpenField()[0][0]);

		// A 1500 ms press also opens Preview and leaves the cell unchanged.
		press(board(game), 2, 2, 1500);
		assertEquals(Preview.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Field.POINT_NOTCECKED, game.getField().getOpenField()[2][2]);
	}

	@Test
	public void preferencesFromMenuApplyOnReturn() {
		Game game = open(CROSS).get();
		assertTrue(shadowOf(game).clickMenuItem(Game.MENU_PREFERENCES));
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(GamePreferences.class.getName(), intent.getComponent().getClassName());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("point_size", "40").commit();
		// Even a cancelled return rereads point_size, and 40 px cells give scale 2.
		shadowOf(game).receiveResult(intent, Game.RESULT_CANCELED, null);
		assertEquals(2f, matrix(board(game))[Matrix.MSCALE_X], 0.01);
	}

	@Test
	public void progressIsSavedOnPauseAndRestored() {
		played(CROSS, 5000);
		ActivityController<Game> controller = open(CROSS);
		// One tap fills (0,0); two taps take (1,0) to space.
		tap(board(controller.get()), 0, 0);
		tap(board(controller.get()), 1, 0);
		tap(board(controller.get()), 1, 0);
		// Taken before the pause, so the list row's modified time must be at or after it.
		long before = System.currentTimeMillis();
		controller.pause();

		Cursor c = row(CROSS);
		assertTrue(c.getBlob(0).length > 0);
		long duration = c.getLong(1);
		assertTime(5000, duration);
		assertEquals(1, c.getInt(2));
		c.close();
		// The list URI serves the preview image and the modification time, and the selection names
		// _id through the alias p.
		Cursor list = app.getContentResolver().query(Nonograms.CONTENT_URI,
				new String[] { "_id", "preview", "modified" }, "p._id=" + CROSS, null, null);
		list.moveToFirst();
		assertTrue(list.getBlob(1).length > 0);
		assertTime(before, list.getLong(2));
		list.close();

		Game again = open(CROSS).get();
		byte[][] cells = again.getField().getOpenField();
		assertEquals(Field.POINT_FILL, cells[0][0]);
		assertEquals(Field.POINT_SPACE, cells[1][0]);
		assertTime(duration, again.getElapsedTime());
	}

	@Test
	public void solvingOpensResultAndASolvedBoardOffersReset() {
		played(CROSS, 7000);
		ActivityController<Game> controller = open(CROSS);
		Game game = controller.get();
		tap(board(game), 1, 0); // a space mark where the picture is empty still counts as solved
		tap(board(game), 1, 0);
		// Filling every # cell of CROSS_ROWS solves the board. The last tap starts Result for this
		// puzzle's URI and finishes Game.
		for (int y = 0; y < CROSS_ROWS.length; y++)
			for (int x = 0; x < 5; x++)
				if (CROSS_ROWS[y].charAt(x) == '#')
					tap(board(game), x, y);
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(Result.class.getName(), result.getComponent().getClassName());
		assertEquals(puzzle(CROSS), result.getData());
		assertTrue(game.isFinishing());
		controller.pause();
		Cursor c = row(CROSS);
		// Status 2 marks the puzzle as solved, and the stored duration stays within 2 s of the 7 s
		// it started with.
		assertEquals(2, c.getInt(2));
		assertTime(7000, c.getLong(1));
		c.close();

		Game solved = open(CROSS).get();
		// On a solved board a tap brings up the solved dialog instead of marking. Cell (1,1),
		// filled while solving, stays filled.
		tap(board(solved), 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.dialog_solved_title), shadowOf(dialog).getTitle());
		assertEquals(Field.POINT_FILL, solved.getField().getOpenField()[1][1]);
		// The dialog's positive button resets the board and sets the row's status back to 0.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Field.POINT_NOTCECKED, solved.getField().getOpenField()[1][1]);
		c = row(CROSS);
		assertEquals(0, c.getInt(2));
		c.close();
	}
}
