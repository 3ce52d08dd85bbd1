/*
 * Shows a nonogram field, drawn by a FieldAllDrawable, inside an ImageView whose image matrix this
 * class pans, pinch-zooms and scrolls to follow the cursor. Drawable space uses PAINT_SIZE units
 * per cell, with the field starting at 0 and the hints at negative coordinates. The matrix scales
 * that space to paintSize pixels per cell, a value read from preferences. Each matrix change made
 * here goes through the overridden setImageMatrix, which clamps the field against the view edges.
 * Taps and D-pad keys become cell coordinates handed to the Field of the owning Game activity, and
 * a win check follows. The static paints are shared by all instances and colored once from
 * resources.
 */
package ru.tornedor.nonogram;

import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import ru.tornedor.nonogram.draw.FieldAllDrawable;
import ru.tornedor.nonogram.fixes.MotionEventCall;

/**
 * Registers itself as its own touch listener in the constructor, so onTouch sees every touch on
 * the view.
 */
public class NonogramView extends ImageView implements View.OnTouchListener {

    private static final String TAG = "NonogramView";
    /**
     * Drawable units per cell; cell coordinates are drawable coordinates divided by this, and
     * every cell rectangle here is a multiple of it.
     */
    public static final int PAINT_SIZE = 20;
    /**
     * Screen pixels per cell from the point_size preference; the matrix scale is paintSize /
     * PAINT_SIZE, so the default 30 gives 1.5.
     */
    private int paintSize;

    private FieldAllDrawable fieldAllDrawable;
    
    
    // These matrices will be used to scale points of the image
    private RectF currentFieldRect = new RectF();
    /**
     * Working matrix that gesture and scroll code build before passing it to setImageMatrix; that
     * override translates its argument in place, so after each call this field holds the clamped
     * matrix on screen.
     */
    private Matrix matrix = new Matrix();
    /**
     * Scratch inverse of the image matrix, used to map a tap in view pixels back to drawable
     * units.
     */
    private Matrix invertMatrix = new Matrix();
    /**
     * Matrix at the start of the current drag or pinch; each move event rebuilds from it with the
     * total offset or scale since then, so small steps do not accumulate.
     */
    private Matrix savedMatrix = new Matrix();

    // The states of the touch gesture the user is performing
    private static final int NONE = 0;
    private static final int CLICK = 1;
    private static final int DRAG = 2;
	private static final int ZOOM = 3;
	
    /**
     * Gesture state: ACTION_DOWN sets CLICK, moving more than 10 pixels turns it into DRAG, a
     * second finger more than 10 pixels away turns it into ZOOM, and finger up, second finger up
     * or a long press reset it to NONE.
     */
    private int mode = NONE;
    /**
     * Event time of the first finger down, in milliseconds; a press held over 1000 ms shows the
     * preview instead of touching a cell.
     */
    private long oldClick;

    // these PointF objects are used to record the point(s) the user is touching
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Finger spacing when the pinch began; the zoom factor is the current spacing divided by it.
     */
    private float oldDist;
    /**
     * Cached from preferences; enableDpad gates key handling in onKeyDown and hintsAllSides is
     * passed to Field.touch with each tap.
     */
    private boolean enableDpad;
    private boolean hintsAllSides;

	/**
	 * These paints are static and shared by every NonogramView instance; their colors are applied
	 * once by initColors.
	 */
	public static final Paint softLinePaint = new Paint();
    public static final Paint hardLinePaint = new Paint();
    public static final Paint spacePaint = new Paint();
    public static final Paint fillPaint = new Paint();
    public static final Paint cursorPaint = new Paint();
    public static final Paint cursorBundPaint = new Paint();
    public static final Paint backgroundPaint = new Paint();
    public static final Paint numbersPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint checkedNumbersPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * View-local visible area, cached by setImageMatrix once non-empty; only its width and height
     * are used for clamping.
     */
    private Rect globalVisibleRect;
    /**
     * Whole field plus hint bands in drawable units, built once in setImageMatrix from the Field
     * the game has at that moment.
     */
    private RectF fieldRect;

