/*
 * Unit tests of Field's rules, without an activity: hint runs, undo and redo, the solved check and
 * cursor clamping. Fields are built from a byte grid indexed [x][y], where 1 marks a picture cell.
 * touch(x, y, true) steps a cell through not checked, fill and space in turn.
 */
package ru.tornedor.nonogram;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FieldTest {
	/** Columns of a 5 by 2 picture: rows "##.##" and ".####". */
	private static Field picture() {
		// Row 0 reads the first byte of each column, 1,1,0,1,1, which gives runs 2 and 2. Row 1
		// reads 0,1,1,1,1, a single run of 4 that ends at the last cell.
		return new Field(new byte[][] { { 1, 0 }, { 1, 1 }, { 0, 1 }, { 1, 1 }, { 1, 1 } });
	}

	@Test
	public void hintsCountRunsUpToTheLastCell() {
		Field field = picture();
		assertArrayEquals(new int[] { 2, 2, 0 }, field.getHorizontalHints()[0]);
		assertArrayEquals(new int[] { 4, 0, 0 }, field.getHorizontalHints()[1]);
		assertArrayEquals(new int[] { 1, 0 }, field.getVerticalHints()[0]);
		assertArrayEquals(new int[] { 2, 0 }, field.getVerticalHints()[4]);
		// The maxima are the most runs found in any row, 2, and in any column, 1.
		assertEquals(2, field.getHorizontalMax());
		assertEquals(1, field.getVerticalMax());
	}

	@Test
	public void undoRedoAndANewMoveDropsRedo() {
		Field field = picture();
		field.touch(0, 0, true);
		field.touch(2, 1, true);
		assertTrue(field.back());
		assertTrue(field.back());
		// Only two moves were recorded, so a third undo reports false.
		assertFalse(field.back());
		assertEquals(Field.POINT_NOTCECKED, field.getOpenField()[0][0]);
		assertTrue(field.forward());
		assertEquals(Field.POINT_FILL, field.getOpenField()[0][0]);
		assertEquals(Field.POINT_NOTCECKED, field.getOpenField()[2][1]);

		// A new move made after an undo discards the redo step.
		field.touch(1, 1, true);
		assertFalse(field.isForwardPossible());
		assertTrue(field.back());
		assertEquals(Field.POINT_NOTCECKED, field.getOpenField()[1][1]);
		field.touch(9, 9, true); // outside the grid and the hints: not recorded
		// The undo therefore reverts the move made before the ignored touch, which is the fill at
		// (0,0).
		assertTrue(field.back());
		assertEquals(Field.POINT_NOTCECKED, field.getOpenField()[0][0]);
	}

	@Test
	public void solvedWhenFilledCellsMatchAndOthersAreEmptyOrSpace() {
		Field field = new Field(new byte[][] { { 1, 0 }, { 0, 1 } });
		field.touch(0, 0, true);
		assertFalse(field.isAllOpen());
		field.touch(1, 1, true);
		// Two touches take (1,0) from not checked through fill to space, and a space still counts
		// as empty.
		field.touch(1, 0, true);
		field.touch(1, 0, true);
		assertTrue(field.isAllOpen());
		assertTrue(field.isAllOpen(true));
		field.touch(1, 1, true); // a filled cell marked as space
		assertFalse(field.isAllOpen());
		field.touch(1, 1, true);
		field.touch(1, 1, true);
		field.touch(1, 0, true); // the space mark cleared
		assertTrue(field.isAllOpen());
		field.touch(1, 0, true); // an empty cell filled
		assertFalse(field.isAllOpen());
	}

	@Test
	public void cursorIsClampedAtEachEdge() {
		Field field = picture();
		// Moves past an edge are clamped to it. In this 5 by 2 field, moving 9 right stops at x 4
		// and moving 9 down stops at y 1.
		assertTrue(field.cursorMove(-1, 0));
		assertTrue(field.cursorMove(0, -1));
		assertEquals(0, field.getCursorX());
		assertEquals(0, field.getCursorY());
		assertFalse(field.cursorMove(1, 1));
		assertTrue(field.cursorMove(9, 0));
		assertTrue(field.cursorMove(0, 9));
		assertEquals(4, field.getCursorX());
		assertEquals(1, field.getCursorY());
	}
}
