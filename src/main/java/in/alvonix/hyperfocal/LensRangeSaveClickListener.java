/*
 * Validates and applies the lens range typed into the dialog. Both values must parse as integers,
 * lie between 2 and 500, and have min below max. A valid range is stored on the activity, staged
 * in preferences, shown in the lens settings label and applied to the lens list before the dialog
 * closes. Any failure shows a toast and leaves the dialog open.
 */
package in.alvonix.hyperfocal;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

class LensRangeSaveClickListener implements View.OnClickListener {
    final LensRangeDialogShowListener parent;
    private final AlertDialog dialog;

    LensRangeSaveClickListener(LensRangeDialogShowListener parent, AlertDialog diag) {
        this.parent = parent;
        dialog = diag;
    }

    public void onClick(View view) {
        try {
            // Integer.valueOf throws on empty or non-numeric text, which goes to the catch and
            // shows the generic message.
            int min = Integer.valueOf(
                parent.activity.lensMinEdit.getText().toString().trim()
            );
            int max = Integer.valueOf(
                parent.activity.lensMaxEdit.getText().toString().trim()
            );

            // The seek bars start at 2 mm, so progress is the value minus 2; for example, 35 mm is
            // progress 33. This runs for any value that parses, before the range checks.
            parent.activity.lensMinSeek.setProgress(min - 2);
            parent.activity.lensMaxSeek.setProgress(max - 2);

            if (min < 2 || min > 500 || max < 2 || max > 500) {
                Toast.makeText(parent.activity,
                    "Error: outside range [2-500]", Toast.LENGTH_SHORT
                ).show();

            } else {
                // Equal bounds are refused as well as a reversed pair.
                if (min < max) {
                    parent.activity.lensMin = min;
                    parent.activity.lensMax = max;

                    parent.activity.prefsEditor.putInt(
                        "LENS_MIN", parent.activity.lensMin);
                    parent.activity.prefsEditor.putInt(
                        "LENS_MAX", parent.activity.lensMax);

                    // Example: 18 and 55 show a small italic caption above "18-55 mm".
                    parent.activity.lensSettingsText.setText(
                            Html.fromHtml(
                                String.format(
                                    "<small><i>Lens range</i></small><br />%d-%d mm",
                                    parent.activity.lensMin,
                                    parent.activity.lensMax
                                )
                            ));

                    // The adapter is refreshed so the list reflects the new bounds, and the list
                    // is then scrolled to the adapter's selected entry.
                    parent.activity.lensAdapter.notifyDataSetChanged();
                    parent.activity.lensListView.setSelection(
                            parent.activity.lensAdapter.getSelectedIndex());
                    dialog.dismiss();

                } else {
                    Toast.makeText(parent.activity,
                            "invalid range: min >= max",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            Toast.makeText(parent.activity,
                    "invalid lens range", Toast.LENGTH_SHORT).show();
        }
    }
}
