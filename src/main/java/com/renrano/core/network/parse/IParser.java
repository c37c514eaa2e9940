/*
 * Contract for turning response text into a ResultObject of a requested subclass and for turning a
 * RequestObject into text.
 */
package com.renrano.core.network.parse;

import android.support.annotation.NonNull;

import com.renrano.core.network.entity.request.RequestObject;
import com.renrano.core.network.entity.result.ResultObject;

public interface IParser {

    /**
     * The clazz argument picks which ResultObject subclass the text is mapped onto.
     */
    ResultObject deserialize(@NonNull String data, @NonNull Class<? extends ResultObject> clazz);

    String serialize(@NonNull RequestObject object);
}
