/*
 * Paints each grid cell according to its open state; cells in any other state are left as the
 * background shows them.
 */
package ru.tornedor.nonogram.draw;

import android.graphics.Canvas;

import ru.tornedor.nonogram.Field;
import ru.tornedor.nonogram.NonogramView;

import static ru.tornedor.nonogram.NonogramView.PAINT_SIZE;

public class FilledFielDrawable extends AbstractNonogramDrawable {

	public FilledFielDrawable(Field field) {
		super(field);
	}

	@Override
	public void draw(Canvas canvas) {
		// The open field is indexed [column][row], so i maps to x and j maps to y.
		byte[][] openField = field.getOpenField();
		for (int i = 0; i < x; i++)
			for (int j = 0; j < y; j++) {
				int openStatus = openField[i][j];
				switch (openStatus) {
				case Field.POINT_FILL:
					canvas.drawRect(i * PAINT_SIZE, j * PAINT_SIZE, (i + 1) * PAINT_SIZE, (j + 1) * PAINT_SIZE,
							NonogramView.fillPaint);
					break;
				case Field.POINT_SPACE:
					canvas.drawRect(i * PAINT_SIZE, j * PAINT_SIZE, (i + 1) * PAINT_SIZE, (j + 1) * PAINT_SIZE,
							NonogramView.spacePaint);
					break;
				}
			}
	}

}
