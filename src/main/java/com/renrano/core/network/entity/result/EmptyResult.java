/*
 * Result type with no fields, so Gson skips every key in the body.
 */
package com.renrano.core.network.entity.result;

public class EmptyResult extends ResultObject {
}
