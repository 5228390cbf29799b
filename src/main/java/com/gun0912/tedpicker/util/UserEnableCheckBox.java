package com.gun0912.tedpicker.util;

import java.util.ArrayList;

/**
 * Told the project ids of a user whose projects are to be shown.
 */
public interface UserEnableCheckBox {
    Void OnClickFun(ArrayList<String> list, Object item);
}
