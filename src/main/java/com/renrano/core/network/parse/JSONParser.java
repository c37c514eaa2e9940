/*
 * Gson-backed IParser that holds no state of its own and builds a fresh Gson instance for each
 * call.
 */
package com.renrano.core.network.parse;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.renrano.core.network.entity.request.RequestObject;
import com.renrano.core.network.entity.result.ResultObject;

public class JSONParser implements IParser {
    @Override
    public ResultObject deserialize(@NonNull String data, @NonNull Class<? extends ResultObject> clazz) {
        // Gson throws on malformed text, and fields whose keys are missing from the text keep
        // their default values.
        return new Gson().fromJson(data, clazz);
    }

    @Override
    public String serialize(@NonNull RequestObject object) {
        // Every public field of the request object is written out, under its SerializedName key
        // where one is given.
        return new Gson().toJson(object);
    }
}
