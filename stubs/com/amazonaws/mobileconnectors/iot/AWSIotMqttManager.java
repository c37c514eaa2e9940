/*
 * Stand-in for the AWS Android SDK (Cognito credentials, IoT MQTT), a cloud service: an in-process
 * MQTT broker that delivers what is published to the subscribers of the same topic.
 */
package com.amazonaws.mobileconnectors.iot;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AWSIotMqttManager {

    /** The broker: subscribers by topic, shared by every client of the process. */
    private static final Map<String, List<AWSIotMqttNewMessageCallback>> SUBSCRIBERS = new HashMap<>();

    private final String clientId;
    private final String endpoint;
    private int keepAlive;
    private AWSIotMqttLastWillAndTestament lastWill;
    private AWSIotMqttClientStatusCallback statusCallback;
    private boolean connected;

    public AWSIotMqttManager(String clientId, String endpoint) {
        this.clientId = clientId;
        this.endpoint = endpoint;
    }

    public void setKeepAlive(int seconds) {
        keepAlive = seconds;
    }

    public void setMqttLastWillAndTestament(AWSIotMqttLastWillAndTestament lastWill) {
        this.lastWill = lastWill;
    }

    /**
     * The credentials are ignored, and the callback gets Connecting and then Connected at once on
     * the caller's thread, whereas the SDK connects to the service in the background.
     */
    public void connect(CognitoCachingCredentialsProvider credentials, AWSIotMqttClientStatusCallback callback) {
        statusCallback = callback;
        callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting, null);
        connected = true;
        callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected, null);
    }

    public boolean disconnect() {
        connected = false;
        return true;
    }

    /**
     * The QoS is ignored, and delivery goes straight to this process's subscribers on the caller's
     * thread.
     */
    public void publishData(byte[] data, String topic, AWSIotMqttQos qos) {
        if (!connected) {
            throw new IllegalStateException("Client is not connected");
        }
        List<AWSIotMqttNewMessageCallback> receivers;
        synchronized (SUBSCRIBERS) {
            receivers = new ArrayList<>(SUBSCRIBERS.getOrDefault(topic, new ArrayList<>()));
        }
        for (AWSIotMqttNewMessageCallback receiver : receivers) {
            receiver.onMessageArrived(topic, data);
        }
    }

    public void subscribeToTopic(String topic, AWSIotMqttQos qos, AWSIotMqttNewMessageCallback callback) {
        synchronized (SUBSCRIBERS) {
            SUBSCRIBERS.computeIfAbsent(topic, t -> new ArrayList<>()).add(callback);
        }
    }
}
