package com.drareria.consumer

import android.content.Context
import android.content.IntentFilter
import app.account.BaseApplication
import app.utils.InitResourcesTask
import app.headphone.model.HeadphoneReceiver
import b.e.a.a
import b.e.a.b_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import n.a.t0

class IrisApplication : BaseApplication() {

    companion object {
        /**
         * Set in init, before onCreate, so getApplicationContext works as soon as the application
         * object exists.
         */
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
        // btReceiver and btFilter are lateinit and must be assigned before the registration below,
        // or it throws.
        super.onCreate()

        // register for bluetooth plugged in
        registerReceiver(btReceiver, btFilter)

        // install the time-zone rules initializer once, backed by the bundled TZDB asset
        if (!a.a.getAndSet(true)) {
            // getAndSet(true) lets only the first caller in the process run this block.
            val initializer = b_2(this, "org/threeten/bp/TZDB.dat")
            // Installing after initialization has already happened is rejected.
            if (k0.b.a.a.a.a.get()) {
                throw IllegalStateException("Already initialized")
            }
            // compareAndSet from null means only the first initializer is kept; a second one
            // throws.
            if (!k0.b.a.a.a.b.compareAndSet(null, initializer)) {
                throw IllegalStateException("Initializer was already set, possibly with a default during initialization")
            }
        }

        // load resources in the background
        CoroutineScope(t0.c).launch {
            // Launched without keeping the job, so onCreate returns before resources are loaded.
            InitResourcesTask.run(applicationContext)
        }

    }

}
