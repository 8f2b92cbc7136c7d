/*
 * Shows a toast whenever a received broadcast finds no network; regaining the network shows
 * nothing.
 */
package com.galvovex.product.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.util.ToastUtil;

/**
 * Tells the reader when the network is lost.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!InfoHelper.checkNetWork(context)) {
            // The text tells the reader the network connection is lost.
            ToastUtil.show(context, "网络连接已断开");
        }
    }
}
