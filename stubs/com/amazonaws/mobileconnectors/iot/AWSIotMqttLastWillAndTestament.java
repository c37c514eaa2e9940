/*
 * Stand-in for the AWS Android SDK (Cognito credentials, IoT MQTT), a cloud service: an in-process
 * MQTT broker that delivers what is published to the subscribers of the same topic.
 */
package com.amazonaws.mobileconnectors.iot;

public class AWSIotMqttLastWillAndTestament {

    final String topic;
    final String message;

    public AWSIotMqttLastWillAndTestament(String topic, String message, AWSIotMqttQos qos) {
        this.topic = topic;
        this.message = message;
    }
}
