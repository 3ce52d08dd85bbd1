/*
 * Lists the puzzles from the content URI and lets the user open, reset, delete or inspect them.
 * onCreate queries the intent's URI and binds the title, preview, status, duration and last-played
 * columns through setViewValue. When opened with a puzzlespack link, it also starts a
 * DownloadPackTask for that link. The task is kept across configuration changes through
 * onRetainNonConfigurationInstance. onTaskComplite receives the loaded count and replaces the
 * progress dialog with a success or error dialog. Playing fires ACTION_EDIT on the puzzle's URI,
 * while reset and delete write through the ContentResolver.
 */
package ru.tornedor.nonogram;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.Localytics.android.LocalyticsSession;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutionException;

import ru.tornedor.nonogram.fixes.MySimpleCursorAdapter;
import ru.tornedor.nonogram.levels.LevelsProvider;
import ru.tornedor.nonogram.levels.NonogramLevel.Nonograms;

public class Puzzles extends Activity implements SimpleCursorAdapter.ViewBinder {

    private ListView puzzlesListView;

    /**
     * _id is required by the cursor adapter, which uses it as the item id passed to clicks and
     * context menus.
     */
    private static final String[] PROJECTION = new String[] {
            "_id", // 0
            "title", // 1
            "preview", //2
            "status", //3
            "duration", //4
            "modified" //5
    };

	/**
	 * Item ids inside the puzzle context menu; the display order comes from the add calls, not
	 * from these values.
	 */
	private static final int MENU_CONTEXT_PLAY = 0;
    private static final int MENU_CONTEXT_LEADER_BOARD = 1;

	private static final int MENU_CONTEXT_RESET = 2;
	private static final int MENU_CONTEXT_DELETE = 3;
	private static final int MENU_CONTEXT_MY_RESULTS = 4;

    public static final int MENU_RESET_ALL = 1;

    /**
     * Managed dialog ids shared by showDialog, onCreateDialog and onPrepareDialog.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 1;
    public static final int DIALOG_DOWNLOAD_SUCCESS = 2;
    public static final int DIALOG_DOWNLOAD_ERROR = 3;
    /**
     * Pack download in progress, if any; kept across rotations and read by the success dialog for
     * the loaded count.
     */
    private DownloadPackTask downloadPackTask;
    /**
     * Set once the progress dialog has been shown, so onTaskComplite dismisses it only when it
     * exists.
     */
    private boolean isProgressDialogShown = false;

    private LocalyticsSession localyticsSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.puzzles);

        puzzlesListView = (ListView) this.findViewById(R.id.puzzles);

        Intent intent = this.getIntent();

        // Without data, the activity lists every puzzle under the content URI. A link whose first
        // path segment is puzzlespack is also replaced by that URI, after its value is kept for
        // the download, so the query below runs against the puzzle list and not the link.
        if(intent.getData() == null){
            intent.setData(Nonograms.CONTENT_URI);
        }else if("puzzlespack".equals(intent.getData().getPathSegments().get(0))) {
            Uri data = intent.getData();
            intent.setData(Nonograms.CONTENT_URI);

            // A link that does not parse as a URL is dropped silently, leaving no task and no
            // dialog.
            try {
                URL puzzlePackURL = new URL(data.toString());

                downloadPackTask = new DownloadPackTask(this);

                downloadPackTask.execute(puzzlePackURL);

            } catch (MalformedURLException e) {
                //Ignore
            }
        }

// Perform a managed query. The Activity will handle closing and requerying the cursor
// when needed.
        Cursor cursor = managedQuery(getIntent().getData(), PROJECTION, null, null, null);

// Used to map puzzle entries from the database to views
        SimpleCursorAdapter adapter = new MySimpleCursorAdapter(this, R.layout.puzzles_item_layout, cursor,
                new String[] {"title", "preview", "status", "duration", "modified"},
                new int[] {R.id.PuzzleTitle, R.id.PuzzlePreview, R.id.PuzzleStatus, R.id.PuzzleDuration, R.id.PuzzleLastPlayed});
        // The activity is its own ViewBinder; setViewValue formats every bound column except
        // title, which falls back to the adapter's default text binding.
        adapter.setViewBinder(this);
        puzzlesListView.setAdapter(adapter);

