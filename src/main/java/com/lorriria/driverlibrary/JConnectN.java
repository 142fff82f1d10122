package com.lorriria.driverlibrary;

import com.lorriria.driverlibrary.bean.ConnectionBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

/**
 * The SDK's bridge to the game: each report becomes one JSON message that names the game's request
 * and goes to the engine's side, which the game hands in when it creates this bridge.
 */
public class JConnectN {
    private final Consumer<String> mEngine;

    public JConnectN(Consumer<String> engine) {
        mEngine = engine;
    }

    public void playVideoCallback(ConnectionBean connectionBean, String status, String code, String msg) {
        JSONObject message = new JSONObject();
        try {
            // A null bean or value leaves its key out of the message.
            message.put("callbackId", connectionBean == null ? null : connectionBean.getCallbackId());
            message.put("status", status);
            message.put("code", code);
            message.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mEngine.accept(message.toString());
    }
}
