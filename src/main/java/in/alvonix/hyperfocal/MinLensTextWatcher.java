/*
 * Keeps the minimum seek bar and the range hint in step with the minimum lens field as it is
 * typed. It parses both fields, moves the bar, and writes a selection, a range error or a parse
 * error into lensInfoText. The stored range is never changed here.
 */
package in.alvonix.hyperfocal;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

// min & max text watchers
class MinLensTextWatcher implements TextWatcher {
    final MainActivity activity;

    MinLensTextWatcher(MainActivity act) {
        activity = act;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        try {
            // Both fields are parsed on every change, so a blank or partial entry throws and shows
            // the invalid-range message.
            int min = Integer.valueOf(
                    activity.lensMinEdit.getText().toString().trim()
            );
            // The bar moves before the maximum is parsed, so it follows a valid minimum even when
            // the maximum field is bad; the seek listener ignores this non-user change.
            activity.lensMinSeek.setProgress(min - 2);

            int max = Integer.valueOf(
                    activity.lensMaxEdit.getText().toString().trim()
            );

            if (min < 2 || min > 500 || max < 2 || max > 500) {
                activity.lensInfoText.setText(
                        Html.fromHtml(
                                "<i>Error: outside range [2-500] </i>"
                        ));
            } else {
                // Example: min 24 and max 70 show "selected: 24 - 70 mm"; min 600 shows the
                // out-of-range error before the order is checked.
                if (min < max) {
                    activity.lensInfoText.setText(
                            "selected: " + min + " - " + max + " mm "
                    );
                } else {
                    activity.lensInfoText.setText(
                            Html.fromHtml("<i>Error: min >= max </i>")
                    );
                }
            }
        } catch (Exception ex) {
            activity.lensInfoText.setText(
                    Html.fromHtml("<i>invalid range </i>")
            );
        }
    }

}
