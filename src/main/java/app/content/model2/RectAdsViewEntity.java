/*
 * An immutable value holding three ad-placement integers. equals and hashCode compare all three
 * fields, so two instances with the same numbers are interchangeable as map keys.
 */
package app.content.model2;

public final class RectAdsViewEntity {
    public final int firstRectAd;
    public final int intervalRectAd;
    public final int maxRectAd;

    public RectAdsViewEntity(int firstRectAd, int intervalRectAd, int maxRectAd) {
        this.firstRectAd = firstRectAd;
        this.intervalRectAd = intervalRectAd;
        this.maxRectAd = maxRectAd;
    }

    @Override
    public String toString() {
        return "RectAdsViewEntity(firstRectAd=" + firstRectAd +
                ", intervalRectAd=" + intervalRectAd +
                ", maxRectAd=" + maxRectAd + ")";
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so (1, 2, 3) hashes to 1, then 31*1+2 = 33,
        // then 31*33+3 = 1026.
        int result = Integer.hashCode(firstRectAd);
        result = 31 * result + Integer.hashCode(intervalRectAd);
        result = 31 * result + Integer.hashCode(maxRectAd);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The class is final, so this instanceof test matches only this exact type and equality
        // stays symmetric.
        if (!(obj instanceof RectAdsViewEntity)) return false;
        RectAdsViewEntity other = (RectAdsViewEntity) obj;
        if (firstRectAd != other.firstRectAd) return false;
        if (intervalRectAd != other.intervalRectAd) return false;
        return maxRectAd == other.maxRectAd;
    }
}
