/*
 * Generates a random field whose size comes from the "field_size" preference in WxH form,
 * defaulting to 10x10. Each cell is filled with a probability equal to the "random_difficulty"
 * percentage.
 */
package ru.tornedor.nonogram.levels;

import android.content.SharedPreferences;

import java.util.Random;

import ru.tornedor.nonogram.PuzzleProvider;

public class RandomProvider implements PuzzleProvider {

    private static final long serialVersionUID = 7925704662969611460L;

    private static final Random random = new Random();

    @Override
    public byte[][] getPuzzle(SharedPreferences preferences) {
        String sizeStr = preferences.getString("field_size", "10x10");
        int indx = sizeStr.indexOf("x");
        int x = 10, y = 10;
        // A size without 'x', or one starting with 'x', keeps 10x10. Non-numeric parts throw
        // NumberFormatException.
        if (indx > 0) {
            x = Integer.parseInt(sizeStr.substring(0, indx));
            y = Integer.parseInt(sizeStr.substring(indx + 1));
        }

        String diffStr = preferences.getString("random_difficulty", "75");
        // For example, "75" becomes 0.75, so about three cells in four are filled.
        double probab = Integer.parseInt(diffStr) / 100.0;

        byte[][] field = new byte[x][y];

        for (int i = 0; i < x; i++) {
            for (int j = 0; j < y; j++) {
                field[i][j] = (random.nextDouble() < probab) ? (byte) 1 : 0;
            }
        }
        return field;
    }
}
