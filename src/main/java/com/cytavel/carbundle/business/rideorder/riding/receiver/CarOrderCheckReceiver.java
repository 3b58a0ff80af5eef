/*
 * Listens for TCP notify broadcasts with the socket manager action and, when the notifyCode extra
 * is 2001, calls the listener set through setOrderCheckListener; with no listener set, the
 * broadcast is ignored.
 */
package com.cytavel.carbundle.business.rideorder.riding.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CarOrderCheckReceiver extends BroadcastReceiver {

    private OrderCheckListener listener;

    public void setOrderCheckListener(OrderCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.talrelia.cksocketkit.socketmanager.action_tcp_notify".equals(action)) {
            String notifyCode = intent.getStringExtra("com.talrelia.cksocketkit.socketmanager.notifyCode");
            // A missing notifyCode extra gives null, and equalsIgnoreCase(null) is false, so no
            // callback runs.
            if ("2001".equalsIgnoreCase(notifyCode)) {
                //订单核查
                if (listener != null) {
                    listener.onOrderCheck();
                }
            }
        }
    }

    public interface OrderCheckListener {

        void onOrderCheck();
    }
}
