package resolver;

/** The address order lookups use; both families, v4 first, unless set otherwise. */
public final class AddressOrderSource {
    public static AddressOrder current = AddressOrder.v4v6;

    private AddressOrderSource() {
    }
}
