package com.gun0912.tedpicker.util;

import android.content.Context;

import java.util.ArrayList;

/**
 * Told the ids of the projects ticked in the project dialog.
 */
public interface PojectIDS {
    void onAction(Context context, ArrayList<String> list, Object item);
}
