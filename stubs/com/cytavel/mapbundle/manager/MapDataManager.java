package com.cytavel.mapbundle.manager;

import android.content.Context;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.corebundle.net.command.base.ApiCallback;

import org.codehaus.jackson.JsonNode;

/**
 * Stand-in for the host map framework's data manager: it loads the user's current order from the
 * app's server and reports it to the tab that shows it.
 */
public class MapDataManager {

    public interface Callback {
        void onResult(int result);

        boolean isTabEnabled(String tag);

        void stopRefresh();

        void onDataLoaded(String orderJson);

        void showNoOrder();

        void animateTarget(boolean manual);
    }

    /** Loads the current order: onDataLoaded(orderJson) when there is one, else showNoOrder(). */
    public static void load(Context context, final Callback callback) {
        new CurrentOrderRequest().buildCmd(context, new ApiCallback<JsonNode>() {
            @Override
            public void onApiSuccess(JsonNode order) {
                if (order == null || order.isNull()) {
                    callback.showNoOrder();
                } else {
                    callback.onDataLoaded(order.toString());
                }
            }

            @Override
            public void onFailed(int code, String message) {
                callback.showNoOrder();
            }

            @Override
            public void onCanceled() {
                callback.stopRefresh();
            }

            @Override
            public boolean isDestroy() {
                return false;
            }
        }).execute();
    }

    /** The signed-in user's current order, as the JSON of the car module's order check; null when none. */
    private static class CurrentOrderRequest extends MustLoginApiRequest<JsonNode> {

        CurrentOrderRequest() {
            super("coopbiz.order.getCurrentOrder");
        }

        @Override
        public Class<JsonNode> getDataClazz() {
            return JsonNode.class;
        }
    }
}
