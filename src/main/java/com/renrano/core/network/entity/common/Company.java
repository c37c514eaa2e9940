package com.renrano.core.network.entity.common;

import java.io.Serializable;

/**
 * A company in the gateway's company list (GetCompanyResult); no field of it is read.
 */
public class Company implements Serializable {
}
