/*
 * Holds one nonogram puzzle. It keeps the solution grid, the player's marks on a parallel grid,
 * and run-length hints derived from the solution. A touch inside the grid cycles a cell's mark,
 * while a touch just outside it toggles a "checked" bit on the matching hint. Touches that change
 * something are recorded in an undo/redo list replayed by back() and forward(). The whole object
 * is Serializable except its cached preview drawable, which is rebuilt on demand.
 */
package ru.tornedor.nonogram;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Random;

public class Field implements Serializable {
	private static final long serialVersionUID = 5133976145279649005L;
	public static final byte POINT_NOTCECKED = 0;
	public static final byte POINT_FILL = 1;
	public static final byte POINT_SPACE = 2;
	
	public static final int DATA_MASK = 0xFF;
	/**
	 * Bit 8 sits above the 0..255 hint value in DATA_MASK, so a hint can carry a checked flag
	 * without changing its count.
	 */
	public static final int CHECKED_MASK = 1 << 8;
	
	private byte verticalMax = 0;
	private byte horizontalMax = 0;
	/**
	 * Indexed [x][y], that is, column then row; every column must have the same length, and
	 * getYDimention reads column 0.
	 */
	private byte[][] field;
	private byte[][] openField;
	private int[][] verticalHints;
	private int[][] horizontalHints;
	private byte cursorX = 0;
	private byte cursorY = 0;
	private boolean allOpen = false;
	private LinkedList<Step> undoStack;
	/**
	 * Number of steps in undoStack currently applied; entries at this index and beyond are redo
	 * steps.
	 */
	private int currentStep = 0;
	
	/**
	 * Transient, so it is not serialized; getFieldPreviewDrawable recreates it lazily.
	 */
	private transient FieldPreviewDrawable fieldPreviewDrawable;
	
	private Field(){}
	
	private static final Random random = new Random();
	
	public Field(int x, int y, double per){
		field = new byte[x][y];
		openField = new byte[x][y];
		
		for (int i = 0; i < x; i++){
			for (int j = 0; j < y; j++){
				field[i][j] = (byte) (random.nextDouble() < per ? POINT_FILL : POINT_NOTCECKED);
			}
		}
		initField();
	}
	
	public Field(byte[][] field) {
		this.field = field;
		openField = new byte[getXDimention()][getYDimention()];
		initField();
	}

	private void initField() {
		int xDim = getXDimention();
		int yDim = getYDimention();
		
		// A line of n cells holds at most (n+1)/2 runs, which never exceeds n/2+1; unused slots
		// stay 0 and mark the end of the hints.
		verticalHints = new int[xDim][yDim / 2 + 1];
		horizontalHints = new int[yDim][xDim / 2 + 1];
		
		for(int i=0; i < xDim; i++){
			byte c = 0;
			byte curCount = 0;
			// Counts runs of filled cells down column i; for example, the column 1,1,0,1 yields
			// hints [2,1] and c=2.
			for(int j=0; j < yDim; j++){
				byte current = field[i][j];
				if(current == POINT_FILL){
					curCount++;
				} else if (curCount > 0){
					verticalHints[i][c++] = curCount;
					curCount = 0;
				}
			}
			if (curCount > 0)
				verticalHints[i][c++] = curCount;
			
			// Tracks the largest hint count over all columns, giving the depth of the hint area.
			if (c > verticalMax)
				verticalMax = c;
		}
		
		for(int j=0; j < yDim; j++){
			byte c = 0;
			byte curCount = 0;
			for(int i=0; i < xDim; i++){
				byte current = field[i][j];
				if(current == POINT_FILL){
					curCount++;
				} else if (curCount > 0){
					horizontalHints[j][c++] = curCount;
					curCount = 0;
				}
			}
			if (curCount > 0)
				horizontalHints[j][c++] = curCount;
			
			if (c > horizontalMax)
				horizontalMax = c;
		}
	}
	
	public boolean isAllOpen(){
		return isAllOpen(false);
	}
	
	/**
	 * The puzzle is solved when every filled cell is marked fill and no empty cell is marked fill;
	 * dirty=true skips the scan and returns the result of the last scan.
	 */
	public boolean isAllOpen(boolean dirty){
		if (!dirty){
			for (int i = 0; i < getXDimention(); i++)
				for (int j = 0; j < getYDimention(); j++)
					if (field[i][j] == POINT_FILL){
						if (openField[i][j] != POINT_FILL){
							allOpen = false;
							return false;
						}
					} else {
						if (openField[i][j] != POINT_SPACE && openField[i][j] != POINT_NOTCECKED){
							allOpen = false;
							return false;
						}
					}
			allOpen = true;
			return true;
		} else
			return allOpen;
	}
	
	
	public int getXDimention(){
		return field.length;
	}
	
	public int getYDimention(){
		return field[0].length;
	}
	
	public void touchCursor(){
		touch(cursorX, cursorY, true);
	}
	
	public boolean isForwardPossible(){
		return undoStack != null && currentStep < undoStack.size();
	}

	public boolean forward() {
		if (isForwardPossible()) {
			Step step = undoStack.get(currentStep++);
			// Redo replays the stored touch without recording it; undo below cycles the mark
			// backwards, and hint toggles are their own inverse.
			touch(step.x, step.y, true, true, false);
		} else
			return false;
		
		return true;
	}
	
	public boolean isBackPossible(){
		return undoStack != null && currentStep > 0;
	}
	
	public boolean back() {
		if (isBackPossible()) {
			Step step = undoStack.get(--currentStep);
			touch(step.x, step.y, true, false, false);
		} else
			return false;
		
		return true;
	}

