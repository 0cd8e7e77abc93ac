// Stand-in for Airship's RequestException (the Airship SDK is not served here): the exception a failed HTTP request throws.
package com.urbanairship.http;

public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
