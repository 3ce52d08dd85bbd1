/*
 * Serves puzzles through two URIs, levels for the list and levels/# for one puzzle. Queries
 * left-join each puzzle to its title in the default locale's language, captured once at class
 * load, and fall back to the base title through ifnull. insert downloads a JSON pack from the URL
 * in the values and merges it through DataBaseHelper. update clears the progress columns when
 * status is set to new, and delete removes a single puzzle by id.
 */
package ru.tornedor.nonogram.levels;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;

import ru.tornedor.nonogram.levels.NonogramLevel.Nonograms;

public class LevelsProvider extends ContentProvider {
    public static final String DATABASE_NAME = "nonogram.db";

    public static final int PUZZLE_STATUS_NEW = 0;

    public static final int PUZZLE_STATUS_PLAYING = 1;

    public static final int PUZZLE_STATUS_SOLVED = 2;

    public static int DATABASE_VERSION = 1;

    public static String PUZZLES_TABLE = "puzzles";

    public static String LANG_TABLE = "puzzles_lang";

    public static String PACK_URL_PARAM = "pack_url";

    /**
     * Read once per process, so a locale change made while the process lives does not change which
     * localized titles queries pick.
     */
    private static String LANGUAGE = Locale.getDefault().getLanguage();

    private static UriMatcher sUriMatcher;

    private static final int PUZZLES = 1;

    private static final int PUZZLE_ID = 2;

    /**
     * The projection maps translate client column names into SQL over the join. The list map
     * includes preview and modified date but not content. The single-puzzle map adds content,
     * field and provider but leaves out preview and modified date.
     */
    private static HashMap<String, String> sListPuzzlesProjectionMap;

    private static HashMap<String, String> sPuzzleProjectionMap;

    private DataBaseHelper mDatabaseHelper;

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        sUriMatcher.addURI("ru.tornedor.nonogram", "levels", PUZZLES);
        sUriMatcher.addURI("ru.tornedor.nonogram", "levels/#", PUZZLE_ID);

        // _id exists in both joined tables, so it is qualified with p and aliased back to the
        // plain name that cursors expect.
        String idProjection = "p." + Nonograms._ID + " AS " + Nonograms._ID;
        String titleProjection = "ifnull(pl." + Nonograms.TITLE + ", p." + Nonograms.TITLE
                + ") AS " + Nonograms.TITLE;

        sListPuzzlesProjectionMap = new HashMap<String, String>();
        sListPuzzlesProjectionMap.put(Nonograms._ID, idProjection);
        sListPuzzlesProjectionMap.put(Nonograms.TITLE, titleProjection);
        sListPuzzlesProjectionMap.put(Nonograms.PREVIEW, Nonograms.PREVIEW);
        sListPuzzlesProjectionMap.put(Nonograms.DURATION, Nonograms.DURATION);
        sListPuzzlesProjectionMap.put(Nonograms.STATUS, Nonograms.STATUS);
        sListPuzzlesProjectionMap.put(Nonograms.MODIFIED_DATE, Nonograms.MODIFIED_DATE);

        sPuzzleProjectionMap = new HashMap<String, String>();
        sPuzzleProjectionMap.put(Nonograms._ID, idProjection);
        sPuzzleProjectionMap.put(Nonograms.TITLE, titleProjection);
        sPuzzleProjectionMap.put(Nonograms.PROVIDER, Nonograms.PROVIDER);
        sPuzzleProjectionMap.put(Nonograms.CONTENT, Nonograms.CONTENT);
        sPuzzleProjectionMap.put(Nonograms.FIELD, Nonograms.FIELD);
        sPuzzleProjectionMap.put(Nonograms.DURATION, Nonograms.DURATION);
        sPuzzleProjectionMap.put(Nonograms.STATUS, Nonograms.STATUS);
    }

    @Override
    public boolean onCreate() {
        // Only the helper is created here. The database itself opens, and is seeded on first
        // creation, at the first getReadableDatabase or getWritableDatabase call.
        mDatabaseHelper = new DataBaseHelper(getContext());

        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
        case PUZZLES:
            return Nonograms.CONTENT_TYPE;

        case PUZZLE_ID:
            return Nonograms.CONTENT_ITEM_TYPE;

        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            // values must carry pack_url. A missing value, a network failure or bad JSON all end
            // in the catch, which returns null instead of throwing. Change notification is sent
            // only on success.
            URL url = new URL(values.getAsString(PACK_URL_PARAM));
            InputStream in = url.openConnection().getInputStream();
            try {
                mDatabaseHelper.installLevels(mDatabaseHelper.getWritableDatabase(),
                        new InputStreamReader(in, "UTF8"));
            } finally {
                in.close();
            }
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            uri = null;
        }

        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // puzzle_id exists only in the language table, so the unqualified name resolves there. The
        // language literal restricts the join to at most the current language's rows.
        qb.setTables(PUZZLES_TABLE + " AS p LEFT OUTER JOIN " + LANG_TABLE
                + " AS pl ON (p." + Nonograms._ID + "="
                + Nonograms.PUZZLE_ID + " AND pl."
                + Nonograms.LANG_ID + "='" + LANGUAGE + "')");

        switch (sUriMatcher.match(uri)) {
        case PUZZLES:
            qb.setProjectionMap(sListPuzzlesProjectionMap);
            break;

        case PUZZLE_ID:
            qb.setProjectionMap(sPuzzleProjectionMap);
            // Path segment 1 is the id, and the # pattern in the matcher ensures it is numeric.
            qb.appendWhere(" p." + Nonograms._ID + "="
                    + uri.getPathSegments().get(1));
            break;

        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // The default order is the qualified p._id, because a bare _id would be ambiguous across
        // the join.
        String sortBy = TextUtils.isEmpty(sortOrder) ? Nonograms.DEFAULT_SORT_ORDER : sortOrder;

        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortBy);
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();

        Integer intStatus;
        // For example, setting status to 0 (new) also nulls the field and preview and zeroes
        // duration and modified date, which restarts the puzzle.
        if ((intStatus = values.getAsInteger(Nonograms.STATUS)) != null
                && intStatus.intValue() == LevelsProvider.PUZZLE_STATUS_NEW) {
            values.putNull(Nonograms.FIELD);
            values.put(Nonograms.DURATION, Integer.valueOf(0));
            values.put(Nonograms.MODIFIED_DATE, Integer.valueOf(0));
            values.putNull(Nonograms.PREVIEW);
        }

        int count = 0;

        // URIs that match neither pattern update nothing and return 0, but listeners are still
        // notified.
        switch (sUriMatcher.match(uri)) {
        case PUZZLES:
            count = db.update(PUZZLES_TABLE, values, selection, selectionArgs);
            break;

        case PUZZLE_ID:
            String puzzleId = uri.getPathSegments().get(1);

            count = db.update(PUZZLES_TABLE, values, Nonograms._ID + "=" + puzzleId
                    + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ')'), selectionArgs);
            break;
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();

        int count = 0;

        switch (sUriMatcher.match(uri)) {
        case PUZZLE_ID:
            String puzzleId = uri.getPathSegments().get(1);

            // Only the single-puzzle URI deletes anything. The returned count covers puzzle rows
            // only, not the removed title rows.
            count = db.delete(PUZZLES_TABLE, Nonograms._ID + "=" + puzzleId, null);
            db.delete(LANG_TABLE, Nonograms.PUZZLE_ID + "=" + puzzleId, null);
            break;
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }
}