// Inform the list we provide context menus for items
        registerForContextMenu(puzzlesListView);
        puzzlesListView.setOnItemClickListener(mOnClickListener);

        Button downloadButton = (Button) findViewById(R.id.download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://puzzles.example"));

                startActivity(intent);
            }
        });

        // After a configuration change, the task handed over by onRetainNonConfigurationInstance
        // is reattached to this activity.
        Object o = getLastNonConfigurationInstance();
        if(o instanceof DownloadPackTask){
            downloadPackTask = (DownloadPackTask) o;
            downloadPackTask.setContext(this);
        }

        // The session is opened here and again in each onResume, and closed in each onPause.
        localyticsSession = new LocalyticsSession(getApplicationContext(), Main.LOCALITICS_ID);
        localyticsSession.open();
        localyticsSession.upload();
    }

    @Override
    protected void onPause() {
        localyticsSession.close();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        localyticsSession.open();
    }

    private AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onListItemClick((ListView)parent, view, position, id);
        }
    };


    /**
     * Example: clicking the row with id 7 starts ACTION_EDIT on the list URI with 7 appended, the
     * same intent as the Play context item.
     */
    protected void onListItemClick(ListView l, View v, int position, long id) {

// Constructs a new URI from the incoming URI and the row ID
        Uri uri = ContentUris.withAppendedId(getIntent().getData(), id);

        String action = Intent.ACTION_EDIT;

// Creates a new Intent to play the puzzle
        Intent intent = new Intent(action, uri);

        startActivity(intent);
    }

    /**
     * Returning true tells the adapter the view is bound; false leaves the column to the default
     * binding.
     */
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        switch (view.getId()){
            case R.id.PuzzlePreview:{
                byte[] blob = cursor.getBlob(columnIndex);
                // A null or empty blob clears the image, since list rows are recycled and could
                // still show another puzzle's preview.
                if(blob != null && blob.length > 0){
                    Bitmap bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
                    ((ImageView)view).setImageBitmap(bitmap);
                }else{
                    ((ImageView)view).setImageBitmap(null);
                }
                return true;
            }
            case R.id.PuzzleStatus:{
                int status = cursor.getInt(columnIndex);
                final int resId;
                // Any status other than playing or solved, including unknown values, shows as new.
                if(status == LevelsProvider.PUZZLE_STATUS_PLAYING){
                    resId = R.string.puzzle_status_playing;
                }else if(status == LevelsProvider.PUZZLE_STATUS_SOLVED){
                    resId = R.string.puzzle_status_solved;
                }else{
                    resId = R.string.puzzle_status_new;
                }
                ((TextView)view).setText(resId);
                return true;
            }
            case R.id.PuzzleDuration:{
                int duration = cursor.getInt(columnIndex);
                String durationStr;
                // Duration is in milliseconds; for example, 125000 becomes 125 seconds and is
                // shown as 02:05. Zero or less shows nothing.
                if(duration > 0){
                    durationStr = DateUtils.formatElapsedTime(duration / 1000);
                }else{
                    durationStr = "";
                }
                ((TextView)view).setText(durationStr);
                return true;
            }
            case R.id.PuzzleLastPlayed:{
                long lastPlayed = cursor.getLong(columnIndex);
                // The modified column is a time in milliseconds; zero or less leaves the text
                // empty.
                if(lastPlayed > 0){
                    int flags = DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_SHOW_YEAR
                            | DateUtils.FORMAT_ABBREV_ALL;
                    String datetime = DateUtils.formatDateTime(this, lastPlayed, flags);
                    String lastPlayedStr = getResources().getString(R.string.puzzle_last_played, datetime);
                    ((TextView)view).setText(lastPlayedStr);
                }else{
                    ((TextView)view).setText("");
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
        super.onCreateContextMenu(menu, v, menuInfo);

		menu.add(0, MENU_CONTEXT_PLAY, 0, R.string.menu_context_play);
        menu.add(0, MENU_CONTEXT_LEADER_BOARD, 0, R.string.menu_context_leaderboard);
        menu.add(0, MENU_CONTEXT_MY_RESULTS, 0, R.string.menu_context_my_results);
		menu.add(0, MENU_CONTEXT_RESET, 0, R.string.menu_context_reset);
		menu.add(0, MENU_CONTEXT_DELETE, 0, R.string.menu_context_delete);
    }

	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
        // info.id is the _id of the long-pressed row, as supplied by the cursor adapter.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();

        // Appends the selected puzzle's ID to the URI sent with the incoming Intent.
		Uri puzzleUri = ContentUris.withAppendedId(getIntent().getData(), info.id);

		switch (menuItem.getItemId()) {
		case MENU_CONTEXT_PLAY:
            startActivity(new Intent(Intent.ACTION_EDIT, puzzleUri));
            return true;
        case MENU_CONTEXT_LEADER_BOARD:
            Intent intent = new Intent(this, LeaderboardsScreenActivity.class);
            // The puzzle id is narrowed to int and passed as the mode extra of the leaderboard
            // screen.
            intent.putExtra("mode", (int) info.id);
            startActivity(intent);
            return true;
		case MENU_CONTEXT_DELETE:
			ContentResolver cr = getContentResolver();
			cr.delete(puzzleUri, null, null);
			return true;
		case MENU_CONTEXT_RESET:
			// Only the status column is written, so the puzzle shows as new again.
			ContentValues values = new ContentValues();
			values.put("status", LevelsProvider.PUZZLE_STATUS_NEW);
			cr = getContentResolver();
			cr.update(puzzleUri, values, null, null);
			break;
		case MENU_CONTEXT_MY_RESULTS:
            Intent i = new Intent(this, Result.class)
                    .setData(puzzleUri);
            startActivity(i);
			break;
		default:
			return super.onContextItemSelected(menuItem);
		}
		return true;
	}

    @Override
    protected Dialog onCreateDialog(int id) {
        // The progress dialog cannot be cancelled, so it stays until onTaskComplite dismisses it.
        if (id == DIALOG_DOWNLOAD_PROGRESS) {
            ProgressDialog progressDialog = new ProgressDialog(this);

            progressDialog.setMessage(getResources().getString(R.string.download_progress));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);

            return progressDialog;
        }else{
            // Managed dialogs are built once per id and then reused, so the success message is
            // fixed when that dialog is first shown.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            if(id == DIALOG_DOWNLOAD_SUCCESS){
                builder.setTitle(R.string.download_success_title);

                Integer puzzlesWereLoaded;
                try {
                    // get() blocks until the task has a result; an interrupted or failed task, or
                    // no task at all, shows -1 as the count.
                    puzzlesWereLoaded = downloadPackTask != null ? downloadPackTask.get() : null;
                } catch (InterruptedException e) {
                    puzzlesWereLoaded = null;
                } catch (ExecutionException e) {
                    puzzlesWereLoaded = null;
                }

                String message = getString(R.string.download_success_message, puzzlesWereLoaded != null ? puzzlesWereLoaded : -1);

                builder.setMessage(message);
            }else if(id == DIALOG_DOWNLOAD_ERROR){
                builder.setTitle(R.string.download_error_title);
                builder.setMessage(R.string.download_error_message);
            }

            builder.setPositiveButton(R.string.download_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            return builder.create();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem reset = menu.add(Menu.NONE, MENU_RESET_ALL, Menu.NONE, R.string.menu_reset_all);
        reset.setIcon(R.drawable.start);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // A null selection updates every row under the content URI, setting each puzzle's
            // status to new.
            case MENU_RESET_ALL:
                ContentValues values = new ContentValues();
                values.put("status", LevelsProvider.PUZZLE_STATUS_NEW);
                ContentResolver cr = getContentResolver();
                cr.update(Nonograms.CONTENT_URI, values, null, null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Detaches the task from this activity before it goes away; the new instance reattaches it
        // in onCreate.
        if(downloadPackTask != null)
            downloadPackTask.setContext(null);
        return downloadPackTask;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if(id == DIALOG_DOWNLOAD_PROGRESS){
            isProgressDialogShown = true;
        }
    }

    /**
     * Receives the number of puzzles loaded; null or a negative count shows the error dialog, and
     * nothing is shown once the activity is finishing. dismissDialog throws for an id that was
     * never shown, which is why the flag is checked first.
     */
    public void onTaskComplite(Integer puzzlesWereLoaded) {
        if(!isFinishing()){
            if(isProgressDialogShown)
                dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            if(puzzlesWereLoaded == null || puzzlesWereLoaded < 0)
                showDialog(DIALOG_DOWNLOAD_ERROR);
            else
                showDialog(DIALOG_DOWNLOAD_SUCCESS);
        }
    }

}
