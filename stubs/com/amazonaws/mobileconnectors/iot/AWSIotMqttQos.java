/*
 * Stand-in for the AWS Android SDK (Cognito credentials, IoT MQTT), a cloud service: an in-process
 * MQTT broker that delivers what is published to the subscribers of the same topic.
 */
package com.amazonaws.mobileconnectors.iot;

public enum AWSIotMqttQos {
    QOS0, QOS1
}
