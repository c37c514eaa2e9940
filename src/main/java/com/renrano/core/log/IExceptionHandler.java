/*
 * Extends the thread uncaught-exception hook with methods to handle caught failures and send logs.
 */
package com.renrano.core.log;

public interface IExceptionHandler extends Thread.UncaughtExceptionHandler {
    void uncaughtException(Thread thread, Throwable throwable);

    void handleException(Object service, Throwable causeThrowable, String resultObjectLog);

    void sendLog();
}