    static {
        hardLinePaint.setStrokeWidth(2f);

        // Number paints center text on the x coordinate they are drawn at and widen glyphs by 10
        // percent.
        numbersPaint.setStyle(Paint.Style.FILL);
        numbersPaint.setTextScaleX(1.1f);
        numbersPaint.setTextAlign(Paint.Align.CENTER);

        checkedNumbersPaint.setStyle(Paint.Style.FILL);
        checkedNumbersPaint.setTextScaleX(1.1f);
        checkedNumbersPaint.setTextAlign(Paint.Align.CENTER);

        // The cursor border paint draws outlines only, so the cell under it stays visible.
        cursorBundPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Guards initColors so resource colors are written into the static paints only by the first
     * view created in the process.
     */
    private static boolean isColorInited = false;

    /**
     * With the D-pad enabled, the arrows move the cursor one cell and scroll to keep it on screen,
     * and center or period touches the cursor cell and checks for a win; handled keys redraw and
     * return true. Other keys, and all keys when the D-pad is off, go to ImageView.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if(enableDpad){
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    cursorMove(0, -1);
                    adjustView();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    cursorMove(0, +1);
                    adjustView();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    cursorMove(-1, 0);
                    adjustView();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    cursorMove(+1, 0);
                    adjustView();
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_PERIOD:
                    Game game = getGame();
                    game.getField().touchCursor();
                    game.checkWin();
                    break;
                default:
                    return super.onKeyDown(keyCode, event);
            }
            invalidate();
        }else{
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Scrolls the view by one cell, as large as the image matrix shows it, when the cursor is
     * already at the edge and has to be clamped; otherwise only makes sure the cursor is visible.
     */
    private void cursorMove(int dx, int dy){
        if (getGame().getField().cursorMove(dx, dy)){
            // Example: at scale 1.5, dx = 1 gives a 20 unit step mapped to 30 pixels; mapVectors
            // ignores the translation part, so only the scale applies.
            float[] step = {dx * PAINT_SIZE, dy * PAINT_SIZE};
            getImageMatrix().mapVectors(step);
            moveView(step[0], step[1]);
        }else{
            adjustView();
        }
    }

    /**
     * Scrolls by the smallest amount that brings the whole cursor cell inside the visible part of
     * the view, one side at a time, through moveView and so through the edge clamp of
     * setImageMatrix. Does nothing when no part of the view is visible.
     */
    private void adjustView() {
        Rect globalVisibleRect = new Rect();
        Point globalOffset = new Point();
        if(getGlobalVisibleRect(globalVisibleRect, globalOffset)){

            // getGlobalVisibleRect reports screen coordinates; removing the offset gives
            // view-local pixels, the same space the image matrix maps into.
            globalVisibleRect.offset(-globalOffset.x,-globalOffset.y);
            Field field = getGame().getField();
            int cursorX = field.getCursorX();
            int cursorY = field.getCursorY();

            RectF cursorRect = new RectF();
            // Cursor cell in drawable units, where the field starts at 0 and the hints lie at
            // negative coordinates, mapped through the image matrix into view pixels.
            cursorRect.left =   cursorX * PAINT_SIZE;
            cursorRect.top =    cursorY * PAINT_SIZE;
            cursorRect.right =  (cursorX + 1) * PAINT_SIZE;
            cursorRect.bottom = (cursorY + 1) * PAINT_SIZE;
            getImageMatrix().mapRect(cursorRect);

            // Example: a cursor cell mapped to right 430 in a view whose visible right is 400
            // gives moveView(30, 0), which shifts the content 30 pixels left.
            if (!new RectF(globalVisibleRect).contains(cursorRect)){
                if (cursorRect.left < globalVisibleRect.left)
                    moveView(cursorRect.left - globalVisibleRect.left, 0);
                if (cursorRect.top < globalVisibleRect.top)
                    moveView(0, cursorRect.top - globalVisibleRect.top);
                if (cursorRect.right > globalVisibleRect.right)
                    moveView(cursorRect.right - globalVisibleRect.right, 0);
                if (cursorRect.bottom > globalVisibleRect.bottom)
                    moveView(0, cursorRect.bottom - globalVisibleRect.bottom);
            }
        }
    }

    /**
     * Shifts the content by minus (x, y) pixels from the current image matrix, so positive values
     * scroll towards the right and bottom of the field; the edge clamp in setImageMatrix may cut
     * the shift short.
     */
    public void moveView(float x,float y) {

        matrix.set(getImageMatrix());
        matrix.postTranslate(-x, -y);
        setImageMatrix(matrix);

        invalidate();
    }

    /**
     * fieldAllDrawable has to exist before updateFromPreferences, which configures it, and the
     * MATRIX scale type is what makes ImageView honour the image matrix set here.
     */
    public NonogramView(Game game) {
        super(game);
        initColors();
        fieldAllDrawable = new FieldAllDrawable(game.getField());
        updateFromPreferences();
        setFocusable(true);
        setFocusableInTouchMode(true);
        setImageDrawable(fieldAllDrawable);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
        matrix.set(getImageMatrix());
		// The translation is set first and the scale posted after, so the offset of getXDelta and
		// getYDelta cells is scaled too; a delta of 3 cells with paintSize 30 starts the field 90
		// pixels in.
		matrix.setTranslate(fieldAllDrawable.getXDelta()*PAINT_SIZE,fieldAllDrawable.getYDelta()*PAINT_SIZE);
        matrix.postScale(paintSize/(float)PAINT_SIZE,paintSize/(float)PAINT_SIZE);
        setImageMatrix(matrix);
    }

	/**
	 * Resets any pinch zoom to the preference scale paintSize / PAINT_SIZE while keeping the
	 * current translation, then scrolls the cursor back into view. Game.matrixValues serves as the
	 * nine-value buffer.
	 */
	public void scaleAndAdjast() {
        matrix.set(getImageMatrix());
		matrix.getValues(Game.matrixValues);
        float scale = paintSize/(float)PAINT_SIZE;
        Game.matrixValues[Matrix.MSCALE_X] = scale;
        Game.matrixValues[Matrix.MSCALE_Y] = scale;
        matrix.setValues(Game.matrixValues);
        setImageMatrix(matrix);
		adjustView();
	}

	public void setField(Field field) {
        fieldAllDrawable.setField(field);
    }

    private void initColors() {
        if (!isColorInited) {
            softLinePaint.setColor(getResources().getColor(R.color.game_softline));
            hardLinePaint.setColor(getResources().getColor(R.color.game_hardline));
            spacePaint.setColor(getResources().getColor(R.color.game_space));
            fillPaint.setColor(getResources().getColor(R.color.game_fill));
            numbersPaint.setColor(getResources().getColor(R.color.game_numbers));
            checkedNumbersPaint.setColor(getResources().getColor(R.color.game_checked_numbers));
            cursorPaint.setColor(getResources().getColor(R.color.game_cursor));
            cursorBundPaint.setColor(getResources().getColor(R.color.game_cursor_bund));
            backgroundPaint.setColor(getResources().getColor(R.color.game_background));

            isColorInited = true;

        }
    }

    /**
     * Reads point_size, hints_pos and enable_dpad and pushes the last two into the drawable;
     * paintSize reaches the matrix only in the constructor or in scaleAndAdjast. point_size is
     * stored as a string and parsed, so a non-numeric value throws NumberFormatException.
     */
    public void updateFromPreferences() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String paintSizeStr = sharedPref.getString("point_size", "30");
		paintSize = Integer.parseInt(paintSizeStr);

        String hintsPos = sharedPref.getString("hints_pos", "all");
        // Only the value all enables hints on every side; any other stored value turns it off.
        hintsAllSides = "all".equals(hintsPos);
        fieldAllDrawable.setHintsAllSides(hintsAllSides);

        enableDpad = sharedPref.getBoolean("enable_dpad", true);
        fieldAllDrawable.setEnableDpad(enableDpad);

        invalidate();
    }

