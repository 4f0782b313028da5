package com.jalretor.india;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import f6.NotificationHelper;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MyApplication extends MultiDexApplication {

    public static final Companion Companion = new Companion(null);

    private FirebaseAnalytics analytics;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs as soon as the base context is attached, which is before onCreate.
        MultiDex.install(this);
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        analytics = FirebaseAnalytics.getInstance(this);
        // Makes the notification channel that playback and push messages post on.
        new NotificationHelper(this);
    }

    public static final class Companion {
        /**
         * The DefaultConstructorMarker argument is ignored; this overload only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
