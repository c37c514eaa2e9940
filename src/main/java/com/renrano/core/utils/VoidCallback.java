/*
 * Callback with no arguments, run when a marker animation finishes.
 */
package com.renrano.core.utils;

public interface VoidCallback {
    void onCallback();
}
