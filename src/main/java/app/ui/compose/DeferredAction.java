/*
 * Runs one of three deferred actions chosen by kind: handing an item of a Gallery to a callback,
 * building the element descriptors of an enum, or calling a callback at most once per interval.
 * The index and state fields change meaning with kind: a list position, an entry count or an
 * interval in milliseconds, and a Gallery, an EnumDescriptor or a MutableLongState holding the
 * last accepted time.
 */
package app.ui.compose;

import app.content.Gallery;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumDescriptor;

public final class DeferredAction implements Function0 {

   public final int index;

   public final int kind;

   public final Object state;

   public final Object target;

   public DeferredAction(final Object target, final int index, final int kind, final Object state) {
      super();
      this.kind = kind;
      this.index = index;
      this.target = target;
      this.state = state;
   }

   /**
    * Fixes kind 0, so the item is looked up in state when invoke runs, not when the action is
    * built.
    */
   public DeferredAction(final Function1 target, final Gallery state, final int index) {
      super();
      this.kind = 0;
      this.target = target;
      this.state = state;
      this.index = index;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            // An index past the end of items throws here at call time, and a list changed after
            // construction yields its current element.
            Object item = ((Gallery)this.state).items.get(this.index);
            ((Function1)this.target).invoke(item);
            return Unit.INSTANCE;
         case 1:
            // EnumDescriptor's element descriptors: one object descriptor per entry, named
            // "<serialName>.<entry>"; index is the entry count.
            SerialDescriptor[] elements = new SerialDescriptor[this.index];
            for (int i = 0; i < this.index; i++) {
               elements[i] = SerialDescriptorsKt.buildSerialDescriptor((String)this.target + "." + ((EnumDescriptor)this.state).getElementName(i),
                       StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
            }
            return elements;
         default:
            // Example with index 500 and a last accepted time of 1000: a call at 1300 gives 300,
            // below 500, and is dropped; a call at 1600 gives 600 and is accepted.
            long now = System.currentTimeMillis();
            MutableLongState lastClickTimestamp = (MutableLongState)this.state;
            // Ignore calls that arrive within the interval since the last accepted one
            if (now - lastClickTimestamp.getLongValue() < (long)this.index) {
               return Unit.INSTANCE;
            }
            // The timestamp is stored before the callback runs, so a call arriving while target is
            // still running is already measured against the new time.
            lastClickTimestamp.setLongValue(now);
            ((Function0)this.target).invoke();
            return Unit.INSTANCE;
      }
   }
}
