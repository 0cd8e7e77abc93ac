// Stand-in for an internal callback interface of the Airship SDK (obfuscated h10.b0_2; Airship is not served): takes one result.
package h10;

public interface b0_2 {
    void accept(Object result);
}
