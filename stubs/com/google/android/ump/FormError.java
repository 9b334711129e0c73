// Stand-in for Google's User Messaging Platform (consent SDK, not served here): a form error.
package com.google.android.ump;

public class FormError {

    private final String mMessage;

    public FormError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
