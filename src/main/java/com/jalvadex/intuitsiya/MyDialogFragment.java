/*
 * Builds a two-button confirmation dialog whose positive answer is passed on by calling back into
 * the activity that is showing it.
 */
package com.jalvadex.intuitsiya;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Asks whether to delete the best scores. OK hands on to MainActivity.okClicked(), cancel only
 * closes the dialog.
 */
public class MyDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_title)
                .setMessage(R.string.delete_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    // The cast means this dialog may only be shown from MainActivity; shown from
                    // any other activity, pressing OK throws ClassCastException.
                    public void onClick(DialogInterface dialog, int id) {
                        ((MainActivity) getActivity()).okClicked();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
