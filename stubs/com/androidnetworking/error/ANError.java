/* Stand-in for Fast Android Networking's error type (see AndroidNetworking): a failed request. */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }
}
