/*
 * Turns broadcasts carrying the operate action into calls on a registered listener, with the int
 * extra "type" choosing the primary (1) or secondary (2) callback. Until setListener is called,
 * matching broadcasts are dropped.
 */
package com.cytavel.carbundle.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CarOperateReceiver extends BroadcastReceiver {

    private OperateListener listener;

    public void setListener(OperateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.cytavel.car.operate.action".equals(action)) {
            // A missing "type" extra defaults to 1, so a bare broadcast triggers the primary
            // action; values other than 1 and 2 are ignored.
            int type = intent.getIntExtra("type", 1);
            if (listener != null) {
                if (type == 1) {
                    listener.onPrimaryAction();
                } else if (type == 2) {
                    listener.onSecondaryAction();
                }
            }
        }
    }

    public interface OperateListener {

        void onPrimaryAction();

        void onSecondaryAction();
    }
}
