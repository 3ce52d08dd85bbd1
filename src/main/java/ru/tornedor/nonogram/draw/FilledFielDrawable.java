package ru.tornedor.nonogram.draw;

import android.graphics.Canvas;

import ru.tornedor.nonogram.Field;
import ru.tornedor.nonogram.NonogramView;

/**
 * Paints the player's cell marks: 1 filled, 2 marked empty; other values are left unpainted.
 */
public class FilledFielDrawable extends AbstractNonogramDrawable {

	public FilledFielDrawable(Field field) {
		super(field);
	}

	@Override
	public void draw(Canvas canvas) {
		byte[][] openField = field.getOpenField();
		for (int i = 0; i < x; i++)
			for (int j = 0; j < y; j++) {
				int openStatus = openField[i][j];
				switch (openStatus) {
				case 1: // chosen
					canvas.drawRect(i * 20, j * 20, (i + 1) * 20, (j + 1) * 20,
							NonogramView.fillPaint);
					break;
				case 2: // marked empty
					canvas.drawRect(i * 20, j * 20, (i + 1) * 20, (j + 1) * 20,
							NonogramView.spacePaint);
					break;
				}
			}
	}

}
