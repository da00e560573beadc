/*
 * Builds the help dialog: a title, the rules text and a single OK button.
 */
package com.jalvadex.intuitsiya;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * How to play, opened from the games' menu item action_settings.
 */
public class InstDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // OK is given a null listener, so pressing it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.help_title)
                .setMessage(R.string.help_text)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
