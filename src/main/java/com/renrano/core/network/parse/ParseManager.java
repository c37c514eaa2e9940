/*
 * Static entry point for parsing: init stores an IParser, and deserialize and serialize forward to
 * it. Both return null on any exception, so a caller cannot tell malformed text, a parser failure
 * and a missing init apart.
 */
package com.renrano.core.network.parse;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renrano.core.log.IExceptionHandler;
import com.renrano.core.network.entity.request.RequestObject;
import com.renrano.core.network.entity.result.ResultObject;

public class ParseManager {

    /**
     * Shared by all callers; it stays null until init runs.
     */
    private static IParser parser;

    private ParseManager() {
    }

    /**
     * Init the parser manager
     * @param implementation parser
     * @param exceptionHandler handler of exceptions
     */
    public static void init(@NonNull final IParser implementation, @NonNull final IExceptionHandler exceptionHandler) {
        // Each call replaces the parser used by every later deserialize and serialize call.
        parser = implementation;
    }

    @Nullable
    public static ResultObject deserialize(@NonNull final String data, @NonNull final Class<? extends ResultObject> clazz) {
        try {
            // Before init, parser is null, so this throws a NullPointerException, which the catch
            // below turns into a null result.
            return parser.deserialize(data, clazz);
        } catch (final Exception e) {
            // Callers must null-check the result before casting it to the requested subclass.
            return null;
        }

    }

    @Nullable
    public static String serialize(@NonNull final RequestObject object) {
        try {
            // Before init, or if the parser throws, null is returned instead of text.
            return parser.serialize(object);
        } catch (final Exception e) {
            return null;
        }
    }


}
