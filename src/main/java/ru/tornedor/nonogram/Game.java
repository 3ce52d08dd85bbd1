/*
 * Runs one nonogram puzzle on screen. It reads the puzzle row named by the intent's data URI
 * through a managed cursor, builds or restores a Field from it, and hands that Field to a
 * NonogramView placed in a full-screen RelativeLayout. The same Field is shared by the view, the
 * options menu (undo, redo, reset, preview) and the win check, and it is put in the instance
 * Bundle on rotation. Play time is elapsedTime plus the span since startTime. onPause adds that
 * span and writes the serialized field, duration, a 60x60 PNG preview and status back to the row,
 * and onResume reads duration and status again.
 */
package ru.tornedor.nonogram;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.Localytics.android.LocalyticsSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;

import ru.tornedor.nonogram.levels.DefaultProvider;
import ru.tornedor.nonogram.levels.LevelsProvider;
import ru.tornedor.nonogram.levels.LogichomeProvider;
import ru.tornedor.nonogram.levels.RandomProvider;

public class Game extends Activity{
			
	public static final String EXTRA_FIELD = "field";         

    public static final String EXTRA_ELAPSED_TIME = "elapsedTime";
    public static final String EXTRA_PUZZLE_ID = "elapsedTime";
    public static final String PROVIDER_ARG = "provider";

    public static final int RANDOM_PROVIDER = 1;
    public static final int LOGICHOME_PROVIDER = 2;
    public static final int DEFAULT_PROVIDER = 3;
    
    public static final int DIALOG_ALREADY_SOLVED = 1;
    
    /**
     * Columns read from the puzzle row; loadField and onResume look them up by name with
     * getColumnIndexOrThrow, so every name they use must stay in this list.
     */
    private static final String[] PROJECTION = new String[] {
		"_id",
        "title",
        "provider",
        "content",
        "pfield",
        "duration",
        "status"
	};
    
    private LocalyticsSession localyticsSession;
    
	private NonogramView nonogameView;
	private Field field;
	/**
	 * Milliseconds of play counted before startTime; the running total is this value plus now
	 * minus startTime.
	 */
	private long elapsedTime = 0;
	private long startTime = 0;
	private RelativeLayout layout;
	/**
	 * True when the loaded row is already solved; onPause then adds no more time, so a solved
	 * puzzle's duration stays frozen.
	 */
	private boolean stopped = false;
	private SharedPreferences mPreferences;
	
	private Cursor mCursor;

    /**
     * Menu item ids; MENU_PREVIEW and MENU_PREFERENCES are also used as request codes for
     * startActivityForResult.
     */
    public final static int MENU_BACK=1;
    public final static int MENU_FRWD=2;
    public final static int MENU_RESET=3;
    public final static int MENU_PREVIEW=4;
    public final static int MENU_PREFERENCES=5;
    
    /**
     * Called when the activity is starting. This is where most initialization
     * should go: calling setContentView(int) to inflate the activity's UI,
     * using findViewById(int) to programmatically interact with widgets in the
     * UI, calling managedQuery(android.net.Uri, String[], String, String[],
     * String) to retrieve cursors for data being displayed, etc.
     * You can call finish() from within this function, in which case
     * onDestroy() will be immediately called without any of the rest of the
     * activity lifecycle (onStart(), onResume(), onPause(), etc) executing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView; full screen is set only
        // when that request succeeds.
        if (requestWindowFeature(Window.FEATURE_NO_TITLE)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        mPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        mCursor = managedQuery(getIntent().getData(), PROJECTION, null, null,
                null);
        // A Field from onSaveInstanceState takes priority over the stored row, so moves not yet
        // written by onPause survive a rotation.
        if (savedInstanceState != null) {
        	field = (Field) savedInstanceState.getSerializable(EXTRA_FIELD);
        } else {
        	field = loadField(false);
        }
    	
        nonogameView = new NonogramView(this);
        
        this.layout = new RelativeLayout(this);
        // Must run after the layout exists, because it sets the layout's background.
        updateFromPreferences();
        
        layout.addView(nonogameView);
        

        RelativeLayout.LayoutParams relative =
            new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);    
         relative.setMargins(0, 0, 0, 0);
         
         nonogameView.setLayoutParams(relative);
         
        setContentView(layout);
        nonogameView.requestFocus();
        
        localyticsSession = new LocalyticsSession(getApplicationContext(), Main.LOCALITICS_ID);
        localyticsSession.open();
     	localyticsSession.upload();

    }

    /**
     * Static cache shared by all Game instances, so a decoded background can be reused by the next
     * game; the garbage collector may clear it, and it is then decoded again.
     */
    private static WeakReference<Drawable> background;

