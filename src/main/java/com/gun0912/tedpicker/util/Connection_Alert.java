/*
 * Shows a fixed "No Internet Connection" dialog with an OK button that only closes it, in the
 * caller's Context.
 */
package com.gun0912.tedpicker.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Tells the user that there is no network connection.
 */
public class Connection_Alert {

    public void NetConnection(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
