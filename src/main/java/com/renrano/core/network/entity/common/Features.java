package com.renrano.core.network.entity.common;

import java.io.Serializable;

/**
 * A feature flag in the gateway's feature list (GetFeaturesResult); no field of it is read.
 */
public class Features implements Serializable {
}
