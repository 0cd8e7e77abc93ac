package app.ui.compose;

import j0.e_2;
import j0.k0_2;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * Kinds 0, 1 and any other value except 2 all return owner.j().
 */
public final class LazyValueSupplier implements Function0 {

   public final int kind;

   public final e_2 owner;

   public LazyValueSupplier(final e_2 owner, final int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return this.owner.j();
         case 1:
            return this.owner.j();
         case 2:
            // Kind 2 needs a k0_2 owner; any other owner makes this cast throw ClassCastException.
            k0_2 scope = (k0_2) this.owner;
            Integer idx = ((Number) scope.t.getValue()).intValue();
            Boolean enabled = scope.j.b();
            return new Pair(idx, enabled);
         default:
            return this.owner.j();
      }
   }
}
