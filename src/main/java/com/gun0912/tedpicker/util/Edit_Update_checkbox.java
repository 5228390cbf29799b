package com.gun0912.tedpicker.util;

import java.util.ArrayList;

/**
 * Told the ids of the projects ticked while a user is edited.
 */
public interface Edit_Update_checkbox {
    void onClick_check(ArrayList<String> list, Object item);
}
