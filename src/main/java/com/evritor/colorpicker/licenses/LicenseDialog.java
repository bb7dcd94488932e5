/*
 * Shows a modal message with a single OK button over the given activity, styled with the platform
 * Theme_Dialog, and runs okListener when OK is tapped.
 */
package com.evritor.colorpicker.licenses;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class LicenseDialog {

    public static void showMessageOKCancel(String message, Activity activity, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity, android.R.style.Theme_Dialog)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .create()
                .show();
    }

}
