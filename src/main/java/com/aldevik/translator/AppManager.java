/*
 * Application subclass whose onCreate initialises DBFlow through FlowManager and then the Umeng
 * SDK, once for each process start.
 */
package com.aldevik.translator;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.umeng.commonsdk.UMConfigure;

public class AppManager extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        FlowManager.init(this);
        //友盟
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE,null);
    }
}
