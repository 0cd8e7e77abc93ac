package app.typography2;

import app.catalog.flow.MessageSupplier;

import composition.t3_2;

public abstract class TextStyles12 {

    /**
     * Built once when the class loads and shared by every user. 12 is passed to MessageSupplier.
     */
    public static final t3_2 style = new t3_2(new MessageSupplier(12));
}
