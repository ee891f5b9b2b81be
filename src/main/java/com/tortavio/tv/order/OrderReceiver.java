package com.tortavio.tv.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the orders of voice assistants and other apps (actions DefaultOrderProcesser.ACTION_ORDER
 * and ACTION_ORDER_NORMAL, the order in the extra "Command"), packs and processes them.
 */
public class OrderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!DefaultOrderProcesser.ACTION_ORDER.equals(action)
                && !DefaultOrderProcesser.ACTION_ORDER_NORMAL.equals(action)) {
            return;
        }
        DefaultOrderProcesser processer = new DefaultOrderProcesser();
        Bundle bundle = processer.pack(intent);
        if (bundle != null) {
            processer.process(bundle, context.getApplicationContext());
        }
    }
}
