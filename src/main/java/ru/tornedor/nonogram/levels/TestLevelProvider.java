/*
 * Builds a checkerboard test field whose size comes from the "field_size" preference, defaulting
 * to 10x10.
 */
package ru.tornedor.nonogram.levels;

import android.content.SharedPreferences;

import ru.tornedor.nonogram.PuzzleProvider;
import ru.tornedor.nonogram.R;

public class TestLevelProvider implements PuzzleProvider {

    private static final long serialVersionUID = 5055929858038000328L;

    /**
     * String resource for this level's title.
     */
    public int getTitleResourceId() {
        return R.string.game_level_test;
    }

    @Override
    public byte[][] getPuzzle(SharedPreferences preferences) {
        String sizeStr = preferences.getString("field_size", "10x10");
        int indx = sizeStr.indexOf("x");
        int x = 10, y = 10;
        if (indx > 0) {
            x = Integer.parseInt(sizeStr.substring(0, indx));
            y = Integer.parseInt(sizeStr.substring(indx + 1));
        }

        byte[][] field = new byte[x][y];

        for (int i = 0; i < x; i++) {
            for (int j = 0; j < y; j++) {
                // Filled cells are those where i+j is odd. For example, (0,0) is 0, while (1,0)
                // and (0,1) are 1.
                field[i][j] = (byte) ((i + j) % 2);
            }
        }
        return field;
    }
}
