/*
 * Wraps a UUID string that is random by default, and an empty value prints as the all-zero UUID
 * form.
 */
package com.renrano.core.utils;

import java.util.UUID;

public class Guid {
    private static final String EMPTY_GUID = new UUID(0, 0).toString();
    private String guid;

    public Guid() {
        guid = UUID.randomUUID().toString();
    }

    public Guid(String value) {
        guid = value;
    }

    @Override
    public String toString() {
        return guid.isEmpty() ? EMPTY_GUID : guid;
    }
}
