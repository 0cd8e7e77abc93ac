package app.screen.compose;

import animation.z0_2;

import z.m0_2;

public final class EpScreenState {
    public final boolean isTablet;
    public final boolean isLandscape;
    public final boolean isDarkMode;

    /**
     * Fields are final, so any change in tablet, landscape or dark mode needs a new instance.
     */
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
        // Equal only when all three flags match.
        return this.isDarkMode == epScreenState.isDarkMode;
    }

    @Override
    public final int hashCode() {
        // Combines all three flags so equal states hash alike; keep in step with equals.
        return Boolean.hashCode(this.isDarkMode) + m0_2.d(Boolean.hashCode(this.isTablet) * 31, 31, this.isLandscape);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EpScreenState(isTablet=");
        sb.append(this.isTablet);
        sb.append(", isLandscape=");
        sb.append(this.isLandscape);
        sb.append(", isDarkMode=");
        return z0_2.r(sb, this.isDarkMode, ")");
    }
}
