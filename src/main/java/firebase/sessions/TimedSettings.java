/*
 * Settings source with boxed enabled flag, timeout and rate, and a suspending refresh.
 */
package firebase.sessions;

import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface TimedSettings {
    Boolean isEnabled();

    Duration getTimeout();

    Double getRate();

    Object refresh(Continuation continuation);
}
