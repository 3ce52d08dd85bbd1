/*
 * Draws the hint numbers into the bands around the grid, with checked hints crossed out. draw
 * calls drawNumbers once per band, and its arguments choose the band's starting cell, step
 * directions and ordering. The near bands are aligned against the grid edge, while the far bands
 * start right next to the grid.
 */
package ru.tornedor.nonogram.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

import ru.tornedor.nonogram.Field;
import ru.tornedor.nonogram.NonogramView;

import static ru.tornedor.nonogram.NonogramView.PAINT_SIZE;

public class NumbersDrawable extends AbstractNonogramDrawable {

	public NumbersDrawable(Field field) {
		super(field);
	}

	public void draw(Canvas canvas) {

		// draw vertical hints
		drawNumbers(canvas, field.getVerticalHints(), yDelta, 0, -1, 1, -1, false, true);

		if (hintsAllSides) {
			// draw second part of vertical hints
			drawNumbers(canvas, field.getVerticalHints(), yDelta, 0, y, 1, 1, false, false);
		}

		// draw horizontal hints
		drawNumbers(canvas, field.getHorizontalHints(), xDelta, -1, 0, -1, 1, true, true);

		if (hintsAllSides) {
			// draw second part of horizontal hints
			drawNumbers(canvas, field.getHorizontalHints(), xDelta, x, 0, 1, 1, true, false);
		}

	}

	/**
	 * flip selects whether entry i is a row (true) or a column (false). dx and dy give the step
	 * direction, and invert reverses the order so the last nonzero entry comes first.
	 */
	private void drawNumbers(Canvas canvas, int[][] data, int maxLength, int startX, int startY,
			int dx, int dy, boolean flip, boolean invert) {
		int maxSize = data.length;
		Paint.FontMetrics fm = NonogramView.numbersPaint.getFontMetrics();
		for (int i = 0; i < maxSize; i++) {
			int shift=0;
			if (invert) {
				// shift becomes the index of the last nonzero entry, and stays 0 if all entries
				// are zero.
				for (int j = maxLength - 1; j >= 0; j--) {
					if (data[i][j] > 0) {
						shift = j;
						break;
					}
				}
			}
			
			for (int j = 0; j < maxLength; j++) {
				int curX = startX + (flip ? j : i) * dx;
				int curY = startY + (flip ? i : j) * dy;

				// For example {3,1,0} gives shift=1: j=0 draws 1, j=1 draws 3, and j=2 is zero and
				// skipped. Going upward from row -1, the band therefore reads 3 then 1 from top to
				// bottom.
				int curValue = 	invert?(shift-j>=0?data[i][shift-j]:0):data[i][j];
				
				// bit 0x100 marks a checked hint, the low byte holds its value
				boolean checked = (curValue & Field.CHECKED_MASK) != 0;
				curValue &= Field.DATA_MASK;

				if (curValue != 0) {
					int x = curX * PAINT_SIZE + 10;
					// Because ascent is negative, subtracting half of ascent+descent moves the
					// baseline down so the text is vertically centered around the +10 offset.
					int y = curY * PAINT_SIZE + 10 - (int)((fm.ascent + fm.descent)/2);
					canvas.drawText(curValue >= 0 && curValue < 10 ? FAST_TO_STRING_DATA[curValue]
							: Integer.toString(curValue), x, y,
							checked ? NonogramView.checkedNumbersPaint
									: NonogramView.numbersPaint);
					// A checked hint is crossed with both diagonals of its cell.
					if (checked) {
						int top = curY * PAINT_SIZE;
						int left = curX * PAINT_SIZE;

						canvas.drawLine(left, top, left + PAINT_SIZE, top + PAINT_SIZE,
								NonogramView.checkedNumbersPaint);
						canvas.drawLine(left + PAINT_SIZE, top, left, top + PAINT_SIZE,
								NonogramView.checkedNumbersPaint);
					}
				}
			}
		}

	}

	/**
	 * Single digits reuse these constant strings, so the most common values need no new string
	 * each frame.
	 */
	private static final String[] FAST_TO_STRING_DATA = { "0", "1", "2", "3",
			"4", "5", "6", "7", "8", "9" };

}
