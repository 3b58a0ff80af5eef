/*
 * Passes a broadcast with one fixed action string to a single listener; other actions are ignored,
 * and so is a null listener.
 */
package com.cytavel.carbundle.business.cardetail.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CarVerifyReceiver extends BroadcastReceiver {

    private VerifyListener listener;

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("com.cytavel.car.verify.action".equals(intent.getAction())){
            if(listener!=null)
                listener.onVerified();
        }
    }

    public interface VerifyListener{
        void onVerified();
    }
}
