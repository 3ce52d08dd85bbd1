/*
 * Creates the SQLite schema for puzzles and their per-language titles, then seeds it from the
 * bundled levels.json asset. The same import path is public, so LevelsProvider can merge a
 * downloaded level pack into an existing database. An import reads the whole stream into a string
 * and parses a root object holding a "puzzles" array. Each puzzle is then upserted by id, and each
 * localization by puzzle id and language. onUpgrade is empty, so raising the version changes
 * nothing in stored data.
 */
package ru.tornedor.nonogram.levels;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataBaseHelper extends SQLiteOpenHelper {
    private final Context mContext;

    public DataBaseHelper(Context context) {
        super(context, LevelsProvider.DATABASE_NAME, null, LevelsProvider.DATABASE_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // status defaults to PUZZLE_STATUS_NEW, so imported rows start as new without setting it.
        // pfield, duration, modified and preview stay null until the game writes them.
        db.execSQL("CREATE TABLE " + LevelsProvider.PUZZLES_TABLE + " ("
                + "_id INTEGER PRIMARY KEY, "
                + "title TEXT, "
                + "created INTEGER, "
                + "provider INTEGER, "
                + "content BLOB, "
                + "status INTEGER DEFAULT "
                + LevelsProvider.PUZZLE_STATUS_NEW + ", "
                + "pfield BLOB, duration INTEGER, modified INTEGER, preview BLOB"
                + ");");
        // LevelsProvider.delete also removes matching rows from this table explicitly, rather than
        // relying on the cascade clause.
        db.execSQL("CREATE TABLE " + LevelsProvider.LANG_TABLE + " ("
                + " _id INTEGER PRIMARY KEY, puzzle_id INTEGER REFERENCES "
                + LevelsProvider.PUZZLES_TABLE + " ON DELETE CASCADE ON UPDATE CASCADE, "
                + "lang_id INTEGER, title TEXT"
                + ");");
        // Seeding here means it runs only when the database file is first created, not on each
        // open.
        installLevels(db);
    }

    /**
     * Any failure, whether a missing asset, an I/O error or malformed JSON, is rethrown as a
     * RuntimeException, so database creation fails instead of leaving the tables empty.
     */
    private int installLevels(SQLiteDatabase db) {
        try {
            InputStreamReader reader = new InputStreamReader(
                    mContext.getResources().getAssets().open("levels.json"), "UTF8");
            try {
                return installLevels(db, reader);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            throw new RuntimeException("Can't load default levels", e);
        }
    }

    /**
     * Buffers the whole reader in 512-char chunks before parsing. The caller remains responsible
     * for closing the reader. Returns the number of puzzles in the pack.
     */
    public int installLevels(SQLiteDatabase db, Reader reader) throws IOException, JSONException {
        StringWriter writer = new StringWriter();
        char[] buf = new char[512];
        int l;
        while ((l = reader.read(buf)) >= 0) {
            writer.write(buf, 0, l);
        }
        return installLevels(db, writer.toString());
    }

    private int installLevels(SQLiteDatabase db, String data) throws JSONException {
        // Expected shape:
        // {"puzzles":[{"puzzle_id","title","content","provider","localization":[{"language","title"}]}]}.
        // A missing key throws JSONException partway through, and entries already written are kept
        // unless an enclosing transaction rolls back.
        JSONObject pack = (JSONObject) new JSONTokener(data).nextValue();
        JSONArray puzzles = pack.getJSONArray("puzzles");
        String puzzleWhereClause = "_id=?";
        String langWhereClause = "puzzle_id=? AND lang_id=?";
        // A single ContentValues is reused and cleared before each row, so keys from the previous
        // row cannot leak into the next.
        ContentValues cv = new ContentValues();
        for (int i = 0; i < puzzles.length(); i++) {
            JSONObject p = puzzles.getJSONObject(i);
            cv.clear();
            long puzzleId = p.getLong("puzzle_id");
            String[] puzzleIdArgs = new String[] { Long.toString(puzzleId) };
            cv.put(NonogramLevel.Nonograms.TITLE, p.getString("title"));
            cv.put(NonogramLevel.Nonograms.CONTENT, p.getString("content"));
            cv.put(NonogramLevel.Nonograms.PROVIDER, Integer.valueOf(p.getInt("provider")));
            Cursor c = db.query(LevelsProvider.PUZZLES_TABLE,
                    new String[] { NonogramLevel.Nonograms._ID }, puzzleWhereClause, puzzleIdArgs,
                    null, null, null);
            // An existing puzzle gets only its title, content and provider replaced, which keeps
            // its status, progress and created date. A new one is inserted with its explicit id
            // and the current time as its creation date.
            if (c != null && c.moveToFirst()) {
                db.update(LevelsProvider.PUZZLES_TABLE, cv, puzzleWhereClause, puzzleIdArgs);
            } else {
                cv.put(NonogramLevel.Nonograms._ID, Long.valueOf(puzzleId));
                cv.put(NonogramLevel.Nonograms.CREATED_DATE, Long.valueOf(System
                        .currentTimeMillis()));
                db.insert(LevelsProvider.PUZZLES_TABLE, "", cv);
            }
            c.close();
            JSONArray localization = p.getJSONArray("localization");
            for (int j = 0; j < localization.length(); j++) {
                JSONObject lang = localization.getJSONObject(j);
                cv.clear();
                cv.put(NonogramLevel.Nonograms.TITLE, lang.getString("title"));
                String langId = lang.getString("language");
                // Language codes are stored as given and matched as strings against the Locale
                // language used by LevelsProvider's join.
                String[] langSelectArgs = new String[] { Long.toString(puzzleId), langId };
                c = db.query(LevelsProvider.LANG_TABLE,
                        new String[] { NonogramLevel.Nonograms._ID }, langWhereClause,
                        langSelectArgs, null, null, null);
                if (c != null && c.moveToFirst()) {
                    db.update(LevelsProvider.LANG_TABLE, cv, langWhereClause, langSelectArgs);
                } else {
                    cv.put(NonogramLevel.Nonograms.PUZZLE_ID, Long.valueOf(puzzleId));
                    cv.put(NonogramLevel.Nonograms.LANG_ID, langId);
                    db.insert(LevelsProvider.LANG_TABLE, "", cv);
                }
                if (c != null) {
                    c.close();
                }
            }
        }
        // The count includes both updated and newly inserted puzzles.
        return puzzles.length();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
