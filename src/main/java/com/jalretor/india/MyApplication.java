package com.jalretor.india;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import n0.a_2;
import n0.b_2;

import y6.g_2;

public final class MyApplication extends b_2 {

    public static final Companion Companion = new Companion(null);

    private FirebaseAnalytics analytics;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs as soon as the base context is attached, which is before onCreate.
        a_2.l(this);
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        analytics = FirebaseAnalytics.getInstance(this);
    }

    public static final class Companion {
        /**
         * The g_2 argument is ignored; this overload only delegates to the private constructor.
         */
        public Companion(g_2 defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
