/*
 * Reads the c.dat asset, runs its text through TextCipher.decrypt with a key built from six
 * FStopTables.tags entries, and reloads the camera table from the resulting lines while a progress
 * view fills. onPreExecute opens the DbHelper and zeroes the bar on the UI thread. doInBackground
 * runs loadEntries on a worker thread, and each line with two tab-separated parts publishes
 * progress. onPostExecute releases the database and, unless stopped, saves a version flag and
 * closes the activity. stop() can run from another thread, and the volatile cancelled flag it sets
 * ends the read loop.
 */
package in.alvonix.hyperfocal;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.regex.Pattern;

public class DbUpdateTask extends AsyncTask<Void,Void,Void>
{
	final DbUpdateActivity activity;
	
	/**
	 * Number of rows inserted so far; it drives both the progress fraction and the 25-row commit
	 * batches.
	 */
	private int entryCount = 0;
	private volatile boolean cancelled = false;
	/**
	 * Stays true until the first successful insert; finishUpdate uses it to choose the error toast
	 * over the success path.
	 */
	private boolean noEntries = true;
	
	/**
	 * Assigned in onPreExecute, so loadEntries relies on the task being started through execute
	 * rather than called directly.
	 */
	private DbHelper database;
	
	public DbUpdateTask( DbUpdateActivity activity )
	{
		this.activity = activity;
	}
	
	protected Void loadEntries(Void... params)
	{
		BufferedReader reader = null;
		
		BufferedReader actualReader = null;
		
		try
		{
			reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(
					"c.dat")));
			
			// The whole asset is buffered in memory because decrypt takes the full text as one
			// string.
			final StringBuilder stringBuilder = new StringBuilder();
			int nRead;
			char[] buff = new char[1024];
			while( (nRead=reader.read(buff))>0 )
			{
				stringBuilder.append( buff, 0 ,nRead ); 
			}

			actualReader = new BufferedReader( new StringReader( 
					TextCipher.decrypt(
							stringBuilder.toString(),
							new StringBuilder().append(FStopTables.tags[5]).append(FStopTables.tags[2]).append(FStopTables.tags[0]).append(FStopTables.tags[4]).append(FStopTables.tags[1]).append(FStopTables.tags[3]).toString()
					)
			) );
			
			// Existing camera rows are removed before any line is parsed, outside the insert
			// transactions.
			database.clearCameras();
			database.beginTransaction();

			String[] parts, subParts;
			final String tabPattern = Pattern.quote("\t");
			final String resPattern = Pattern.quote("x");
			String line;
			
			// Expected line form is name, tab, then width x height, e.g. "Cam A\t23.6 x 15.7"
			// gives name "Cam A" and dimensions "23.6" and "15.7"; Pattern.quote makes both splits
			// literal.
			while( !cancelled && (line=actualReader.readLine())!=null )
			{
				parts = line.split(tabPattern);
				if( parts.length == 2 )
				{
					subParts = parts[1].trim().split( resPattern );
					if( subParts != null && subParts.length == 2 )
					{
						subParts[0] = subParts[0].trim();
						subParts[1] = subParts[1].trim();
						
						// The parses only validate; the trimmed strings are what get stored, and a
						// non-numeric dimension skips the line without counting it.
						try
						{
							// both dimensions must be numbers
							Float.valueOf( subParts[0] );
							Float.valueOf( subParts[1] );
							database.insertCamera( parts[0].trim(), subParts[0], subParts[1] );
							entryCount++;
							noEntries = false;
						}
						catch(Exception e)
						{
						}

						// At entryCount 25, 50, 75 and so on, the open transaction is committed
						// and a fresh one begun; the check also runs after a skipped line, with
						// entryCount unchanged.
						if( entryCount % 25 == 0 )
						{ // commit in batches of 25
							database.finishTransaction();
							database.beginTransaction();
						}
					}
					publishProgress();
				}
			}
			// Commits the last partial batch, including when the loop ended early through
			// cancellation.
			database.finishTransaction();
		} catch (IOException e)
		{
			// A read failure is only logged and the method returns normally, so finishUpdate still
			// runs and noEntries picks the message.
			e.printStackTrace();
		} finally
		{
			try
			{
				if( actualReader!=null ) actualReader.close();
				if( reader!=null ) reader.close();
			} catch (IOException e) {}
		}
		return null;
	}
	
	/**
	 * Sets the flag first so the worker loop stops at its next line, then commits whatever rows
	 * are pending; errors from that commit are ignored.
	 */
	public void stop()
	{
		cancelled = true;
		if(database!=null)
		{
			try
			{
				database.finishTransaction();
			} catch(Exception e){}
		}
	}
	
	/**
	 * Runs on the UI thread after loadEntries; it releases the reference from DbHelper.open, and
	 * when cancelled it does nothing else.
	 */
	protected void finishUpdate(Void param)
	{
		database.releaseRef();
		
		if(!cancelled)
		{
			if( noEntries )
			{
				Toast.makeText(
	    				activity,
	    				"Error during update process\nPlease re-install app if problem persists",
	    				Toast.LENGTH_LONG ).show();
			}
			else
			{
				// Version 1 is recorded only when at least one camera was inserted.
				activity.editor.putInt( "KEY_CAM_DB_VERSION", 1 );
				activity.editor.commit();
				
				Toast.makeText( activity, "Camera database updated ", Toast.LENGTH_SHORT ).show();
			}
			activity.finish();
		}
		
		super.onPostExecute(param);
	}
	
	protected void updateProgress(Void... values)
	{
		// Fraction of a fixed 291, e.g. 145 entries give about 0.498; more entries push it past 1.
		float val = entryCount / 291.0f;
		activity.progressView.setProgress( val );
		activity.progressView.setMarkerProgress( val );
		
		super.onProgressUpdate( values );
	}
	

	@Override
	protected Void doInBackground(Void... params)
	{
		return loadEntries(params);
	}

	@Override
	protected void onPreExecute() {
		
		// Opened on the UI thread before the background work starts; finishUpdate's releaseRef is
		// its pair.
		database = DbHelper.open( activity.getApplicationContext() );
		
    	activity.progressView.setProgress( 0F );
		activity.progressView.setMarkerProgress( 0F );
		
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result)
	{
		finishUpdate( result );
	}
	
	@Override
	protected void onProgressUpdate(Void... values)
	{
		updateProgress( values );
	}

}
