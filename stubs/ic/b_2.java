// Stand-in for the Amazon APS SDK's APSEventSeverity (obfuscated ic.b_2, not served).
package ic;

public enum b_2 {
    FATAL
}
