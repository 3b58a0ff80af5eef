package com.cytavel.corebundle.net.command.base;

import android.os.Handler;
import android.os.Looper;

import com.cytavel.bundlelibrary.business.command.LoginApiCallback;
import com.cytavel.corebundle.net.server.AppServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * Stand-in for the host network library's command: sends a request as JSON to the in-process
 * server stand-in and hands the answer, read through Jackson, to the callback.
 */
public class NetCommand<T> {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false)
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String action;
    private final String token;
    private final Object request;
    private final Class<T> dataClazz;
    private final ApiCallback<T> callback;

    public NetCommand(String action, String token, Object request, Class<T> dataClazz,
                      ApiCallback<T> callback) {
        this.action = action;
        this.token = token;
        this.request = request;
        this.dataClazz = dataClazz;
        this.callback = callback;
    }

    /** Asks the server now and hands its answer to the callback on the main thread, as a network reply comes. */
    public void execute() {
        T data;
        int code;
        String message;
        try {
            String answer = AppServer.get().handle(action, token, MAPPER.writeValueAsString(request));
            JsonNode root = MAPPER.readTree(answer);
            code = root.path("code").getIntValue();
            message = root.path("message").getTextValue();
            JsonNode node = root.get("data");
            data = node == null || node.isNull() ? null : MAPPER.readValue(node, dataClazz);
        } catch (Exception e) {
            code = -1;
            message = String.valueOf(e.getMessage());
            data = null;
        }
        final T result = data;
        final int resultCode = code;
        final String resultMessage = message;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(result, resultCode, resultMessage);
            }
        });
    }

    private void deliver(T data, int code, String message) {
        if (callback == null || callback.isDestroy()) {
            return;
        }
        if (code == AppServer.CODE_OK) {
            callback.onApiSuccess(data);
        } else if (code == AppServer.CODE_TOKEN_INVALID && callback instanceof LoginApiCallback) {
            ((LoginApiCallback<T>) callback).notLoginOrTokenInvalidError();
        } else {
            callback.onFailed(code, message);
        }
    }
}