	/**
	 * Path the cached drawable was decoded from; it is set together with background, so it is
	 * non-null whenever the cached drawable is.
	 */
	private static String currentBackGround;
    
    private void updateFromPreferences()
	{
 	   boolean defaultBg = true;
 	   
 	   SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
 	   // A custom picture is used only when default_bg is off, a path is stored, the file exists
 	   // and a drawable comes back; any step that fails leaves defaultBg true, so the bundled bg
 	   // resource is used.
 	   if( !prefs.getBoolean("default_bg", true) ){
 		  String bg = prefs.getString("background", null );
 		  if( bg != null ){
 			  File file = new File( bg );
 			  if( file.exists() )
 			  {
 				  Drawable d = getBackGroundDrawable(bg);
 				  if(d != null)
 				  {
 					layout.setBackgroundDrawable( getBackGroundDrawable(bg) );
 					defaultBg = false;
 				  }
 			  }
 		  }
 	   }
 	   
 	   if(defaultBg){
 		   layout.setBackgroundResource( R.drawable.bg );
 	   }
 	   
 	   layout.invalidate();
	}
    
    private Drawable getBackGroundDrawable(String bgimage) {
		Drawable d;
		
		d = background == null ? null : background.get();
		
    	// Decodes again when nothing is cached, the cache was cleared, or it holds a different
    	// path.
    	if( d == null || !currentBackGround.equals(bgimage )){
    	   BitmapFactory.Options options = new BitmapFactory.Options();
    	   // Decodes at a quarter of each side, so a 2000x1200 picture becomes a 500x300 bitmap
    	   // with one sixteenth of the pixels.
    	   options.inSampleSize = 4;
		   Bitmap tmpBitmap = BitmapFactory.decodeFile(bgimage, options);
		   
		   d = new BitmapDrawable(tmpBitmap);
		   currentBackGround = bgimage;
		   
		   background = new WeakReference<Drawable>(d);
    	}
		
		return d;
	}

	public void showPreview() {
    	Intent intent = new Intent(this, Preview.class);
    	
    	intent.putExtra(EXTRA_FIELD, field);
    	
    	// The request code is MENU_PREVIEW, but onActivityResult acts only on MENU_PREFERENCES, so
    	// returning from Preview changes nothing here.
    	startActivityForResult(intent, MENU_PREVIEW);
	}
    
    public void showResult(){
    	// Finishing first removes this game from the back stack, so Back from Result does not
    	// return to the solved board; Result gets the same row URI.
    	finish();
    	startActivity(new Intent(this, Result.class).setData(getIntent().getData()));
    }
    
    @Override
    protected Dialog onCreateDialog(final int id) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Dialog dialog;

