/*
 * Holds the shared contract of the levels content provider: its URI, authority and MIME types, and
 * the column names used by LevelsProvider and DataBaseHelper.
 */
package ru.tornedor.nonogram.levels;

import android.net.Uri;
import android.provider.BaseColumns;

public final class NonogramLevel {
	/**
	 * Its column constants are the keys used both for ContentValues passed to the provider and for
	 * projections requested from it.
	 */
	public static final class Nonograms implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://ru.tornedor.nonogram/levels");

		public static final String AUTHORITY = "ru.tornedor.nonogram";

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.ydn.nonogram";

		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.ydn.nonogram";

		/**
		 * The p alias exists only inside LevelsProvider's join query, so this order is valid only
		 * there.
		 */
		public static final String DEFAULT_SORT_ORDER = "p._id";

		public static final String TITLE = "title";

		public static final String CONTENT = "content";

		/**
		 * The column is named pfield rather than field, and callers should always use this
		 * constant.
		 */
		public static final String FIELD = "pfield";

		public static final String PROVIDER = "provider";

		public static final String CREATED_DATE = "created";

		public static final String DURATION = "duration";

		public static final String MODIFIED_DATE = "modified";

		public static final String STATUS = "status";

		public static final String PREVIEW = "preview";

		public static final String PUZZLE_ID = "puzzle_id";

		public static final String LANG_ID = "lang_id";
	}
}
