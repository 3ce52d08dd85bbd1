/*
 * Looks up MotionEvent's multi-pointer methods by reflection once, when the class loads, and
 * exposes them through static helpers. If a method cannot be found or a call throws, the helpers
 * fall back to single-pointer behaviour: a count of 1, or the primary pointer's coordinates. The
 * action constants at the end mirror MotionEvent's action codes.
 */
package ru.tornedor.nonogram.fixes;

import android.view.MotionEvent;

import java.lang.reflect.Method;

public class MotionEventCall {
	private static Method mGetPointCount;

	private static Method mGetX;

	private static Method mGetY;

	static {
		init();
	}

	/**
	 * The lookups run in order and stop at the first missing method, so that field and every field
	 * after it stay null, and their helpers use the fallback.
	 */
	private static void init() {
		try {
			mGetPointCount = MotionEvent.class.getMethod("getPointerCount");
			mGetX = MotionEvent.class.getMethod("getX", new Class[] { int.class });
			mGetY = MotionEvent.class.getMethod("getY", new Class[] { int.class });
		} catch (NoSuchMethodException e) {
		}
	}

	public static int getPointerCount(MotionEvent event) {
		// A count of 1 is returned when reflection is unavailable or the call fails, so callers
		// can always read at least index 0.
		int result = 1;
		if (mGetPointCount != null) {
			try {
				result = ((Integer) mGetPointCount.invoke(event)).intValue();
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static float getX(MotionEvent event, int pos) {
		float result;
		if (mGetX != null) {
			try {
				// Any failure, including an out-of-range pos, yields the primary pointer's X
				// instead of an exception.
				result = ((Float) mGetX.invoke(event, new Integer(pos))).floatValue();
			} catch (Exception e) {
				result = event.getX();
			}
		} else {
			result = event.getX();
		}
		return result;
	}

	public static float getY(MotionEvent event, int pos) {
		float result;
		if (mGetY != null) {
			try {
				result = ((Float) mGetY.invoke(event, new Integer(pos))).floatValue();
			} catch (Exception e) {
				result = event.getY();
			}
		} else {
			result = event.getY();
		}
		return result;
	}

	/**
	 * Masking an action with this keeps only its low byte, the action code, and drops the pointer
	 * index bits above it.
	 */
	public static final int ACTION_MASK = 0x000000ff;

	public static final int ACTION_POINTER_DOWN = 5;

	public static final int ACTION_POINTER_UP = 6;
}
