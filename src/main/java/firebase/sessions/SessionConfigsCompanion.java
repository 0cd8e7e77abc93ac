/*
 * Returns SessionConfigs$$serializer.INSTANCE as the KSerializer for SessionConfigs, giving that
 * same object on every call.
 */
package firebase.sessions;

import com.google.firebase.sessions.settings.SessionConfigs$$serializer;

import kotlinx.serialization.KSerializer;

public final class SessionConfigsCompanion {
    public final KSerializer<SessionConfigs> serializer() {
        return SessionConfigs$$serializer.INSTANCE;
    }
}
