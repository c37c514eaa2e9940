/*
 * Base receiver that sends reported exceptions to a per-instance handler, or else to a class-wide
 * default. Setting either handler also installs it as the thread default uncaught-exception
 * handler. Its onReceive does nothing.
 */
package com.renrano.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.renrano.core.log.IExceptionHandler;

public class BaseBroadcastReceiver extends BroadcastReceiver {
    private IExceptionHandler exceptionHandler;
    private static IExceptionHandler defaultExceptionHandler;

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    protected void handleException(Object sender, Throwable ex, String methodName) {
        // The instance handler takes precedence over the default, and with neither set nothing
        // happens.
        if (exceptionHandler != null)
            exceptionHandler.handleException(sender, ex, methodName);
        else if (defaultExceptionHandler != null)
            defaultExceptionHandler.handleException(sender, ex, methodName);
    }

    public void setExceptionHandler(@NonNull IExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
        // This applies to every thread without its own handler, not only to this receiver.
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
    }

    public static void setDefaultExceptionHandler(@NonNull IExceptionHandler defaultExceptionHandler) {
        BaseBroadcastReceiver.defaultExceptionHandler = defaultExceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
    }
}
