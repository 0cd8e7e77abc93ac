/*
 * Adapts an Integer callback to a no-argument function: each invoke boxes the stored index, calls
 * the callback once and returns Unit.
 */
package app.category2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes the stored index to the callback.
 */
public final class IntCallbackThunk implements Function0<Object>  {

  public final Function1<Integer, Unit> callback;
  public final int index;

  public IntCallbackThunk(Function1<Integer, Unit> callback, int index) {
    this.callback = callback;
    this.index = index;
  }

  @Override
  public Object invoke() {
    callback.invoke(Integer.valueOf(index));
    return Unit.INSTANCE;
  }
}
