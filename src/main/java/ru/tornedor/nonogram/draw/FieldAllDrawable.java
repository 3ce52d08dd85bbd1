/*
 * Draws the full puzzle by stacking three child drawables over a background and then adding an
 * optional cursor. The grid cells lie at non-negative coordinates starting at (0,0), and the hint
 * bands sit at negative coordinates to the left and above, plus on the right and below when
 * hintsAllSides is set. Every setter forwards its value to all three children so their state stays
 * in step with this object.
 */
package ru.tornedor.nonogram.draw;

import android.graphics.Canvas;

import ru.tornedor.nonogram.Field;
import ru.tornedor.nonogram.NonogramView;

import static ru.tornedor.nonogram.NonogramView.PAINT_SIZE;

public class FieldAllDrawable extends AbstractNonogramDrawable {
	private final FilledFielDrawable filledFielDrawable;
	private final GridDrawable fieldMarkingDrawable;
	private final NumbersDrawable numbersDrawable;

	/**
	 * The children are created here with default flags; the other constructors then apply their
	 * flags through the overridden setters, which reach these children.
	 */
	public FieldAllDrawable(Field field) {
		super(field);
		filledFielDrawable = new FilledFielDrawable(field);
		fieldMarkingDrawable = new GridDrawable(field);
		numbersDrawable = new NumbersDrawable(field);
	}

	public FieldAllDrawable(Field field, boolean hintsAllSides) {
		this(field);
		setHintsAllSides(hintsAllSides);
	}

	public FieldAllDrawable(Field field, boolean hintsAllSides, boolean enableDpad) {
		this(field, hintsAllSides);
		setEnableDpad(enableDpad);
	}
	
	@Override
	public void setEnableDpad(boolean enableDpad) {
		super.setEnableDpad(enableDpad);
		filledFielDrawable.setEnableDpad(enableDpad);
		fieldMarkingDrawable.setEnableDpad(enableDpad);
		numbersDrawable.setEnableDpad(enableDpad);
	}
	
	@Override
	public void setHintsAllSides(boolean hintsAllSides) {
		super.setHintsAllSides(hintsAllSides);
		filledFielDrawable.setHintsAllSides(hintsAllSides);
		fieldMarkingDrawable.setHintsAllSides(hintsAllSides);
		numbersDrawable.setHintsAllSides(hintsAllSides);
	}

	@Override
	public void setField(Field field) {
		super.setField(field);
		filledFielDrawable.setField(field);
		fieldMarkingDrawable.setField(field);
		numbersDrawable.setField(field);
	}

	/**
	 * Drawing order matters: each layer is painted over the previous one, so the hint numbers and
	 * the cursor end up on top of the fills and grid lines.
	 */
	@Override
	public void draw(Canvas canvas) {
		// paint background
		float left = -xDelta * PAINT_SIZE;
		float top = -yDelta * PAINT_SIZE;
		// The left and top bands are always painted; the right and bottom bands are painted only
		// when hints are shown on all sides.
		canvas.drawRect(left, top, (x + (hintsAllSides?xDelta:0)) * PAINT_SIZE, (y + (hintsAllSides?yDelta:0))
				* PAINT_SIZE, NonogramView.backgroundPaint);
		// paint field
		filledFielDrawable.draw(canvas);
		// paint grid
		fieldMarkingDrawable.draw(canvas);
		// paint numbers
		numbersDrawable.draw(canvas);

		// paint cursor
		if (enableDpad) {
			int xc = field.getCursorX();
			int yc = field.getCursorY();
			// The cursor cell is inset by one pixel on each side so it stays inside the grid
			// lines. It is painted twice with the same rectangle, using two different paints.
			canvas.drawRect(xc * PAINT_SIZE + 1, yc * PAINT_SIZE + 1,
					(xc + 1) * PAINT_SIZE - 1, (yc + 1) * PAINT_SIZE - 1,
					NonogramView.cursorPaint);
			canvas.drawRect(xc * PAINT_SIZE + 1, yc * PAINT_SIZE + 1,
					(xc + 1) * PAINT_SIZE - 1, (yc + 1) * PAINT_SIZE - 1,
					NonogramView.cursorBundPaint);
		}

	}
}
