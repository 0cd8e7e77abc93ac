/*
 * Keeps an x_2 value, two booleans and two ints. On invoke it forwards them with the composer to
 * CommonUtils.ImageCard and returns Unit.
 */
package app.category2;

import composition.Composer;

import aps.ads.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import u1.x_2;

/**
 * Content lambda that renders the image card.
 */
public final class ComposableInvoker implements Function2<Composer, Integer, Object> {

  public final x_2 arg1;
  public final boolean arg2;
  public final boolean arg3;
  public final int size;
  public final int flags;

  public ComposableInvoker(x_2 modifier, boolean name, boolean flag, int size2, int flag2) {
    this.arg1 = modifier;
    this.arg2 = name;
    this.arg3 = flag;
    this.size = size2;
    this.flags = flag2;
  }

  @Override
  public Object invoke(Composer composer, Integer changedValue) {

      // b1.x_2 is a different class from the u1.x_2 field type. size gets its low bit set (2 gives
      // 3), while flags passes as given.
      int changed = b1.x_2.J(size | 1);
      CommonUtils.ImageCard(arg1, arg2, arg3, composer, changed, flags);
			return Unit.INSTANCE;
  }
}
