package common

import app.auth2.SessionManager

/** The signed-in user changed: [sessionManager] holds the new user (its user). */
class UserUpdatedEvent(val sessionManager: SessionManager)
