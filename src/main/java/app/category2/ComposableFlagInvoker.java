/*
 * Holds a boolean and an int so that each invoke renders CommonUtils.ToggleContent with them and
 * returns Unit.
 */
package app.category2;

import composition.Composer;
import composition.x_2;

import aps.ads.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Content lambda that renders the toggle content.
 */
public final class ComposableFlagInvoker implements Function2<Composer, Integer, Object> {
	public final boolean arg1;
	public final int changed;

	public ComposableFlagInvoker(boolean modifier, int size) {
		this.arg1 = modifier;
		this.changed = size;
	}
	@Override
	public Object invoke(Composer composer, Integer changedValue) {
		// The low bit is forced on first: a stored 6 becomes 7, and a stored 7 stays 7.
		int changed = x_2.J(this.changed | 1);
		CommonUtils.ToggleContent(arg1, composer, changed);
		return Unit.INSTANCE;
	}
}
