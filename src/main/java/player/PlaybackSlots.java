/*
 * Manages up to two ArgsSupplier objects, first and a nullable second, that share one renderer
 * index into the sampleStreams arrays of ExpressPreviewViewModel holders. Each object moves
 * through numeric states: release sets 0, prepareNext moves 1 to 2, and resetToReady moves 2 back
 * to 1. The slot's own state field decides which object an operation skips. handleFrame leaves
 * first alone in slot states 2 and 4 and second alone in state 3. pendingFirst and pendingSecond
 * mark objects that clearPending still has to reset.
 */
package player;

import androidx.media3.common.b_2;

import metadata.MetadataRenderer;
import selection.SelectionResult;
import selection.TrackSelection;
import source.SampleStream;
import subtitle.SubtitleRenderer;
import util.RangeUtils;

public final class PlaybackSlots {
    /**
     * clearPending(true) acts only while this is true, then clears it; pendingSecond works the
     * same way for second.
     */
    public boolean pendingFirst;
    public boolean pendingSecond;
    /**
     * Renderer index into each holder's sampleStreams and into the selection's arrays.
     */
    public int index;
    /**
     * Slot-level state, separate from each object's own state; isSwitching is true for 2, 3 and 4.
     */
    public int state;
    public Object first;
    public Object second;

    public static void resetToReady(ArgsSupplier co) {
        int state = co.state;
        // Only an object in state 2 is moved back to 1 and notified through onStopped; any other
        // state is left alone, so repeating the call does nothing more.
        if (state == 2) {
            RangeUtils.checkState(state == 2);
            co.state = 1;
            co.onStopped();
        }
    }

    public static boolean isActive(ArgsSupplier co) {
        return co.state != 0;
    }

    public static void setSeekPosition(ArgsSupplier co, long positionUs) {
        // streamIsFinal is set on every object; only a SubtitleRenderer also records positionUs as
        // its final stream end.
        co.streamIsFinal = true;
        if (!(co instanceof SubtitleRenderer)) {
            return;
        }
        SubtitleRenderer subtitleRenderer = (SubtitleRenderer) co;
        RangeUtils.checkState(subtitleRenderer.streamIsFinal);
        subtitleRenderer.finalStreamEndPositionUs = positionUs;
    }

    public int countActive() {
        ArgsSupplier second = (ArgsSupplier) this.second;
        // Gives 0 to 2. A null second counts as inactive, but first is read without a null check.
        return (isActive((ArgsSupplier) this.first) ? 1 : 0) + (second != null && isActive(second) ? 1 : 0);
    }

    /**
     * Returns whichever of first or second reads the holder's stream at this index, checking
     * first. Returns null when the holder or stream is null or neither object matches.
     */
    public ArgsSupplier getPlaying(ExpressPreviewViewModel expressPreviewViewModel) {
        if (expressPreviewViewModel != null) {
            SampleStream sampleStream = expressPreviewViewModel.sampleStreams[this.index];
            if (sampleStream != null) {
                ArgsSupplier first = (ArgsSupplier) this.first;
                if (first.stream == sampleStream) {
                    return first;
                }
                ArgsSupplier second = (ArgsSupplier) this.second;
                if (second != null && second.stream == sampleStream) {
                    return second;
                }
            }
        }
        return null;
    }

