/*
 * Callback that ignores every result, for callers with nothing to do on completion.
 */
package com.renrano.core.network.conn;

import android.support.annotation.NonNull;

import com.renrano.core.network.entity.result.ResultObject;

public class EmptyNetCallback implements INetCallback {
    @Override
    public void onNetTaskComplete(@NonNull ResultObject resultObject) { }
}
