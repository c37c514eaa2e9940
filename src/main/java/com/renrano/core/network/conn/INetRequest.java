/*
 * Contract for a one-shot sender that NetworkManager creates by reflection for each call, so
 * implementations need an accessible no-argument constructor; they post to the address and report
 * the parsed result to the optional callback.
 */
package com.renrano.core.network.conn;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renrano.core.log.IExceptionHandler;
import com.renrano.core.network.entity.request.RequestObject;
import com.renrano.core.network.entity.result.ResultObject;

public interface INetRequest {
    void setExceptionHandler(IExceptionHandler exceptionHandler);
    void send(String requestAddress, @NonNull RequestObject requestObject, @NonNull Class<? extends ResultObject> resultType, @Nullable INetCallback callback);
}
