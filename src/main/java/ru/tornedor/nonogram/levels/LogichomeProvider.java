/*
 * Builds a puzzle field from a compact text code. The run-length data lies before '-', the height
 * between '-' and ':', and the width between ':' and ';'. Each code character is turned into a
 * number by its position in a fixed lookup string, and '0' always counts as 10. getDecodedData
 * expands the runs into a '0'/'1' string row by row, which getPuzzle copies into a cached
 * field[x][y].
 */
package ru.tornedor.nonogram.levels;

import android.content.SharedPreferences;

import ru.tornedor.nonogram.PuzzleProvider;

/**
 * http://www.logichome.ru/
 */
public class LogichomeProvider implements PuzzleProvider {

    private static final long serialVersionUID = -3843212066686573908L;

    private final String encodedData;

    private byte[][] field;

    public LogichomeProvider(String encodedData) {
        super();
        this.encodedData = encodedData;
    }

    public LogichomeProvider(byte[] encodedData) {
        super();
        this.encodedData = new String(encodedData);
    }

    @Override
    public byte[][] getPuzzle(SharedPreferences preferences) {
        if (field == null) {
            int x = getX(encodedData);
            int y = getY(encodedData);
            field = new byte[x][y];

            String data = getDecodedData(encodedData);

            for (int i = 0; i < x; i++) {
                for (int j = 0; j < y; j++) {
                    // The decoded string is row-major. For example, with x=5, cell (2,1) reads
                    // index 1*5+2 = 7.
                    int indx = j * x + i;
                    field[i][j] = (data.charAt(indx) == '1') ? (byte) 1 : (byte) 0;
                }
            }
        }
        return field;
    }

    public static String getDecodedData(String s) {
        char[] res = new char[getX(s) * getY(s)];

        int j;
        // The value of the first run comes from the first character: its position in the lookup
        // string, taken as its first decimal digit.
        char p = new Integer("13486O7592NC".indexOf(s.charAt(0))).toString().charAt(0);
        // Each character before '-' gives a run length equal to its lookup position, minus 1 at
        // odd positions k. After each run the cell value flips between '0' and '1'.
        for (int i = 0, k = 1; k < s.indexOf('-'); k++) {
            if (s.charAt(k) != '0') {
                j = "13486O7592NC".indexOf(s.charAt(k)) - (k % 2);
            } else {
                j = 10;
            }
            for (int l = 0; l < j; l++) {
                res[i] = p;
                i++;
            }
            // a '0' continues the current run without switching the cell value
            if (s.charAt(k) == '0') {
                continue;
            }

            if (p == '0') {
                p = '1';
            } else {
                p = '0';
            }
        }

        return new String(res);
    }

    /**
     * Sums the lookup positions of the characters between '-' and ':', with each '0' adding 10, so
     * "00" gives 20.
     */
    public static int getY(String s) {
        int p, i = 0;
        String s1 = s.substring(s.indexOf("-") + 1, s.indexOf(":"));
        for (int j = 0; j < s1.length(); j++) {
            if (s1.charAt(j) == '0') {
                i += 10;
            } else {
                p = "13486O7592NC".indexOf(s1.charAt(j));
                i += p;
            }
        }
        return i;
    }

    /**
     * Same summing rule as getY, applied to the characters between ':' and ';'. The result is used
     * as the width x.
     */
    public static int getX(String s) {
        int p, i = 0;
        String s1 = s.substring(s.indexOf(":") + 1, s.indexOf(";"));
        for (int j = 0; j < s1.length(); j++) {
            if (s1.charAt(j) == '0') {
                i += 10;
            } else {
                p = "13486O7592NC".indexOf(s1.charAt(j));
                i += p;
            }
        }
        return i;
    }
}
