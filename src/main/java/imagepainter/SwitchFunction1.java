package imagepainter;

import androidx.navigation.PopUpToBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.navigation2.SlideTransition;

/**
 * Runs one of several small callbacks, selected by kind. Kinds 8 to 17 are the slide offsets of
 * SlideTransition, in its declaration order; 23 makes a pop-up-to inclusive (the popped-to entry
 * goes too); 25 is the destination listener and 26 the login callback of a sign-in link, both doing
 * nothing.
 */
public final class SwitchFunction1 implements Function1 {
    public final int kind;

    public SwitchFunction1(int kind) {
        this.kind = kind;
    }

    public Object invoke(Object input) {
        switch (kind) {
            case 1: {
                // The text-to-speech references of a batch as AudioRefBusiness; one without its
                // asset id, account or audio reference is left out.
                java.util.List<data.business.AudioRefBusiness> refs = new java.util.ArrayList<>();
                for (Object item : (java.util.List<?>) input) {
                    com.jalrevex.common_functions.data.network.entities.response.media.TtsRefResponse ref =
                        (com.jalrevex.common_functions.data.network.entities.response.media.TtsRefResponse) item;
                    if (ref != null && ref.getArcAssetId() != null && ref.getAccountName() != null && ref.getAudioIdRef() != null) {
                        refs.add(new data.business.AudioRefBusiness(ref.getArcAssetId(), ref.getAccountName(), ref.getAudioIdRef()));
                    }
                }
                return refs;
            }
            case 23:
                ((PopUpToBuilder) input).setInclusive(true);
                return Unit.INSTANCE;
            case 25:
            case 26:
                return Unit.INSTANCE;
            default:
                break;
        }
        int offset = ((Number) input).intValue();
        switch (kind) {
            case 8:
                return SlideTransition.leftRightEnterOffset(offset);
            case 9:
                return SlideTransition.leftRightExitOffset(offset);
            case 10:
                return SlideTransition.rightLeftEnterOffset(offset);
            case 11:
                return SlideTransition.rightLeftExitOffset(offset);
            case 12:
                return SlideTransition.downTopEnterOffset(offset);
            case 13:
                return SlideTransition.downTopExitOffset(offset);
            case 14:
                return SlideTransition.topDownEnterOffset(offset);
            case 15:
                return SlideTransition.topDownExitOffset(offset);
            case 16:
                return SlideTransition.modalInEnterOffset(offset);
            case 17:
                return SlideTransition.modalOutExitOffset(offset);
            default:
                throw new IllegalStateException("SwitchFunction1 kind " + kind);
        }
    }
}
