package com.renrano.core.network.entity.result;

/**
 * Any results from the network must be added here
 */
public abstract class ResultObject {

    /**
     * Serializable subclasses need this accessible no-arg constructor for Java deserialization.
     */
    public ResultObject() {
    }
}
