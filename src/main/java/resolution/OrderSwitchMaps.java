package resolution;

import resolver.AddressOrder;

/** Switch map of AddressOrder: its ordinal to the case number (1 v4 only ... 4 v6 then v4). */
public final class OrderSwitchMaps {
    public static final int[] addressOrder = new int[AddressOrder.values().length];

    static {
        addressOrder[AddressOrder.v4only.ordinal()] = 1;
        addressOrder[AddressOrder.v6only.ordinal()] = 2;
        addressOrder[AddressOrder.v4v6.ordinal()] = 3;
        addressOrder[AddressOrder.v6v4.ordinal()] = 4;
    }

    private OrderSwitchMaps() {
    }
}