    /**
     * Consumes every touch event. A tap that stays within 10 pixels touches the cell under the
     * first finger on lift, a hold over 1000 ms shows the preview, a one-finger move pans, and a
     * two-finger pinch zooms around the midpoint of the fingers.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:   // first finger down only
                // Snapshot of the on-screen matrix, so a drag from this point rebuilds from it.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                oldClick = event.getEventTime();
                mode = CLICK;
                return true;
            case MotionEvent.ACTION_UP: // first finger up
                if (mode == CLICK) {
                    long newClick = event.getEventTime();
                    if (newClick - oldClick > 1000) {
                        getGame().showPreview();
                        break;
                    }
                    // Once every cell is open, taps only show the already-solved dialog and no
                    // longer change the field.
                    if (getGame().getField().isAllOpen(true)) {
                        getGame().showDialog(Game.DIALOG_ALREADY_SOLVED);
                        break;
                    }

                    // The tap is mapped through the inverse of the current matrix into drawable
                    // units, then floor-divided by PAINT_SIZE; for x = -25, floor gives hint cell
                    // -2 where a plain int cast would give -1. If the matrix cannot be inverted,
                    // no cell is touched but the win check still runs.
                    matrix.set(getImageMatrix());
                    if(matrix.invert(invertMatrix)) {
                    	float[] tapPos = new float[] {start.x,start.y};
                    	invertMatrix.mapPoints(tapPos);

                    	Field field = getGame().getField();
                    	field.touch((int) Math.floor(tapPos[0]/PAINT_SIZE), (int) Math.floor(tapPos[1]/PAINT_SIZE), hintsAllSides);
                    	invalidate();
                    }
                    getGame().checkWin();
                } 
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == CLICK) {
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    // 100 is 10 squared, so a move of more than 10 pixels from the down point
                    // starts a drag; inside that radius, a hold past 1000 ms shows the preview and
                    // ends the gesture.
                    if (dx*dx + dy*dy > 100f)
                        mode = DRAG;
                    else if (event.getEventTime() - oldClick > 1000) {
                        getGame().showPreview();
                        break;
                    }
                }
            	// Reached by falling through from the CLICK check, so the move that starts a drag
            	// already pans.
            	if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y); // create the transformation in the matrix of points

                    setImageMatrix(matrix);

                    invalidate();
                    return true;
                }
                if (mode == ZOOM) {
                    float newDist = spacing(event);
                    // A current spacing of 10 pixels or less leaves the matrix unchanged. Example:
                    // fingers 100 pixels apart at the second touch and 150 now scale by 1.5 around
                    // the midpoint taken at that touch.
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float scale = newDist/oldDist;
                        matrix.postScale(scale,scale, mid.x,mid.y);
                        setImageMatrix(matrix);            	

                        invalidate();
                        return true;
                    }
                }
                return true;
                
            case MotionEvent.ACTION_POINTER_DOWN: // second finger down
                // Fingers 10 pixels apart or closer keep the previous mode, so the second finger
                // is ignored.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                	mode = ZOOM;
                }
                
                return true;

            case MotionEvent.ACTION_POINTER_UP: // second finger up
                // Lifting one of two fingers ends the gesture; the remaining finger does nothing
                // until all are up and a new ACTION_DOWN arrives.
                break;

            default:
                return true;
        }
        // Reached after finger up, second finger up and a long press.
        mode = NONE;
        return true;
    } // end on touch
    
    /** Determine the space between the first two fingers */
    private float spacing(MotionEvent event) {
       float x = MotionEventCall.getX(event, 0) - MotionEventCall.getX(event, 1);
       float y = MotionEventCall.getY(event, 0) - MotionEventCall.getY(event, 1);
       return (float)Math.sqrt(x * x + y * y);
    }
    
