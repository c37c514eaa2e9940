/*
 * Static entry point for server calls: init records a base address and the INetRequest class to
 * use, and each driver API method builds a request body and passes it to send with its path and
 * expected result type. send creates a fresh request instance by reflection for each call, so init
 * must run before any call or netRequestClass is still null.
 */
package com.renrano.core.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renrano.core.network.conn.EmptyNetCallback;
import com.renrano.core.network.conn.INetCallback;
import com.renrano.core.network.conn.INetRequest;
import com.renrano.core.network.entity.common.Driver;
import com.renrano.core.network.entity.request.DriverGuidRequest;
import com.renrano.core.network.entity.request.DriverRequest;
import com.renrano.core.network.entity.request.RequestObject;
import com.renrano.core.network.entity.request.UpdateDriverRequest;
import com.renrano.core.network.entity.result.DriverDetailsResult;
import com.renrano.core.network.entity.result.DriverResult;
import com.renrano.core.network.entity.result.ResultObject;
import com.renrano.core.network.entity.result.UpdateDetailsResult;

public class NetworkManager {

    /**
     * Base address that HTTPPostRequest puts in front of each request path; set by init.
     */
    public static String serverURL;

    /**
     * Implementation created for every send; it needs an accessible no-argument constructor.
     */
    private static Class<? extends INetRequest> netRequestClass;
    private static EmptyNetCallback emptyNetCallback;



    public static void init(Class<? extends INetRequest> netRequestClass){
        init(netRequestClass, "");

    }

    public static String API_GATEWAY = "https://gateway.example/dev";

    public static void init(Class<? extends INetRequest> netRequestClass, String serverAdd){

        serverURL = serverAdd;
        NetworkManager.netRequestClass = netRequestClass;
        emptyNetCallback = new EmptyNetCallback();
    }

    /**
     * Protected so the class is used through its static methods.
     */
    protected NetworkManager(){ }

    protected static void send(String requestAddress, @NonNull RequestObject requestObject, @NonNull Class<? extends ResultObject> resultType, @Nullable INetCallback callback){
        try{
            // A new instance each time, since an AsyncTask such as HTTPPostRequest can execute
            // only once; if creation fails, nothing is sent and the callback is never invoked.
            INetRequest netRequest = netRequestClass.newInstance();
            netRequest.send(requestAddress, requestObject, resultType, callback);
        }catch (InstantiationException e){

        }catch (IllegalAccessException e){

        }
    }


    //DRIVER API

    public static void authorizationDriver(INetCallback callback, Driver driver) {
        // Copies every Driver field into the request and expects a DriverResult back.
        send("/driver/authorization", new DriverRequest(
                driver.DriverGuid, driver.Id, driver.Token, driver.FirstName, driver.LastName, driver.Title,
                driver.PhoneNumber, driver.Image, driver.Email, driver.Address, driver.Company,
                driver.OnCreate, driver.OnUpdate, driver.ExtraId), DriverResult.class, callback);
    }

    public static void updateDriver(INetCallback callback, Driver driver) {
        send("/driver/update", new UpdateDriverRequest(driver), UpdateDetailsResult.class, callback);
    }

    public static void getDriver(INetCallback callback, String driverID) {
        // Looks up a driver by its id and expects a DriverDetailsResult.
        send("/driver/getdriverGuid", new DriverGuidRequest(driverID), DriverDetailsResult.class, callback);
    }


}
