// Stand-in for the Amazon APS SDK's APSEventType (obfuscated ic.c_2, not served).
package ic;

public enum c_2 {
    EXCEPTION
}
