// Stand-in for the APS ad SDK's APSEventType.
package errors;

public enum ErrorType {
    EXCEPTION,
    LOG
}
