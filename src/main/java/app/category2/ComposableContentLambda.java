/*
 * Holds the arguments for one of three composable renderers and picks the renderer by op on each
 * invoke. arg1 is cast to the type the chosen renderer expects, so op and arg1 must agree or the
 * cast throws ClassCastException.
 */
package app.category2;

import composition.Composer;
import composition.x_2;

import aps.ads.CommonUtils;

import app.ads4.AdsState;
import app.proto.IconContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.subscription.SubscriptionComposables;

/**
 * Content lambda: op 0 draws the brush divider, op 1 the vertical divider,
 * any other op the icon content.
 */
public final class ComposableContentLambda implements Function2<Composer, Integer, Object> {
  public final int op;
  public final Object arg1; // brush, modifier or ads state, depending on op
  public final float fontsize;
  public final int depth;
  public final int flags;

  public ComposableContentLambda(Object modifier, float level, int channel, int flag, int op) {
    this.op = op;
    this.arg1 = modifier;
    this.fontsize = level;
    this.depth = channel;
    this.flags = flag;
  }

	/**
	 * Always sets op to 2, so invoke reaches the icon branch; the op parameter is stored in depth
	 * and later passed to Render as data.
	 */
	public ComposableContentLambda(AdsState size, int op, float outlineWidth, int fontName) {
		this.op = 2;
		this.arg1 = size;
		this.depth = op;
		this.fontsize = outlineWidth;
		this.flags = fontName;
	}

	@Override
  public Object invoke(Composer composer, Integer changedValue) {

    switch (op) {
	    case 0:
		    // The divider branches derive flags from depth and pass flags as the last argument;
		    // for example, depth 4 gives x_2.J(5).
		    int changed = x_2.J(depth | 1);

		    CommonUtils.BrushDivider((u1.x_2) arg1, fontsize, composer, changed, flags);
		    break;
	    case 1:
		    int changed1 = x_2.J(depth | 1);
		    SubscriptionComposables.renderVerticalDivider((n1.r) arg1, fontsize, composer, changed1, flags);
			  break;

	    default:
		    // The roles swap here: flags feeds x_2.J (6 becomes 7), and depth goes to Render as
		    // data.
		    int changed2 = x_2.J(flags | 1);
		    IconContent.Render((AdsState) arg1, depth, fontsize, composer, changed2);
		    break;
    }

		return Unit.INSTANCE;
  }
}
