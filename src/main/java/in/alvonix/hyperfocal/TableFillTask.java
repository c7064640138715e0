/*
 * Builds the hyperfocal table one row per run, reposting activity.refreshTask on activity.handler
 * after 50 ms until row lastIndex is done, which keeps the UI thread free between rows. Progress
 * lives in TableActivity: scrollRow is the next f-number row and scrollCounter the cell being
 * filled. Each row holds an f-number label, a one-pixel divider, then one cell per zoom step or
 * per prime lens row in lensCursor. Each value cell carries a descriptive tag and uses the
 * activity as click listener. After the last row, a row of one-pixel lines closes the table.
 */
package in.alvonix.hyperfocal;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

class TableFillTask implements Runnable
{
	final TableActivity activity;

	TableFillTask( TableActivity act )
	{
		activity = act;
	}
	
	@Override
	public void run()
	{
		// Past lastIndex no data row is added, but scrollRow still advances and the closing row
		// below is still appended.
		if (activity.scrollRow <= activity.lastIndex)
		{
			final TableRow tableRow = new TableRow( activity );
			
			tableRow.setLayoutParams(
				new LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT
				) );

			activity.scrollCounter = 0;
			// Two extra cells for the label and the divider, e.g. 5 zoom steps give 7 cells.
			final int len = (activity.zoomMode ? activity.stepCount + 2 : activity.lensCursor.getCount() + 2);
			
			for ( ; activity.scrollCounter < len; activity.scrollCounter++)
			{
				// new TextView with set properties
				final TextView textView = new TextView(activity);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
				textView.setGravity(Gravity.CENTER);

				if (activity.scrollCounter == 0)
				{
					textView.setPadding(activity.horizontalPadding, activity.verticalPadding, activity.rightPadding,
							activity.verticalPadding);
					textView.setTextColor(0xFF002850);
					textView.setBackgroundColor(0x20404040);
					textView.setText( FStopTables.fNumberLabels[ activity.fNumberType ][ activity.scrollRow ] );
					tableRow.addView( textView );
				}
				else if (activity.scrollCounter == 1)
				{
					textView.setBackgroundColor(0x50202020);
					tableRow.addView( textView, new LayoutParams( 1, LayoutParams.FILL_PARENT ) );
				}
				else
				{
					textView.setPadding(activity.horizontalPadding, activity.verticalPadding, activity.rightPadding,
							activity.verticalPadding);
					textView.setTextColor(0xFF404040);

					if (activity.zoomMode)
					{
						// Zoom focal length for this column is lensMin + (scrollCounter - 2) *
						// lensStep, e.g. cell 4 with lensMin 18 and lensStep 9.25 gives 36.5 mm.
						String val = MainActivity.DISTANCE_FORMAT.format(activity.hyperfocalDistance(
								activity.scrollRow, activity.lensMin + (activity.scrollCounter - 2) * activity.lensStep)) + " "
								+ MainActivity.UNIT_SYMBOLS[activity.distUnit];
						
						textView.setText(val);
						val = MainActivity.DISTANCE_FORMAT.format( activity.lensMin
								+ (activity.scrollCounter - 2) * activity.lensStep ) + " mm, "
								+ FStopTables.fNumberLabels[ activity.fNumberType ][ activity.scrollRow ]
								+ ", HFD: " + val;
						
						// The tag joins lens, f-number label and distance, e.g. "36.5 mm, <label>,
						// HFD: <distance>", for the click listener to read.
						textView.setTag(val);
					}
					else
					{
						// Cells start at index 2, so cell 2 reads cursor row 0.
						activity.lensCursor.moveToPosition( activity.scrollCounter - 2 );
						String val = MainActivity.DISTANCE_FORMAT.format( activity.hyperfocalDistance(
								activity.scrollRow, activity.lensCursor.getInt( activity.focalColumn ) ) )
								+ " " + MainActivity.UNIT_SYMBOLS[activity.distUnit];
						
						textView.setText(val);
						val = activity.lensCursor.getInt( activity.focalColumn )
								+ " mm, "
								+ FStopTables.fNumberLabels[ activity.fNumberType ][ activity.scrollRow ]
								+ ", HFD: " + val;
						
						textView.setTag(val);
					}

					textView.setBackgroundResource( R.drawable.bbg_mix );
					textView.setOnClickListener( activity );
					tableRow.addView( textView );
				}
			}
			activity.tableLayout.addView( tableRow );
		}
		activity.scrollRow++;

		// Removing any pending copy before reposting keeps only one fill step queued.
		activity.handler.removeCallbacks( activity.refreshTask );
		if (activity.scrollRow > activity.lastIndex)
		{
			// add last row

			final TableRow tableRow = new TableRow( activity );
			tableRow.setLayoutParams(
					new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT
					) );

			activity.scrollCounter = 0;
			final int len = activity.zoomMode ? activity.stepCount + 2 : activity.lensCursor.getCount() + 2;

			for ( ; activity.scrollCounter < len; activity.scrollCounter++ )
			{
				TextView textView = new TextView(activity);
				textView.setBackgroundColor(0x50202020);
				// Each line spans its column and is one pixel high, drawing the bottom border.
				tableRow.addView( textView, new LayoutParams( LayoutParams.FILL_PARENT, 1 ) );
			}
			activity.tableLayout.addView( tableRow );
		}
		else
		{
			activity.handler.postDelayed(activity.refreshTask, 50);
		}
	}
}
