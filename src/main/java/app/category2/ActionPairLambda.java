/*
 * Binds one c2_2 value so that invoking with a composer forwards it, with x_2.J(1) as flags, to a
 * renderer picked by op, and returns Unit.
 */
package app.category2;

import composition.Composer;
import composition.x_2;

import app.dispatch2.AppUtils;
import app.search.SearchScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import x0.c2_2;

/**
 * Op 0 shows the loading overlay; any other op shows the date range section.
 */
public final class ActionPairLambda implements Function2<Composer, Integer, Object> {

	public final int op;

	public final c2_2 state;

	public ActionPairLambda(c2_2 size, int content, int selected) {
		this.op = selected;
		this.state = size;
	}

	@Override
	public Object invoke(Composer composer, Integer changedValue) {

		// Only op exactly 0 takes the overlay branch; op 1, op 2 and any negative op all reach
		// DateRangeSection.
		switch (op) {
			case 0:
				int changed = x_2.J(1);
				AppUtils.ShowLoadingOverlay(state, composer, changed);
				break;
			default:
				int changed1 = x_2.J(1);
				SearchScreens.DateRangeSection(state, composer, changed1);
				break;
		}

		return Unit.INSTANCE;
	}
}