        switch(id) {
        case DIALOG_ALREADY_SOLVED:
           builder.setTitle(R.string.dialog_solved_title)
               .setMessage(R.string.dialog_solved_message);
            
	        // Confirming resets the puzzle to a fresh start; the negative button only closes the
	        // dialog.
	        builder.setPositiveButton(R.string.dialog_solved_reset_yes, new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int which) {
	        		resetField();
	            }
	        });
	        builder.setNegativeButton(R.string.dialog_solved_reset_no, null);

            dialog = builder.create();
            break;
         default:
            dialog = null;
        }
        return dialog;
    }
    
    public Field getField() {
		return field;
	}

    public void checkWin()
	{
		// Once every cell is open, the undo history is dropped and the result screen replaces this
		// one.
		if( field.isAllOpen() ){
			field.cleanUndoStack();
			
			showResult();
		}
	}

	/**
     * Called to retrieve per-instance state from an activity before being killed
     * so that the state can be restored in onCreate(Bundle) or
     * onRestoreInstanceState(Bundle) (the Bundle populated by this method
     * will be passed to both). 
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(EXTRA_FIELD, field);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
         menu.add(Menu.FIRST, MENU_BACK, Menu.NONE, R.string.menu_back)
             .setIcon(R.drawable.ic_menu_back);
         menu.add(Menu.FIRST, MENU_FRWD, Menu.NONE, R.string.menu_forward)
             .setIcon(R.drawable.ic_menu_forward);
         menu.add(2, MENU_RESET, Menu.NONE, R.string.menu_context_reset).setIcon(R.drawable.start);
         menu.add(2, MENU_PREVIEW, Menu.NONE, R.string.preview_title).setIcon(android.R.drawable.ic_menu_view);
         menu.add(2, MENU_PREFERENCES, Menu.NONE, R.string.prefs_button).setIcon(android.R.drawable.ic_menu_preferences);
         
         return true;
    }
    
    @Override
     public boolean onPrepareOptionsMenu(Menu menu) {

    	// Undo and redo are disabled on a fully opened field, whatever history is left; otherwise
    	// each one follows the field's own history.
    	boolean allOpen = field.isAllOpen(true);
    	menu.findItem(MENU_BACK).setEnabled( !allOpen && field.isBackPossible());
    	menu.findItem(MENU_FRWD).setEnabled( !allOpen && field.isForwardPossible());
    	
    	return super.onPrepareOptionsMenu(menu);
     }
    
    private void resetField(){
		Uri uri = getIntent().getData();

		ContentValues values = new ContentValues();
		// The row is marked new first; then loadField(true) skips the saved pfield blob and builds
		// a fresh puzzle from the provider and content columns.
		values.put("status", LevelsProvider.PUZZLE_STATUS_NEW);
		getContentResolver().update(uri, values, null, null);

		field = loadField(true);
		nonogameView.setField(field);
		nonogameView.invalidate();

		// The timer restarts from zero; the next onPause writes this zero over the stored
		// duration.
		elapsedTime = 0;
		startTime = System.currentTimeMillis();
		stopped = false;
    }
     
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         switch(item.getItemId())
         {
         case MENU_BACK:
        	 field.back();
        	 // The view draws from the shared Field, so it only needs a redraw after undo or redo.
        	 nonogameView.invalidate();
        	 break;
         case MENU_FRWD:
        	 field.forward();
        	 nonogameView.invalidate();
        	 break;
         case MENU_RESET:
        	 resetField();
         	 break;
         case MENU_PREVIEW:
        	 showPreview();
        	 break;
         case MENU_PREFERENCES:
      	   Intent i = new Intent(this, GamePreferences.class);
           // Returning from preferences triggers onActivityResult, which reapplies the background
           // and the view's settings.
           startActivityForResult(i, MENU_PREFERENCES);
           break;
         default:
        	 return super.onOptionsItemSelected(item);
         }
         return true;
    }

    /**
     * Scratch array for the view's 3x3 image matrix; onPause reads index 0, the x scale.
     */
    static float[] matrixValues = new float[9];
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the request code is checked, so settings are reapplied even when the preferences
		// screen was left with Back.
		if( requestCode == MENU_PREFERENCES )
		{
			updateFromPreferences();
			nonogameView.updateFromPreferences();
			nonogameView.scaleAndAdjast();
		}
	}

	/**
     * Called when the activity loses focus.
     */
    @Override
    protected void onPause() {
    	
    	 if (!stopped)
 	            elapsedTime += System.currentTimeMillis() - startTime;
    	
        // Without a cursor nothing is written to the row, and only the point size is saved.
        if (mCursor != null) {
        	

            // Put the current generated field into the row
        	ByteArrayOutputStream baos;
	      	try {
	      	    baos = new ByteArrayOutputStream();
	      	    ObjectOutputStream oos = new ObjectOutputStream(baos);
	      	    oos.writeObject(field);
	      	    oos.flush();
	      	    oos.close();
	      	} catch (IOException e) {
	      		// A field that cannot be serialized ends the activity with an unchecked exception
	      		// instead of storing a partial blob.
	      		throw new RuntimeException("Can't serialize field");
	      	}

	      	// The preview is drawn at 60x60 with 4 bits per channel; the quality argument to
	      	// compress has no effect for PNG, which is lossless.
	      	Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_4444 );
	      	Canvas canvas = new Canvas(bitmap);
	      	
	      	FieldPreviewDrawable previewDrawable = field.getFieldPreviewDrawable();
	      	previewDrawable.setBounds(0, 0, 60, 60);
	      	previewDrawable.draw(canvas);
	      	
	      	ByteArrayOutputStream previewBaos = new ByteArrayOutputStream();
	      	bitmap.compress(Bitmap.CompressFormat.PNG, 5, previewBaos);

        	ContentValues values = new ContentValues();
            values.put("pfield", baos.toByteArray());
            values.put("duration", elapsedTime);
            
            values.put("modified", System.currentTimeMillis());
            values.put("preview", previewBaos.toByteArray());
            // 2 = finished, 1 = started
            values.put("status", field.isAllOpen() ? LevelsProvider.PUZZLE_STATUS_SOLVED
                    : LevelsProvider.PUZZLE_STATUS_PLAYING);

            // Writes to the row named by the intent's URI, which the managed cursor reads back
            // after requery in onResume.
            getContentResolver().update(getIntent().getData(), values, null, null);
        }
        
        nonogameView.getImageMatrix().getValues( matrixValues );
        
        // Point size is the base paint size times the current zoom, cut to an int: for example, a
        // zoom of 1.5 on a size of 21 gives 31 (31.5 truncated). It is stored as a string under
        // point_size.
        int tmpPointSize = (int) (NonogramView.PAINT_SIZE * matrixValues[0]);
        
        SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor edit = prefs.edit();
		
		edit.putString("point_size", Integer.toString(tmpPointSize) ).commit();
		
		// The analytics session is closed before super.onPause and reopened in onResume.
		localyticsSession.close();
        super.onPause();
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();

        // Field is null here only when neither the saved state nor loadField produced one; loading
        // is tried again and the result is given to the view.
        if( field == null )
        {
        	field = loadField(false);
        	nonogameView.setField(field);
        }

        // Reloads the stored time and finished status on each resume, requerying the cursor so it
        // holds what onPause wrote; the start time is reset after this.
        if (mCursor != null && mCursor.requery() && mCursor.moveToFirst()) {
        	elapsedTime = mCursor.getInt(mCursor.getColumnIndexOrThrow("duration"));
            
        	stopped = mCursor.getInt(mCursor.getColumnIndexOrThrow("status"))
        			== LevelsProvider.PUZZLE_STATUS_SOLVED;
        }
            
        // The running span restarts at each resume, so time spent paused is never counted.
        startTime = System.currentTimeMillis();
        localyticsSession.open();
	}

	/**
	 * Builds the Field for the cursor's first row. Unless forse is set, a non-empty pfield blob is
	 * deserialized and returned; otherwise, or when the blob is empty, a new Field is made by the
	 * provider chosen by the provider column, which gets the content blob (the random provider
	 * does not) and the preferences. Returns null when there is no cursor or the provider code is
	 * unknown; a blob that fails to deserialize throws.
	 */
	private Field loadField(boolean forse) {
    	
    	Field result = null;
    	
		if (mCursor != null) {
        	mCursor.moveToFirst();
        	
        	if (!forse){
	            // Get the field
	            byte[] blob = mCursor.getBlob(mCursor.getColumnIndexOrThrow("pfield"));
	
	            if (blob != null && blob.length > 0) {
	            	  ObjectInputStream ois;
	            	try {
	            	   ois = new ObjectInputStream(new ByteArrayInputStream(blob));
	            	   result = (Field) ois.readObject();
	            	} catch (Exception e) {
	            		throw new RuntimeException("Incorrect field was serialized");
	            	}
	            }
        	}

            if( result == null ){
            	int providerCode = mCursor.getInt( mCursor.getColumnIndexOrThrow("provider"));
            	byte[] content = mCursor.getBlob(mCursor.getColumnIndexOrThrow("content"));
            	
            	switch (providerCode) {
				case RANDOM_PROVIDER:{
					result = new Field(new RandomProvider().getPuzzle(mPreferences));	
				}
				break;
				case LOGICHOME_PROVIDER:{
					result = new Field(new LogichomeProvider(content).getPuzzle(mPreferences));	
				}
				break;
				case DEFAULT_PROVIDER:{
					result = new Field(new DefaultProvider(content).getPuzzle(mPreferences));	
				}
				break;
				default:{
				}
				}
            }
        }
		return result;
	}

	/**
	 * Folds the span since startTime into elapsedTime and restarts the span, so repeated calls
	 * never count the same milliseconds twice; unlike onPause, it counts even when stopped is set.
	 */
	public long getElapsedTime(){
		long now = System.currentTimeMillis();
		
		elapsedTime += now - startTime;
		startTime = now;
		
		return elapsedTime;
	}
}
