// Stand-in for Google User Messaging Platform (consent; not available here): consent is not required and ads may be requested. See README.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
