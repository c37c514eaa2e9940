/*
 * Enum with a single constant, RESPONSEERROR, and no other state.
 */
package com.renrano.core.network.entity.common;

public enum ErrorResponse
{
    RESPONSEERROR;

    private ErrorResponse()
    {
    }
}
