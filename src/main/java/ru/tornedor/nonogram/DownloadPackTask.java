/*
 * Runs a pack download on a background thread by inserting each given URL as a pack URL into the
 * nonogram content provider, then reports how many puzzle rows were added. The `Puzzles` activity
 * gets a progress dialog before the work and an error or success dialog after it. The result is
 * also passed to `onTaskComplite` at most once. An activity attached later through `setContext`
 * still receives a result that finished earlier.
 */
package ru.tornedor.nonogram;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import java.net.URL;
import java.util.concurrent.ExecutionException;

import ru.tornedor.nonogram.levels.LevelsProvider;
import ru.tornedor.nonogram.levels.NonogramLevel.Nonograms;

public class DownloadPackTask extends AsyncTask<URL, Integer, Integer> {
	public static final String PARAM_NEW_PUZZLES = "newPuzzles";
	private Puzzles mContext;
	/**
	 * Set in onPostExecute so that setContext can hand an already finished result to a newly
	 * attached activity.
	 */
	private boolean complited = false;
	/**
	 * Cleared after the first delivery, so onTaskComplite runs once even if both onPostExecute and
	 * setContext deliver.
	 */
	private boolean firstTime = true;
	
	public DownloadPackTask(Puzzles context){
		mContext = context;
	}
	public void setContext(Puzzles context){
		mContext = context;
		if (complited)
			notifyActivityAboutTaskComplite();
	}
	
	
	@Override
	protected void onPreExecute() {
		mContext.showDialog(Puzzles.DIALOG_DOWNLOAD_PROGRESS);
	}

	@Override
	protected Integer doInBackground(URL... params) {
		Cursor c;
		String[] countProjection = new String[]{"_id"};
		// Rows are counted with only the `_id` column, before and after the inserts, to measure
		// the change.
		c = mContext.getContentResolver().query(Nonograms.CONTENT_URI, countProjection, null, null, null);
		int wasPuzzles = c.getCount();
		c.close();
		ContentValues cv;
        try {
        	Uri retUri;
			// An insert that returns null stops the loop with -1; packs inserted before it are not
			// rolled back.
			for (int i = 0; i < params.length; i++){
				cv = new ContentValues();
				cv.put(LevelsProvider.PACK_URL_PARAM, params[i].toString());
				retUri = mContext.getContentResolver().insert(Nonograms.CONTENT_URI, cv);
				if (retUri == null)
					return -1;
			}
        } catch (Exception e) {
        	return -1;
        }
		c = mContext.getContentResolver().query(Nonograms.CONTENT_URI, countProjection, null, null, null);
		int nowPuzzles = c.getCount();
		c.close();
		// For example, 120 rows before and 150 after gives 30; a pack that adds nothing gives 0.
		return nowPuzzles - wasPuzzles;
	}

	@Override
	protected void onPostExecute(Integer result) {
		complited = true;
		notifyActivityAboutTaskComplite(result);
		// Dialog calls on a finishing activity are skipped; the error dialog is shown for a failure
		// or null result, the success dialog otherwise.
		if (!mContext.isFinishing()){
			mContext.dismissDialog(Puzzles.DIALOG_DOWNLOAD_PROGRESS);
			if (result == null || result < 0)
				mContext.showDialog(Puzzles.DIALOG_DOWNLOAD_ERROR);
			else
				mContext.showDialog(Puzzles.DIALOG_DOWNLOAD_SUCCESS);
		}
	}
	
	private void notifyActivityAboutTaskComplite(){
		Integer result = null;
		try {
			// Called only once the task has completed, so get() returns at once; an exception
			// leaves result null.
			result = get();
		} catch (InterruptedException e) {
		} catch (ExecutionException e) {
		}
		notifyActivityAboutTaskComplite(result);
	}
	
	private void notifyActivityAboutTaskComplite(Integer result){
		if (mContext != null && firstTime){
			mContext.onTaskComplite(result);
			firstTime = false;
		}
	}
}
