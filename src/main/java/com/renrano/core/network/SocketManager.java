/*
 * Sends a request object as JSON over a raw TCP socket to the host and port stored by init, which
 * must run first. send starts a new thread per call so the blocking connect and write stay off the
 * caller's thread. Connect then opens the socket, serializes and writes the object, and closes the
 * socket without reading a reply. Errors are only printed.
 */
package com.renrano.core.network;

import android.support.annotation.NonNull;
import android.util.Log;

import com.renrano.core.network.entity.request.RequestObject;
import com.renrano.core.network.parse.ParseManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketManager {

    private static int port;
    private static String hostAddress;

    public static void init(int port, String hostAddress){
        SocketManager.port = port;
        SocketManager.hostAddress = hostAddress;
    }


    public static void send(@NonNull final RequestObject obj){
        new Thread(new Runnable() {
            @Override
            public void run() {

                    Connect(obj);
            }
        }).start();
    }

    private static void Connect(@NonNull RequestObject object){
        try {


            Socket socket;
            // Blocks until connected or throws; both exception types are caught below.
            socket = new Socket(hostAddress, port);
            try {
            OutputStream os = socket.getOutputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            if(socket.isConnected()){
                    String json = ParseManager.serialize(object);
                    Log.i("Socket data = ", json);
                    os.write(json.getBytes());
                }



            } finally {
                // Closing in finally releases the socket even when serializing or writing throws.
                socket.close();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
