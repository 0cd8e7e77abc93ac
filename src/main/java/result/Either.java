/*
 * Holds a value on one of two sides, Left or Right, and maps one side with a function while
 * passing the other through. Each mapping returns a new instance.
 */
package result;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

public abstract class Either<L, R> {

	/**
	 * Applies function1 only to a Right's value: Right(2) with x -> x + 1 becomes Right(3), while
	 * Left(e) is rewrapped as Left(e).
	 */
	public final <R2> Either<L, R2> mapRight(Function1<? super R, ? extends R2> function1) {
		if (this instanceof Left) {
			return new Left(((Left) this).value);
		}
		// Reached only by a subclass other than Left or Right, which then throws.
		if (!(this instanceof Right)) {
			throw new NoWhenBranchMatchedException();
		}
		return new Right(((Function1) function1).invoke(((Right) this).value));
	}

	/**
	 * Mirror of mapRight: only a Left's value goes through function1, and a Right is rewrapped
	 * unchanged.
	 */
	public final <L2> Either<L2, R> mapLeft(Function1<? super L, ? extends L2> function1) {
		if (this instanceof Left) {
			return new Left(((Function1) function1).invoke(((Left) this).value));
		}
		if (!(this instanceof Right)) {
			throw new NoWhenBranchMatchedException();
		}
		return new Right(((Right) this).value);
	}

	/** The failure side: holds the left value. */
	public static final class Left<L, R> extends Either<L, R> {
		public final L value;

		public Left(L value) {
			this.value = value;
		}
	}

	/** The success side: holds the right value. */
	public static final class Right<L, R> extends Either<L, R> {
		public final R value;

		public Right(R value) {
			this.value = value;
		}
	}
}
