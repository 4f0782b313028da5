// Stand-in for the User Messaging Platform SDK (not served here): only the dismissal listener, as no form is ever shown.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** {@code formError} is null when the form finished or there was nothing to show. */
        void onConsentFormDismissed(FormError formError);
    }
}
