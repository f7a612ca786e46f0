package com.drareria.consumer

import android.content.Context
import android.content.IntentFilter
import app.account.BaseApplication
import app.utils.InitResourcesTask
import app.headphone.model.HeadphoneReceiver
import com.jakewharton.threetenabp.AndroidThreeTen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class IrisApplication : BaseApplication() {

    companion object {
        /**
         * Set in init, before onCreate, so getApplicationContext works as soon as the application
         * object exists.
         */
        @JvmStatic
        lateinit var instance : IrisApplication

        fun getApplicationContext(): Context {
            return instance.applicationContext
        }
    }

    init {
        instance = this
    }

    lateinit var btFilter: IntentFilter
    lateinit var btReceiver: HeadphoneReceiver

    override fun onCreate() {
        // super.onCreate injects btReceiver and btFilter before the registration below.
        super.onCreate()

        // register for bluetooth plugged in
        registerReceiver(btReceiver, btFilter)

        // install the time-zone rules initializer once, backed by the bundled TZDB asset
        AndroidThreeTen.init(this)

        // load resources in the background
        CoroutineScope(Dispatchers.IO).launch {
            // Launched without keeping the job, so onCreate returns before resources are loaded.
            InitResourcesTask(applicationContext, null).invokeSuspend(Unit)
        }

    }

}
