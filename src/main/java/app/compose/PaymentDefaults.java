package app.compose;

public abstract class PaymentDefaults {

    public static final j1.b_2 options = new j1.b_2(
            false,
            1505008432,
            LazyItemContent.INSTANCE
    );
}
