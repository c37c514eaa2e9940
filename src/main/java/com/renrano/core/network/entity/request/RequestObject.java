package com.renrano.core.network.entity.request;

/**
 * Abstract serializable object for use by all complex valued request objects.
 */
public abstract class RequestObject {

    /**
     * Subclasses call this implicitly. It sets nothing and adds no JSON keys.
     */
    public RequestObject() { }

}
