/*
 * Draws a thumbnail of the player's current marks on a Field. Each cell becomes one rectangle,
 * black where the mark is fill and white for any other mark. Cell size is derived from the
 * drawable's bounds on each draw.
 */
package ru.tornedor.nonogram;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class FieldPreviewDrawable extends Drawable {
	private final Field field;
	
	private final Paint spacePaint;
	private final Paint fillPaint;
	
	/**
	 * Lets a caller supply its own paints instead of the default white and black.
	 */
	public FieldPreviewDrawable(Field field, Paint spacePaint, Paint fillPaint){
		this.field = field;
		this.spacePaint = spacePaint;
		this.fillPaint = fillPaint;
	}
	
	public FieldPreviewDrawable(Field field){
		this.field = field;
		
		spacePaint = new Paint();
		spacePaint.setColor(Color.WHITE);
		
		fillPaint = new Paint();
		fillPaint.setColor(Color.BLACK);
		fillPaint.setStyle(Paint.Style.FILL);
	}
	

	@Override
	public int getIntrinsicHeight() {
		// A natural size of 15 pixels per cell; for example, a 10x15 field reports 150 by 225.
		return field.getYDimention() * 15;
	}

	@Override
	public int getIntrinsicWidth() {
		return field.getXDimention() * 15;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		int width = bounds.width();
		int height = bounds.height();
		
		// Integer division; for example, a width of 100 with 15 columns gives cells 6 pixels wide,
		// covering 90 pixels.
		int dx = width / field.getXDimention();
		int dy = height / field.getYDimention();

		byte[][] openField = field.getOpenField();
		for(int i = 0; i < field.getXDimention(); i++){
			for(int j=0; j < field.getYDimention(); j++){
				// The marks are read at draw time, so the thumbnail reflects the current openField
				// without extra copying.
				canvas.drawRect(i*dx, j*dy, (i+1)*dx, (j+1)*dy, openField[i][j] == Field.POINT_FILL ? fillPaint : spacePaint);
			}
		}
	}
	
	@Override
	public int getOpacity() {
		// Not opaque: bounds that are not a multiple of the field size leave a strip unpainted.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

}
