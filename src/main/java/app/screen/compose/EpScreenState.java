/*
 * Immutable value holding tablet, landscape and dark-mode flags, with equality over all three, a
 * matching hash and a readable toString.
 */
package app.screen.compose;


public final class EpScreenState {
    public final boolean isTablet;
    public final boolean isLandscape;
    public final boolean isDarkMode;

    public EpScreenState(boolean isTablet, boolean isLandscape, boolean isDarkMode) {
        this.isTablet = isTablet;
        this.isLandscape = isLandscape;
        this.isDarkMode = isDarkMode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpScreenState)) {
            return false;
        }
        EpScreenState epScreenState = (EpScreenState) obj;
        if (this.isTablet != epScreenState.isTablet) {
            return false;
        }
        if (this.isLandscape != epScreenState.isLandscape) {
            return false;
        }
        return this.isDarkMode == epScreenState.isDarkMode;
    }

    @Override
    public final int hashCode() {
        // Combines the flags as (tablet*31 + landscape)*31 + dark; with all false, each
        // Boolean.hashCode is 1237, giving (1237*31+1237)*31+1237 = 1228341.
        return Boolean.hashCode(this.isDarkMode) + (Boolean.hashCode(this.isTablet) * 31 + Boolean.hashCode(this.isLandscape)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EpScreenState(isTablet=");
        sb.append(this.isTablet);
        sb.append(", isLandscape=");
        sb.append(this.isLandscape);
        sb.append(", isDarkMode=");
        sb.append(this.isDarkMode);
        sb.append(")");
        return sb.toString();
    }
}
