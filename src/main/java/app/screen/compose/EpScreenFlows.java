package app.screen.compose;

import t50.f1_2;
import t50.q1_2;

public abstract class EpScreenFlows {
    /**
     * Created once at class load and shared by every user.
     */
    public static final q1_2 emptyStateFlow = f1_2.c(0L);
}