	private void recordTouch(int x, int y) {
		if (undoStack == null) {
			undoStack = new LinkedList<Step>();
			undoStack.add(new Step(x, y));
			currentStep = 1;
		} else {
			// A new touch after some undos drops the redo tail: for example, with size 5 and
			// currentStep 3, two entries are removed and the new one makes currentStep 4.
			if (currentStep < undoStack.size()){
				int cnt = undoStack.size() - currentStep;
				for(int i=0; i<cnt; i++){
					undoStack.removeLast();
				}
			}
			
			undoStack.add(new Step(x, y));
			currentStep = undoStack.size();
		}
	}
	
	public void cleanUndoStack(){
		undoStack = null;
		currentStep = 0;
	}
	
	public void touch(int x, int y, boolean hintsAllSides){
		touch(x, y, hintsAllSides, true, true);
	}
	
	public void touch(int x, int y, boolean hintsAllSides, boolean forward, boolean record){
		boolean save = true;
		
		if (x >= 0 && x < getXDimention() && y >= 0 && y < getYDimention()){		
			byte curValue = openField[x][y];
			
			// Forward cycles the mark NOTCECKED→FILL→SPACE→NOTCECKED; backward runs the same cycle
			// in reverse.
			if (forward){
				curValue++;
				if (curValue > POINT_SPACE)
					curValue = POINT_NOTCECKED;
			} else {
				curValue--;
				if (curValue < POINT_NOTCECKED)
					curValue = POINT_SPACE;
			}
			
			openField[x][y] = curValue;
		} else 
			save = checkTouch(x, y, hintsAllSides);
			
		
		if (record && save)
			recordTouch(x,y);
		
	}
	
	private boolean checkTouch(int x, int y, boolean hintsAllSides){
		boolean res = false;
		
		// Negative x selects row y's left hints, with -1 meaning the hint nearest the grid, so the
		// index counts from the last hint; positive overflow on the right or bottom counts from
		// the first hint.
		if (x < 0 && y >= 0 && y < getYDimention()){
			res = check(horizontalHints, y, -x - 1, true);
		} else if (y < 0 && x >= 0 && x < getXDimention()) {
			res = check(verticalHints, x, -y - 1, true);
		} else if (x >= getXDimention() && y >= 0 && y < getYDimention() && hintsAllSides){
			res = check(horizontalHints, y, x - getXDimention(), false);
		} else if (y >= getYDimention() && x >= 0 && x < getXDimention() && hintsAllSides){
			res = check(verticalHints, x, y - getYDimention(), false);
		}
		
		return res;
	}

	private boolean check(int[][] data, final int i, final int j, boolean invertion) {
		int k;
		
		boolean result = false;
		
		if (invertion){
			// hints counted from the far end: find the last non-empty hint first
			for(k = data[i].length - 1; k>=0; k--){
				if (data[i][k] > 0)
					break;
			}
			// For example, with hints [3,1,0], j=0 gives k=1 (the 1) and j=1 gives k=0; if all
			// hints are zero, k goes negative and nothing toggles.
			k -= j;
		} else
			k = j;
		
		if((k >= 0) && (k < data[i].length)){
			// Zero entries are padding, so touching past the real hints returns false and is not
			// recorded.
			if ((data[i][k] & DATA_MASK) != POINT_NOTCECKED){
				final boolean checked = (data[i][k] & CHECKED_MASK) != 0;
				data[i][k] = checked ? data[i][k] & (~CHECKED_MASK) : 
							data[i][k] ^ CHECKED_MASK;
				result = true;
			}
		}
		
		return result;
	}
	
	public byte[][] getOpenField() {
		return openField;
	}

	public int getVerticalMax() {
		return verticalMax;
	}

	public int getHorizontalMax() {
		return horizontalMax;
	}

	public int[][] getVerticalHints() {
		return verticalHints;
	}

	public int[][] getHorizontalHints() {
		return horizontalHints;
	}

	public int getCursorX() {
		return cursorX;
	}

	/**
	 * Clamps into 0..width-1 and returns true when clamping happened, letting callers know the
	 * move hit an edge.
	 */
	public boolean setCursorX(byte cursorX) {
		this.cursorX = cursorX;
		
		boolean res = false;
		
		if (this.cursorX < 0){
			this.cursorX = 0;
			res = true;
		} else if (this.cursorX >= getXDimention()){
			this.cursorX = (byte) (getXDimention() - 1);
			res = true;
		}
		
		return res;
	}

	public int getCursorY() {
		return cursorY;
	}

	public boolean setCursorY(byte cursorY) {
		this.cursorY = cursorY;
		
		boolean res = false;
		
		if (this.cursorY < 0){
			this.cursorY = 0;
			res = true;
		} else if (this.cursorY >= getYDimention()){
			this.cursorY = (byte) (getYDimention() - 1);
			res = true;
		}
		
		return res;
	}
	
	public boolean cursorMove(int dx, int dy){
		boolean res = setCursorX((byte) (cursorX + dx));
		// setCursorY sits before || so it always runs, even when X was already clamped.
		res = setCursorY((byte) (cursorY + dy)) || res;
		return res;
	}	
	
	public FieldPreviewDrawable getFieldPreviewDrawable() {
		if (fieldPreviewDrawable == null)
			fieldPreviewDrawable = new FieldPreviewDrawable(this);
		return fieldPreviewDrawable;
	}

	private static class Step implements Serializable{
		private static final long serialVersionUID = -7614479876164772586L;			
		
		public Step(int x, int y){
			this.x = x;
			this.y = y;
		}
		
		public final int x,y;
	}

}
