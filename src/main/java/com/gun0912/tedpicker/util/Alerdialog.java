/*
 * Builds and shows a dialog with the caller's title and message and one OK button, whose null
 * listener means a tap only closes the dialog.
 */
package com.gun0912.tedpicker.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a server's answer in an alert dialog.
 */
public class Alerdialog {

    public void netAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
