/*
 * Starting screen with three buttons: the puzzle list, preferences and an about dialog. On every
 * resume it compares the app's version code with the one stored under installedVersion and shows
 * the what's new dialog while they differ; confirming the dialog stores the current code. A
 * Localytics session is opened on create and resume and closed on pause.
 */
package ru.tornedor.nonogram;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.Localytics.android.LocalyticsSession;

/**
 * Nonogram puzzle game activity with default starter menu
 */
public class Main extends Activity implements View.OnClickListener {

	/**
	 * App key passed to the LocalyticsSession of each activity here.
	 */
	public static final String LOCALITICS_ID = "YOUR_LOCALYTICS_APP_KEY";
	public static final String INSTALLED_VERSION = "installedVersion";

	/**
	 * Dialog ids for showDialog; GamePreferences reuses DIALOG_WHATSNEW for its own copy of this
	 * dialog.
	 */
	public static final int DIALOG_WHATSNEW = 1;
	public static final int DIALOG_ABOUT = 2;

	private LocalyticsSession localyticsSession;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		findViewById(R.id.PuzzlesButton).setOnClickListener(this);
		findViewById(R.id.PrefsButton).setOnClickListener(this);
		findViewById(R.id.AboutButton).setOnClickListener(this);

		localyticsSession = new LocalyticsSession(getApplicationContext(),
				Main.LOCALITICS_ID);
		localyticsSession.open();
		localyticsSession.upload();
	}

	@Override
	protected void onPause() {
		localyticsSession.close();
		super.onPause();
	}

	/**
	 * Returns 0 when the package lookup fails; this still differs from the -1 default used in
	 * onResume, so the dialog is shown once in that case too.
	 */
	public static int getVersionCode(Context context) {
		int v = 0;
		try {
			v = context.getPackageManager().getPackageInfo(
					context.getPackageName(),
					PackageManager.GET_META_DATA).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return v;
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Dialog dialog;

		switch (id) {
		case DIALOG_WHATSNEW:
			builder.setTitle(R.string.what_is_new_title);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setMessage(R.string.what_is_new);

			builder.setPositiveButton(R.string.what_is_new_ok,
					new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences prefs = PreferenceManager
									.getDefaultSharedPreferences(Main.this
											.getApplicationContext());
							SharedPreferences.Editor edit = prefs.edit();

							// Storing the current code makes the check in onResume match, so the
							// dialog stops appearing until the version code changes.
							edit
									.putInt(INSTALLED_VERSION,
											getVersionCode(Main.this)).commit();

							dialog.dismiss();
						}
					});

			dialog = builder.create();
			break;

		case DIALOG_ABOUT:
			builder.setTitle(R.string.about_title).setMessage(
					R.string.about_content);

			builder.setPositiveButton(R.string.about_back,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			dialog = builder.create();

			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onResume() {
		super.onResume();
		localyticsSession.open();

		int vCode = getVersionCode(this);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this.getApplicationContext());
		// A missing key reads as -1, so a first launch always shows the dialog.
		if (prefs.getInt(INSTALLED_VERSION, -1) != vCode) {
			showDialog(DIALOG_WHATSNEW);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.PuzzlesButton: {
			// Launch puzzles screen
			Intent puzzlesI = new Intent(this, Puzzles.class);

			startActivity(puzzlesI);
			break;
		}
		case R.id.PrefsButton:
			Intent i = new Intent(this, GamePreferences.class);
			startActivity(i);
			break;
		case R.id.AboutButton:
			showDialog(DIALOG_ABOUT);
			break;

		default:
		}
	}
}
