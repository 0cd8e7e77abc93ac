// Stand-in for the GfK s2s SDK's com.cyvinex.s2s.itemValidator.HeartbeatValidatorException (not served): a rejected heartbeat event.
package com.cyvinex.s2s.itemValidator;

public class HeartbeatValidatorException extends Exception {
    public HeartbeatValidatorException(String message) {
        super(message);
    }
}
