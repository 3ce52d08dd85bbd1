/*
 * Application entry that sets up crash reporting and the Scoreloop client before any activity
 * runs, and tears Scoreloop down in onTerminate.
 */
package ru.tornedor.nonogram;

import android.app.Application;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash reports are announced by a status bar notification; the dialog strings are used by the
 * screen that the notification opens.
 */
@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY", mode = ReportingInteractionMode.NOTIFICATION, 
		resNotifTickerText = R.string.crash_notif_ticker_text,
		resNotifTitle = R.string.crash_notif_title,
		resNotifText = R.string.crash_notif_text,
		resNotifIcon = android.R.drawable.stat_notify_error,
		resDialogText = R.string.crash_dialog_text,
		resDialogIcon = android.R.drawable.ic_dialog_info,
		resDialogTitle = R.string.crash_dialog_title,
		resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
		resDialogOkToast = R.string.crash_dialog_ok_toast
   )
		
public class NonogramApplication extends Application {
	private String GAME_ID = "YOUR_SCORELOOP_GAME_ID";
	private String GAME_SECRET = "YOUR_SCORELOOP_GAME_SECRET";
	
	@Override
	public void onCreate() {
			
		// ACRA is initialised before super.onCreate, so crashes during the rest of start-up are
		// caught.
		ACRA.init(this);
		
		super.onCreate();
		ScoreloopManagerSingleton.init(this, GAME_SECRET);
	}
	
	@Override
    public void onTerminate()
    {
        // Android calls onTerminate only in emulated processes, so on real devices Scoreloop is
        // not destroyed here.
        super.onTerminate();

        ScoreloopManagerSingleton.destroy();
    }
}