    /** Calculate the mid point of the first two fingers */
    private void midPoint(PointF point, MotionEvent event) {
       float x = MotionEventCall.getX(event, 0) + MotionEventCall.getX(event, 1);
       float y = MotionEventCall.getY(event, 0) + MotionEventCall.getY(event, 1);
       point.set(x / 2, y / 2);
    }

    /**
     * Clamps every matrix before it is applied. On each axis, a field smaller than the view is
     * pinned to the left or top edge, and a larger field is shifted so no gap shows past either
     * edge. The translation is added to m itself, so callers that pass the matrix field see the
     * clamped result.
     */
    public void setImageMatrix(Matrix m) {
        // Both rects are cached, the visible one once the view has a size, so a later resize or
        // field change is not picked up here.
        if(globalVisibleRect == null || globalVisibleRect.isEmpty()){
            globalVisibleRect = new Rect();
            getGlobalVisibleRect(globalVisibleRect);
        }
        if(fieldRect == null){
            Field field = getGame().getField();
            fieldRect = new RectF(field.getHorizontalMax() * -PAINT_SIZE,
                field.getVerticalMax() * -PAINT_SIZE,
                (field.getXDimention() + field.getHorizontalMax()) * PAINT_SIZE,
                (field.getYDimention() + field.getVerticalMax()) * PAINT_SIZE);
        }
        // currentFieldRect receives the field bounds in view pixels under m.
        m.mapRect(currentFieldRect, fieldRect);

        float dx = 0, dy = 0;

        // Example for a wider field: view width 400, mapped left -300 and right 300; left is not
        // positive and right is under 400, so dx = -100 and the field moves 100 pixels right,
        // putting its right edge at 400.
        if(currentFieldRect.width() < globalVisibleRect.width())
            dx = currentFieldRect.left;
        else {
            if(currentFieldRect.left > 0)
                dx = currentFieldRect.left;
            if(currentFieldRect.right < globalVisibleRect.width())
                dx = -(globalVisibleRect.width() - currentFieldRect.right);
        }

        // The same rules apply vertically, with top and bottom in place of left and right.
        if(currentFieldRect.height() < globalVisibleRect.height())
            dy = currentFieldRect.top;
        else {
            if(currentFieldRect.top > 0)
                dy = currentFieldRect.top;
            if(currentFieldRect.bottom < globalVisibleRect.height())
                dy = - (globalVisibleRect.height() - currentFieldRect.bottom);
        }

        m.postTranslate(-dx, -dy);

	    super.setImageMatrix(m);
    }

    /**
     * The constructor passes its Game as the context, so this cast returns that activity.
     */
    public Game getGame() {
        return (Game) getContext();
    }
}
