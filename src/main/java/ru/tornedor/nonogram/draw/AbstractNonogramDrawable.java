/*
 * Base class for the nonogram drawables. It caches the grid size and the widths of the hint bands
 * taken from a Field, and computes the intrinsic size from them. hintsAllSides decides whether
 * hint bands appear on one side or on both sides, and enableDpad is kept for subclasses that draw
 * a cursor.
 */
package ru.tornedor.nonogram.draw;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import ru.tornedor.nonogram.Field;

import static ru.tornedor.nonogram.NonogramView.PAINT_SIZE;

public abstract class AbstractNonogramDrawable extends Drawable {
	protected Field field;
	protected int x;
	protected int y;
	/**
	 * xDelta and yDelta are the number of hint cells beside the rows and above the columns.
	 */
	protected int xDelta;
	protected int yDelta;
	protected boolean hintsAllSides = true;
	protected boolean enableDpad = true;

	public AbstractNonogramDrawable(Field field) {
		setFieldToAbstract(field);
	}
	
	public AbstractNonogramDrawable(Field field, boolean hintsAllSides) {
		this(field);
		setHintsAllSides(hintsAllSides);
	}
	
	public AbstractNonogramDrawable(Field field, boolean hintsAllSides, boolean enableDpad) {
		this(field, hintsAllSides);
		setEnableDpad(enableDpad);
	}
	
	public void setEnableDpad(boolean enableDpad) {
		this.enableDpad = enableDpad;
	}
	
	public void setHintsAllSides(boolean hintsAllSides) {
		this.hintsAllSides = hintsAllSides;
	}

	/**
	 * Kept private so the constructor cannot trigger a subclass override of setField before the
	 * subclass has built its own state.
	 */
	private void setFieldToAbstract(Field field) {
		this.field = field;
		x = field.getXDimention();
		y = field.getYDimention();
		xDelta = field.getHorizontalMax();
		yDelta = field.getVerticalMax();
	}
	
	public void setField(Field field) {
		setFieldToAbstract(field);
	}
	
	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getXDelta() {
		return xDelta;
	}

	public int getYDelta() {
		return yDelta;
	}
	
	
	/**
	 * Reads the field directly, not the cached values. For example y=10, yDelta=3 with hints on
	 * both sides gives (2*3+10)*PAINT_SIZE = 16 cells.
	 */
	@Override
	public int getIntrinsicHeight() {
		int y = field.getYDimention();
		int yDelta = field.getVerticalMax();
		return ((hintsAllSides?2:1)*yDelta + y)*PAINT_SIZE;
	}

	@Override
	public int getIntrinsicWidth() {
		int x = field.getXDimention();
		int xDelta = field.getHorizontalMax();
		return ((hintsAllSides?2:1)*xDelta + x)*PAINT_SIZE;
	}
	
	
	@Override
	public int getOpacity() {
		return android.graphics.PixelFormat.OPAQUE;
	}
	
	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}
}
