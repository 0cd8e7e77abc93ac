// Stand-in for the APS ad SDK's APSEventSeverity.
package errors;

public enum Severity {
    FATAL
}
