package com.gun0912.tedpicker.util;

/**
 * Live view keeps one of these; nothing calls a member of it.
 */
public class Alert {
}
