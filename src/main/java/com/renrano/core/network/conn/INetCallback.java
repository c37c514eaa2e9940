/*
 * Receives a network request's non-null result once the request completes.
 */
package com.renrano.core.network.conn;

import android.support.annotation.NonNull;

import com.renrano.core.network.entity.result.ResultObject;

public interface INetCallback {
    void onNetTaskComplete(@NonNull ResultObject resultObject);
}