    /**
     * Returns true when co is null or has no stream. If co reads this holder's stream, it is also
     * true when that stream is read to the end. It is true too when the holder is last, the next
     * holder is prepared, and co is a subtitle or metadata renderer or has read at or past the
     * next start (e.g. 5000000 against 4000000). Otherwise it is true only if the next holder
     * exists and uses co's stream at this index.
     */
    public boolean canAdvance(ExpressPreviewViewModel expressPreviewViewModel, ArgsSupplier co) {
        if (co != null) {
            SampleStream sampleStream = expressPreviewViewModel.sampleStreams[this.index];
            SampleStream current = co.stream;
            if (current != null) {
                if (current == sampleStream) {
                    // Reading the stream to the end lets the holder advance at once.
                    if (sampleStream == null || co.hasReadStreamToEnd()) {
                        return true;
                    }
                    ExpressPreviewViewModel following = expressPreviewViewModel.next;
                    // All three conditions are needed; a missing or unprepared next holder falls
                    // through to the stream-sharing check below.
                    if (expressPreviewViewModel.info.isLast && following != null && following.prepared) {
                        if (co instanceof SubtitleRenderer || co instanceof MetadataRenderer) {
                            return true;
                        }
                        if (co.readingPositionUs >= following.getStartPositionUs()) {
                            return true;
                        }
                    }
                }
                ExpressPreviewViewModel nextHolder = expressPreviewViewModel.next;
                // An object reading some other stream, or one with no successor, blocks advancing.
                if (nextHolder == null || nextHolder.sampleStreams[this.index] != co.stream) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isSwitching() {
        int i = this.state;
        return i == 2 || i == 4 || i == 3;
    }

    /**
     * Slot states 0, 2 and 4 check first; any other state checks second, which is read without a
     * null check.
     */
    public boolean isCurrentActive() {
        int i = this.state;
        if (i != 0 && i != 2 && i != 4) {
            return isActive((ArgsSupplier) this.second);
        }
        return isActive((ArgsSupplier) this.first);
    }

    /**
     * The chosen object must be in state 0. Its format holder is cleared and onReset runs once per
     * pending flag; with the flag false the call does nothing.
     */
    public void clearPending(boolean isFirst) {
        if (isFirst) {
            if (this.pendingFirst) {
                ArgsSupplier argsSupplier = (ArgsSupplier) this.first;
                RangeUtils.checkState(argsSupplier.state == 0);
                argsSupplier.formatHolder.clear();
                argsSupplier.onReset();
                this.pendingFirst = false;
                return;
            }
            return;
        }
        if (this.pendingSecond) {
            ArgsSupplier argsSupplier2 = (ArgsSupplier) this.second;
            RangeUtils.checkState(argsSupplier2.state == 0);
            argsSupplier2.formatHolder.clear();
            argsSupplier2.onReset();
            this.pendingSecond = false;
        }
    }

    /**
     * Returns 1 when nothing more is needed, 3 after a new stream is swapped in, and 0 when the
     * stream is final but the object has not ended. Null or inactive objects, and the object the
     * slot state is skipping, return 1 at once.
     */
    public int handleFrame(ArgsSupplier argsSupplier, ExpressPreviewViewModel expressPreviewViewModel, SelectionResult selectionResult, ArticleRepository articleRepository) {
        if (argsSupplier == null || argsSupplier.state == 0) {
            return 1;
        }
        ArgsSupplier first = (ArgsSupplier) this.first;
        boolean isFirst = true;
        if (argsSupplier == first) {
            int i = this.state;
            if (i == 2 || i == 4) {
                return 1;
            }
        }
        if (argsSupplier == this.second && this.state == 3) {
            return 1;
        }
        // Work below is triggered only when co's stream differs from the holder's stream at this
        // index, or when the selection disables this renderer.
        boolean streamChanged = argsSupplier.stream != expressPreviewViewModel.sampleStreams[this.index];
        boolean enabled = selectionResult.isRendererEnabled(this.index);
        if (!enabled || streamChanged) {
            // A non-final stream is replaced in place with the holder's stream and the selection's
            // formats. A null selection gives an empty formats array.
            if (!argsSupplier.streamIsFinal) {
                TrackSelection selection = selectionResult.selections[this.index];
                int length = selection != null ? selection.length() : 0;
                b_2[] formats = new b_2[length];
                for (int i2 = 0; i2 < length; i2++) {
                    formats[i2] = selection.getFormat(i2);
                }
                SampleStream sampleStream = expressPreviewViewModel.sampleStreams[this.index];
                // getClass throws here on a null stream rather than passing it on.
                sampleStream.getClass();
                argsSupplier.replaceStream(formats, sampleStream, expressPreviewViewModel.getStartPositionUs(), expressPreviewViewModel.offsetUs, expressPreviewViewModel.info.periodId);
                return 3;
            }
            if (argsSupplier.isEnded()) {
                release(argsSupplier, articleRepository);
                // After release, the pending reset runs only if the renderer is disabled or the
                // slot is switching. isFirst picks the object by identity with first.
                if (!enabled || isSwitching()) {
                    if (argsSupplier != first) {
                        isFirst = false;
                    }
                    clearPending(isFirst);
                    return 1;
                }
                return 1;
            }
            return 0;
        }
        return 1;
    }

    /**
     * first is read without a null check; second is optional and is reset only when it is in state
     * 0.
     */
    public void releaseIfInactive() {
        if (!isActive((ArgsSupplier) this.first)) {
            clearPending(true);
        }
        ArgsSupplier argsSupplier = (ArgsSupplier) this.second;
        if (argsSupplier != null && argsSupplier.state == 0) {
            clearPending(false);
        }
    }

    /**
     * co must be one of the two objects, and an inactive co returns early. If co is the
     * repository's clock source, the repository's clock is cleared first. co is then brought back
     * from 2 to 1 and must be in state 1. Its stream fields are cleared and its state set to 0
     * before onDisabled runs, and listener is set to null only after onDisabled.
     */
    public void release(ArgsSupplier co, ArticleRepository articleRepository) {
        ArgsSupplier first = (ArgsSupplier) this.first;
        RangeUtils.checkState(first == co || (ArgsSupplier) this.second == co);
        if (!isActive(co)) {
            return;
        }
        // Compared by reference; the repository stops holding this object as its clock and
        // standaloneActive is set.
        if (co == (ArgsSupplier) articleRepository.clockSource) {
            articleRepository.clock = null;
            articleRepository.clockSource = null;
            articleRepository.standaloneActive = true;
        }
        resetToReady(co);
        RangeUtils.checkState(co.state == 1);
        co.formatHolder.clear();
        co.state = 0;
        co.stream = null;
        co.streamFormats = null;
        co.streamIsFinal = false;
        co.onDisabled();
        co.listener = null;
    }

    /**
     * Starts at most one object per call: first if it is in state 1 and the slot state is not 4,
     * otherwise second if it is in state 1 and the slot state is not 3.
     */
    public void prepareNext() {
        ArgsSupplier first = (ArgsSupplier) this.first;
        int firstState = first.state;
        if (firstState == 1 && this.state != 4) {
            RangeUtils.checkState(firstState == 1);
            first.state = 2;
            first.onStarted();
            return;
        }
        ArgsSupplier argsSupplier = (ArgsSupplier) this.second;
        if (argsSupplier != null) {
            int secondState = argsSupplier.state;
            if (secondState == 1 && this.state != 3) {
                RangeUtils.checkState(secondState == 1);
                argsSupplier.state = 2;
                argsSupplier.onStarted();
            }
        }
    }
}
