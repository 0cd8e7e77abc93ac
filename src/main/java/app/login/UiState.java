/*
 * Gives the login state value semantics based on its single flag. Equality, hash code and text all
 * follow isUserLogged alone.
 */
package app.login;

/**
 * Screen state holding whether the user is logged in.
 */
public final class UiState {
    public final boolean isUserLogged;

    public UiState(boolean isUserLogged) {
        this.isUserLogged = isUserLogged;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiState)) {
            return false;
        }
        UiState uiState = (UiState) obj;
        // No other field exists, so two states holding the same flag are always equal.
        return isUserLogged == uiState.isUserLogged;
    }

    @Override
    public final int hashCode() {
        // This returns 1231 for true and 1237 for false, matching Boolean.hashCode.
        return Boolean.hashCode(isUserLogged);
    }

    @Override
    public final String toString() {
        return "UiState(isUserLogged=" + isUserLogged + ")";
    }
}
