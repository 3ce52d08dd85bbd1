/*
 * Decodes a Base64 puzzle into a field indexed [x][y]. The decoded bytes hold two big-endian ints,
 * width x and height y, followed by one bit per cell. Bits are packed most significant first, row
 * by row. The field is built on the first call and cached, and the preferences are not used.
 */
package ru.tornedor.nonogram.levels;

import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import ru.tornedor.nonogram.PuzzleProvider;
import ru.tornedor.nonogram.fixes.Base64;

public class DefaultProvider implements PuzzleProvider {
	private static final long serialVersionUID = 4817932893222017718L;

	private final String encodedData;

	/**
	 * Stays null until the first getPuzzle call, which fills it and returns the same array
	 * afterwards.
	 */
	private byte[][] field;

	public DefaultProvider(String encodedData) {
		super();
		this.encodedData = encodedData;
	}

	public DefaultProvider(byte[] encodedData) {
		super();
		this.encodedData = new String(encodedData);
	}

	@Override
	public byte[][] getPuzzle(SharedPreferences preferences) {
		if (field == null) {
			try {
				byte[] decoded = Base64.decode(encodedData, 0);
				ByteArrayInputStream bais = new ByteArrayInputStream(decoded);
				DataInputStream dis = new DataInputStream(bais);
				int x = dis.readInt();
				int y = dis.readInt();
				field = new byte[x][y];
				int lenght = x * y;
				int curIndex = 0;
				int nextByte;
				// Cell index maps to column index % x and row index / x. For example, with x=3,
				// curIndex 4 gives dx=1 and dy=1. Spare bits in the last byte are skipped by the
				// curIndex<lenght check, and if the data runs short the remaining cells stay 0.
				while ((nextByte = dis.read()) >= 0) {
					// most significant bit first
					for(int i=7; i>=0 && curIndex<lenght; i--, curIndex++) {
						int dx = curIndex % x;
						int dy = curIndex / x;
						field[dx][dy] = (((1<<i)&nextByte) != 0) ? (byte) 1 : (byte) 0;
					}
				}
			} catch (IOException e) {
				throw new RuntimeException("Can't decode puzzle");
			}
		}
		return field;
	}
}
