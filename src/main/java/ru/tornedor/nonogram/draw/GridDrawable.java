/*
 * Draws the grid lines in three batched passes: thin lines at every cell boundary, thick lines
 * every fifth boundary, and thick separators between hint cells inside the hint bands.
 */
package ru.tornedor.nonogram.draw;

import android.graphics.Canvas;

import ru.tornedor.nonogram.Field;
import ru.tornedor.nonogram.NonogramView;

import static ru.tornedor.nonogram.NonogramView.PAINT_SIZE;

public class GridDrawable extends AbstractNonogramDrawable {

	/**
	 * Reusable line buffer, reallocated only when a larger grid needs more room.
	 */
	private float[] linesData;

	public GridDrawable(Field field) {
		super(field);
	}

	@Override
	public void draw(Canvas canvas) {
		// Allows x+1 vertical and y+1 horizontal lines of four floats each, for example x=10, y=15
		// gives 27*4 = 108 floats.
		int arrSize = (x + y + 2) * 4;

		if (linesData == null || linesData.length < arrSize) {
			linesData = new float[arrSize];
		}

		int i, j, pos = 0;
		// Lines reach into the right and bottom bands only when hints are shown there; they always
		// reach into the left and top bands.
		int xDeltaHints = hintsAllSides?xDelta:0;
		int yDeltaHints = hintsAllSides?yDelta:0;

		for (i = 0; i <= x; i++) {
			linesData[pos++] = i * PAINT_SIZE;
			linesData[pos++] = -yDelta * PAINT_SIZE;
			linesData[pos++] = i * PAINT_SIZE;
			linesData[pos++] = (y + yDeltaHints) * PAINT_SIZE;
		}

		for (j = 0; j <= y; j++) {
			linesData[pos++] = -xDelta * PAINT_SIZE;
			linesData[pos++] = j * PAINT_SIZE;
			linesData[pos++] = (x + xDeltaHints) * PAINT_SIZE;
			linesData[pos++] = j * PAINT_SIZE;
		}

		canvas.drawLines(linesData, 0, pos, NonogramView.softLinePaint);

		pos = 0;

		// Steps by 5 from zero, for example x=10 gives thick lines at 0, 5 and 10.
		for (i = 0; i <= x; i += 5) {
			linesData[pos++] = i * PAINT_SIZE;
			linesData[pos++] = -yDelta * PAINT_SIZE;
			linesData[pos++] = i * PAINT_SIZE;
			linesData[pos++] = (y + yDeltaHints) * PAINT_SIZE;
		}

		for (j = 0; j <= y; j += 5) {
			linesData[pos++] = -xDelta * PAINT_SIZE;
			linesData[pos++] = j * PAINT_SIZE;
			linesData[pos++] = (x + xDeltaHints) * PAINT_SIZE;
			linesData[pos++] = j * PAINT_SIZE;
		}

		canvas.drawLines(linesData, 0, pos, NonogramView.hardLinePaint);

		pos = 0;

		// Separators between hint columns run only along the grid's height, and between hint rows
		// only along its width, so they stay inside the bands.
		for (i = 1; i <= xDelta; i++) {
			linesData[pos++] = -i * PAINT_SIZE;
			linesData[pos++] = 0;
			linesData[pos++] = -i * PAINT_SIZE;
			linesData[pos++] = y * PAINT_SIZE;
			if (hintsAllSides) {
				linesData[pos++] = (x + i) * PAINT_SIZE;
				linesData[pos++] = 0;
				linesData[pos++] = (x + i) * PAINT_SIZE;
				linesData[pos++] = y * PAINT_SIZE;
			}
		}

		for (j = 1; j <= yDelta; j++) {
			linesData[pos++] = 0;
			linesData[pos++] = -j * PAINT_SIZE;
			linesData[pos++] = x * PAINT_SIZE;
			linesData[pos++] = -j * PAINT_SIZE;
			if (hintsAllSides) {
				linesData[pos++] = 0;
				linesData[pos++] = (y + j) * PAINT_SIZE;
				linesData[pos++] = x * PAINT_SIZE;
				linesData[pos++] = (y + j) * PAINT_SIZE;
			}
		}

		canvas.drawLines(linesData, 0, pos, NonogramView.hardLinePaint);
	}
}
