/*
 * Holds one process-wide AWS IoT MQTT connection in static fields and offers static calls to
 * connect, publish, subscribe and disconnect. InitMQTTManager must run first: it builds the
 * Cognito credentials provider, the MQTT client with a last-will message and the IoT client. It
 * then starts an asynchronous connect whose status callback sets the connected flag. Publish sends
 * only once that flag is set, while Subsribe and Disconnect use the client directly. Messages are
 * published and subscribed at QoS 0, so delivery is at most once.
 */
package renrano.driverapplication.common.managers.network_manager;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttLastWillAndTestament;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.iot.AWSIotClient;

public class MQTTManager {
    private static final String LOG_TAG = MQTTManager.class.getName() ;

    // --- Constants to modify per your configuration ---

    // Customer specific IoT endpoint
    private static final String CUSTOMER_SPECIFIC_ENDPOINT = "iot-endpoint.example";

    // Cognito identity pool ID
    private static final String IdentityPoolID = "YOUR_IDENTITY_POOL_ID";
    /**
     * The static methods below never read these instance fields; they work through their own
     * locals and the static fields.
     */
    private CognitoCachingCredentialsProvider credentialsProvider;
    private Context context;
    // --- Variables ---
    // MQTT Client
    private static AWSIotMqttManager mqttManager;
    // Uses AWS Core SDK to connect with Cognito Credentials Provider
    private static AWSIotClient mIotAndroidClient;
    // Set once the client has connected
    private static boolean ClientConnected;

    public MQTTManager(Context context) {
        this.context = context;
    }

    //Create all the instance objects, and IoT client connection
    public static synchronized void InitMQTTManager(Context context, String clientId){
        // Synchronized on the class, so concurrent calls replace the static client one at a time.
        // A second call builds a new provider and client and overwrites the previous static
        // references.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                context,
                IdentityPoolID, // Identity Pool ID
                Regions.EU_WEST_1 // Region
        );

        //Create a mqqt manager with client id and endpoint
        mqttManager = new AWSIotMqttManager(clientId, CUSTOMER_SPECIFIC_ENDPOINT);
        // Under MQTT keep-alive, the client pings the broker when idle, so a dead link is noticed
        // within roughly this interval.
        mqttManager.setKeepAlive(10);
        //Create an aws client
        mIotAndroidClient = new AWSIotClient(credentialsProvider);
        mIotAndroidClient.setRegion(Region.getRegion(Regions.EU_WEST_1));
        //Create a last will
        AWSIotMqttLastWillAndTestament lastWill = new AWSIotMqttLastWillAndTestament("driver/client",
                "Android client lost connection", AWSIotMqttQos.QOS0);
        // Set before connect because the will travels in the MQTT connect handshake. If the client
        // drops without a clean disconnect, the broker publishes this text on "driver/client".
        mqttManager.setMqttLastWillAndTestament(lastWill);

        try {
            // connect returns at once and the outcome arrives later through onStatusChanged. A
            // Publish call made before the Connected status arrives therefore finds
            // ClientConnected false.
            mqttManager.connect(credentialsProvider, new AWSIotMqttClientStatusCallback() {
                @Override
                public void onStatusChanged(final AWSIotMqttClientStatus status,
                                            final Throwable throwable) {
                    Log.d(LOG_TAG, "STATUS = " + status);
                    if(status == AWSIotMqttClientStatus.Connecting){
                        // nothing to do while connecting
                    }else if(status == AWSIotMqttClientStatus.Connected) {
                        ClientConnected = true;

                    }else if(status == AWSIotMqttClientStatus.Reconnecting){
                        // Reconnecting and ConnectionLost only log the cause; ClientConnected is
                        // left as it was.
                        if(throwable != null){
                            Log.e(LOG_TAG, "Connection error.", throwable);
                        }
                    }else if(status == AWSIotMqttClientStatus.ConnectionLost){
                        if(throwable != null){
                            Log.e(LOG_TAG, "Connection error.", throwable);
                        }
                    }else{
                        Log.i(LOG_TAG,"Disconnected");
                    }
                }
            });
        } catch (final Exception e) {
            Log.e(LOG_TAG, "Connection error.", e);
        }
    }

    //MQTT Disconnect
    public static void Disconnect(){
        try{
            // If InitMQTTManager never ran, mqttManager is null and this throws; the catch only
            // logs it.
            mqttManager.disconnect();
        }catch (Exception e){
            Log.e(LOG_TAG,"Disconnect error",e);
        }
    }


    public static void Publish(String message, String topic){
        Log.i(LOG_TAG,message);
        Log.i(LOG_TAG, topic);
        try{
            // A message sent while the flag is false is logged and dropped, not queued. Its bytes
            // use the platform default charset.
            if (ClientConnected){
                mqttManager.publishData(message.getBytes(), topic,AWSIotMqttQos.QOS0);
            }
        }catch (Exception e){
            Log.e(LOG_TAG,"Publish Error",e);
        }

    }

    public static void Subsribe(String topic){
        // Nothing guards this call, so calling it before InitMQTTManager throws to the caller.
        // Arriving messages are decoded with the default charset and only logged.
        mqttManager.subscribeToTopic(topic, AWSIotMqttQos.QOS0,
                new AWSIotMqttNewMessageCallback() {
                    @Override
                    public void onMessageArrived(final String topic, final byte[] data) {
                        String message = new String(data);
                        Log.i(LOG_TAG,message);
                    }
                });
    }
}
