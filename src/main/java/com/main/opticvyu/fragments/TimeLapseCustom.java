package com.main.opticvyu.fragments;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the current camera's custom time-lapse video; the backend sends a plain text marker in its
 * place when there is none.
 */
public class TimeLapseCustom extends TimeLapse {

    @Override
    protected String Video(JSONObject success) throws JSONException {
        return new JSONObject(success.getString("custom_timelapse")).getString("url");
    }
}
