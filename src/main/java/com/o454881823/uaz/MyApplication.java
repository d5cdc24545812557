/*
 * Stores the application Context in a static field during onCreate, so code without its own
 * Context can reach it through getContext.
 */
package com.o454881823.uaz;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * 全局的 Application Context
     */
    public static Context getContext() {
        return context;
    }
}
