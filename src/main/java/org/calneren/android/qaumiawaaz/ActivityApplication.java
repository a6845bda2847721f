/*
 * Application subclass whose onCreate only calls the superclass and adds no startup work of its
 * own.
 */
package org.calneren.android.qaumiawaaz;

import android.app.Application;

public class ActivityApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
