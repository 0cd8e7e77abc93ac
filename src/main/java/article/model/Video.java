/*
 * ArticleBlock holding one VideoItem, whose value alone decides equality, hash and text form.
 */
package article.model;

public final class Video extends ArticleBlock {
    public final VideoItem video;

    /**
     * Equality compares only video; if this.video is null, equals and hashCode throw
     * NullPointerException.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Video)) {
            return false;
        }
        VideoItem videoItem = ((Video) obj).video;
        if (!this.video.equals(videoItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: a video hash of 10 gives 10 * 31 + Boolean.hashCode(false), which is 310 + 1237
        // = 1547.
        int iHashCode = this.video.hashCode() * 31;
        return Boolean.hashCode(false) + iHashCode;
    }

    @Override
    public final String toString() {
        return "Video(video=" + this.video + ", isSocialYoutube=false)";
    }

    public Video(VideoItem videoItem) {
        this.video = videoItem;
    }
}
