/*
 * On an incoming call, shows a toast, points the shared TorchBlinker singleton at the call's
 * context and stops SensorService if it runs. It then starts a thread on the blinker when
 * MyPefenceManager.isStatusEnabled() is true, and otherwise sets its stopRequested flag. Call end
 * shows a toast and sets that flag. The static state and worker fields outlive receiver instances.
 */
package com.fennelin.claptofind.model;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.torch.TorchBlinker;

import com.fennelin.claptofind.MyPefenceManager;
import com.fennelin.claptofind.service.SensorService;
import com.fennelin.claptofind.service.ServiceReceiver;

import java.util.Date;

@SuppressLint("ResourceType")
public class CallReceiver extends ServiceReceiver {
    public static TorchBlinker state;
    public static Thread worker;
    public Context context;

    @Override
    public void onCallIncoming(Context ctx, String number, Date start) {
        Toast.makeText(ctx, "Incoming Call" + number, Toast.LENGTH_LONG).show();

        context = ctx;
        // Creates and stores the singleton only when none exists.
        TorchBlinker instance = TorchBlinker.instance;
        if (instance == null) {
            instance = new TorchBlinker();
            TorchBlinker.instance = instance;
        }
        state = instance;

        state.context=context;
        boolean servicerunning = false;

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // SensorService is found by its class name among the running services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (SensorService.class.getName().equals(service.service.getClassName())) {
                servicerunning = true;
                break;
            }
        }
        if (servicerunning) {
            context.stopService(new Intent(context, SensorService.class));
            if (MyPefenceManager.isStatusEnabled()) {
                startWork();
                return;
            }
        }

        else{
            if (MyPefenceManager.isStatusEnabled()) {
                startWork();
                return;
            }
        }
        // Reached only when the status is disabled, whichever branch ran.
        stopWork();
    }

   

    public void stopWork() {
        // Only sets the flag; worker is neither interrupted nor joined.
        state.stopRequested=true;
    }

    @Override
    public void onCallEnded(Context ctx, String number, Date start, Date end) {
        Toast.makeText(ctx, "Bye Bye" + number, Toast.LENGTH_LONG).show();
        stopWork();
    }

    public void startWork() {
        // Each call starts a fresh thread and overwrites worker.
        worker = new Thread(state);
        worker.start();
    }


}
