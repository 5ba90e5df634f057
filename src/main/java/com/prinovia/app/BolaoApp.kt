/*
 * Keeps the application context in a companion property once the process starts, for code that has
 * no Context.
 */
package com.prinovia.app

import android.app.Application
import android.content.Context

class BolaoApp : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        /**
         * Reading this before Application.onCreate runs throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
            private set
    }
}
