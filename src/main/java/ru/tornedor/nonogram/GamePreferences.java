/*
 * Shows the settings screen from R.xml.preferences and wires four entries. The background entry
 * opens the system image picker; the picked picture is turned into a file path and stored under
 * the background key, which Game reads. The whatsnew entry shows the release notes dialog, the
 * profile entry opens the Scoreloop profile screen, and toggling statistics sends a Localytics
 * event. The Localytics session is opened in onCreate and onResume and closed in onPause.
 */
package ru.tornedor.nonogram;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.Localytics.android.LocalyticsSession;
import com.scoreloop.client.android.ui.ProfileScreenActivity;

import java.util.HashMap;
import java.util.Map;

public class GamePreferences extends PreferenceActivity {
	private LocalyticsSession localyticsSession;
	private String TAG_STATISTICS_TOGGLE = "Statistics"; //Each tag corresponds to one event. You can have multiple attributes.
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
                                
        // If the XML has no such key, a detached Preference takes the listener, so no null check
        // is needed below, but that listener can never be clicked.
        Preference customPref = findPreference("background");
        if (customPref == null){
        	customPref = new Preference(this.getBaseContext());
        }    
        
        customPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        	
        	public boolean onPreferenceClick(Preference preference) {
        		Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        		// Request code 1 is the value onActivityResult checks for the picked image.
        		startActivityForResult(i, 1);
        		
        		return true;
        	}
        });
        
    	Preference sharePref = findPreference("whatsnew");
        if (sharePref == null){
        	sharePref = new Preference(this.getBaseContext());
        }
        
        sharePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        	
        	public boolean onPreferenceClick(Preference preference) {
        		GamePreferences.this.showDialog(Main.DIALOG_WHATSNEW);
				
        		return true;
        	}
        });
        
    	Preference profilePref = findPreference("profile");
        if (profilePref == null){
        	profilePref = new Preference(this.getBaseContext());
        }
        
        profilePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        	
        	public boolean onPreferenceClick(Preference preference) {
        		startActivity(new Intent(GamePreferences.this, ProfileScreenActivity.class));
        		
        		return true;
        	}
        });       
        
        // This entry has no fallback like those above, so the XML must define a checkbox with the
        // statistics key.
        CheckBoxPreference statisticsPreference = (CheckBoxPreference)findPreference("statistics");
        statisticsPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Map<String, String> values = new HashMap<String, String>();
                // The new checkbox value is sent as text, for example "true" or "false".
                values.put("State", newValue == null ? "null" : newValue.toString());
                localyticsSession.tagEvent(TAG_STATISTICS_TOGGLE, values);
                return true;
            }
        });
         
        // The session is created after the listeners are set; they run only on user clicks, by
        // which point the session exists.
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
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	
    AlertDialog alertDialog =  null;
   
    	if( Main.DIALOG_WHATSNEW == id )
    	{
    	   AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	   
    	   builder.setTitle( R.string.what_is_new_title);
    	   builder.setIcon( android.R.drawable.ic_dialog_info);
    	   builder.setMessage( R.string.what_is_new );
    	     
    	     builder.setPositiveButton(R.string.what_is_new_ok, new AlertDialog.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
					   SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					   SharedPreferences.Editor edit = prefs.edit();
					   
					   // Storing the current version code stops Main from showing this dialog
					   // again on its next resume.
					   edit.putInt(Main.INSTALLED_VERSION, Main.getVersionCode(GamePreferences.this)).commit();

					   dialog.dismiss();
    				}
    	     });
    	     
    	  alertDialog = builder.create();
    	   
    	}
    
    	
    	return alertDialog;
    	
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	   super.onActivityResult(requestCode, resultCode, data);
	   
	   // A cancelled pick returns a result other than RESULT_OK and leaves the stored background
	   // unchanged.
	   if(requestCode == 1) {
	      if(resultCode == RESULT_OK){
			Uri selectedImage = data.getData();
			
			Preference bgPref = findPreference("background");
			
			SharedPreferences.Editor editor = bgPref.getEditor();
	        // When the image has no DATA row or column, null is passed as the path; Game checks
	        // for null and uses the bundled background.
	        editor.putString(bgPref.getKey(), getRealPathFromURI(selectedImage) );
	        editor.commit();
			
	      }
	   }
	}
	
	/**
	 * Reads the file path from the media DATA column of the first row; the column is needed
	 * because Game opens the image as a file. Returns null when there is no such row or column.
	 */
	public String getRealPathFromURI(Uri contentUri) {
	    String[] proj = { MediaStore.Images.Media.DATA };
	    Cursor cursor = managedQuery(contentUri, proj, null, null, null);
	    int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	    if (column_index < 0 || !cursor.moveToFirst())
	        return null;
	    return cursor.getString(column_index);
	}
}
