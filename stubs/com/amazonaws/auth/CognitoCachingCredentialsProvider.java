/*
 * Stand-in for the AWS Android SDK (Cognito credentials, IoT MQTT), a cloud service: an in-process
 * MQTT broker that delivers what is published to the subscribers of the same topic.
 */
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {

    private final String identityPoolId;
    private final Regions region;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        this.identityPoolId = identityPoolId;
        this.region = region;
    }

    public String getIdentityPoolId() {
        return identityPoolId;
    }

    public Regions getRegion() {
        return region;
    }
}
