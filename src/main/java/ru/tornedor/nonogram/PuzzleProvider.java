/*
 * Serializable source of puzzle grids as two-dimensional byte arrays, read using shared
 * preferences.
 */
package ru.tornedor.nonogram;

import android.content.SharedPreferences;

import java.io.Serializable;

public interface PuzzleProvider extends Serializable {
    byte[][] getPuzzle(SharedPreferences defaultSharedPreferences);
}
