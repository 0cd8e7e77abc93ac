/*
 * Two-argument composable callback holding five untyped captured values that it casts and passes
 * to one of two composables. switchIndex 0 reads them as title, description, HtmlWidgetState, a
 * Function1 block and a trailing composable lambda for WebWidgetContent. Any other value reads
 * them as Modifier, ImageState, AlignmentCompanion, Result2 and SuspendBlockLoader for
 * ImageContent.
 */
package app.catalog.flow;

import app.context.AlignmentCompanion;
import app.context.Modifier;
import app.functional.Result2;
import app.screens.NewsComposables;
import composition.ComposeUpdater;
import composition.Composer;
import compose.lambda.ComposableLambda;
import imaging.ImageComposables;
import imaging.ImageState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import loading.SuspendBlockLoader;

public final class TripleInvoker implements Function2 {
    public final Object fifth;
    public final Object first;
    public final Object fourth;
    public final int switchIndex;
    public final Object second;
    public final Object third;
    public final int flags;

    /**
     * The casts run only when invoke is called, so captured values of the wrong type for the
     * chosen branch fail with ClassCastException at that point, not at construction.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchIndex) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The lowest bit is set on the stored flags before ComposeUpdater.updateFlags, as
                // in the image branch; for example flags 6 goes in as 7.
                int changed1 = ComposeUpdater.updateFlags(flags | 1);

                String title = (String) first;
                String description = (String) second;
                HtmlWidgetState state = (
                        HtmlWidgetState) third;
                Function1 block = (
                        Function1) fourth;
                ComposableLambda trailing = (
                        ComposableLambda) fifth;
                NewsComposables.WebWidgetContent(
                        title,
                        description,
                        state,
                        block,
                        trailing,
                        composer,
                        changed1
                );
                return Unit.INSTANCE;
            default:
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed2 = ComposeUpdater.updateFlags(flags | 1);
                ImageState matrixFirst = (
                        ImageState) second;
                Result2 planetsVO = (
                        Result2) fourth;
                SuspendBlockLoader taskTrainFamily = (
                        SuspendBlockLoader) fifth;
                // first and third are cast inline while second, fourth and fifth go through
                // locals; in both branches the captured values keep the order first to fifth.
                ImageComposables.ImageContent(
                        (Modifier) first,
                        matrixFirst,
                        (AlignmentCompanion) third,
                        planetsVO,
                        taskTrainFamily,
                        composer,
                        changed2
                );
                return Unit.INSTANCE;
        }
    }

    /**
     * The constructor takes flags before switchIndex, so its last two arguments are (flags,
     * switchIndex), the reverse of the field order.
     */
    public TripleInvoker(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.switchIndex = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.flags = i;
    }
}
