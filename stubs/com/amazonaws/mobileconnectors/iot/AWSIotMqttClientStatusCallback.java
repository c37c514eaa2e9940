/*
 * Stand-in for the AWS Android SDK (Cognito credentials, IoT MQTT), a cloud service: an in-process
 * MQTT broker that delivers what is published to the subscribers of the same topic.
 */
package com.amazonaws.mobileconnectors.iot;

public interface AWSIotMqttClientStatusCallback {

    enum AWSIotMqttClientStatus {
        Connecting, Connected, Reconnecting, ConnectionLost
    }

    void onStatusChanged(AWSIotMqttClientStatus status, Throwable throwable);
}
