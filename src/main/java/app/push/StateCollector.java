/*
 * Handles values emitted to this j_2 collector, with the variant choosing the action. Variants 0
 * and 1 ignore the value and run RemoteDataManager.refreshOnChange; they pass on the coroutine
 * suspension marker when that call suspends and return Unit otherwise. Any other variant expects a
 * Pair whose c holds a SyncResult. It turns that result into a ResultStatus and hands it through j
 * to the status flow stored under pair.b in the manager's statusFlows.
 */
package app.push;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import t50.j_2;
import t50.q1_2;
import t50.x0_2;

public final class StateCollector implements j_2 {
    public final int variant;
    public final RemoteDataManager manager;

    public StateCollector(RemoteDataManager manager, int variant) {
        this.variant = variant;
        this.manager = manager;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.variant) {
            case 0:
                Object localeResult = RemoteDataManager.refreshOnChange(this.manager, continuation);
                return localeResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? localeResult : Unit.INSTANCE;
            case 1:
                Object stringResult = RemoteDataManager.refreshOnChange(this.manager, continuation);
                return stringResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? stringResult : Unit.INSTANCE;
            default:
                Pair pair = (Pair) value;
                SyncResult syncResult = (SyncResult) pair.c;
                // Skipped and new data both count as a successful refresh.
                ResultStatus resultStatus = syncResult instanceof SkippedResult ? ResultStatus.SUCCESS : syncResult instanceof NewDataResult ? ResultStatus.SUCCESS : syncResult instanceof FailedResult ? ResultStatus.FAILED : null;
                // A null result, or a SyncResult of any other type, gets no status and throws
                // NoWhenBranchMatchedException.
                if (resultStatus == null) {
                    throw new NoWhenBranchMatchedException();
                }
                x0_2 statusFlow = (x0_2) this.manager.statusFlows.get(pair.b);
                // When no flow is stored under that key, the status is dropped and Unit is still
                // returned.
                if (statusFlow != null) {
                    ((q1_2) statusFlow).j(resultStatus);
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                return Unit.INSTANCE;
        }
    }
}
