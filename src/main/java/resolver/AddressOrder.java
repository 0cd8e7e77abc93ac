package resolver;

/**
 * Which address families a lookup uses, and which comes first: v4 only, v6 only, v4 then v6, v6
 * then v4.
 */
public enum AddressOrder {
    v4only(true, false),
    v6only(false, true),
    v4v6(true, true),
    v6v4(true, true);

    public final boolean v4;
    public final boolean v6;

    AddressOrder(boolean v4, boolean v6) {
        this.v4 = v4;
        this.v6 = v6;
    }
}
