/*
 * Stand-in for the AWS Android SDK (Cognito credentials, IoT MQTT), a cloud service: an in-process
 * MQTT broker that delivers what is published to the subscribers of the same topic.
 */
package com.amazonaws.services.iot;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;

public class AWSIotClient {

    private Region region;

    public AWSIotClient(CognitoCachingCredentialsProvider credentials) {
    }

    public void setRegion(Region region) {
        this.region = region;
    }
}
