/*
 * Wraps an ErrorResponse as a ResultObject, built through its constructor; the field has no
 * SerializedName annotation.
 */
package com.renrano.core.network.entity.result;

import com.renrano.core.network.entity.common.ErrorResponse;

public class ResponseOnError extends ResultObject {

    public ErrorResponse response;

    public ResponseOnError(ErrorResponse response) {
        super();
        this.response = response;
    }
}
