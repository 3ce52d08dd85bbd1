/*
 * Subclasses SimpleCursorAdapter and passes the context, row layout, cursor and column-to-view
 * mappings unchanged to its five-argument constructor, adding no behaviour.
 */
package ru.tornedor.nonogram.fixes;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

public class MySimpleCursorAdapter extends SimpleCursorAdapter {

	public MySimpleCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to);
	}
}
