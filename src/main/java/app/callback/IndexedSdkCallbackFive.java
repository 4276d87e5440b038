package app.callback;

import ru.lorvimex.tds.sdk.core.a_2;
import ru.lorvimex.tds.sdk.core.b_2;

/**
 * Two-way dispatch: index 0 takes the first handler and every other value takes the second.
 */
public final class IndexedSdkCallbackFive implements b_2.a_2 {
   public final int index;

   public IndexedSdkCallbackFive(int index) {
      this.index = index;
   }

   @Override
   public final void a(b_2 fieldRule) {
      switch (index) {
         case 0:
            a_2.q(fieldRule);
         break;
         default:
            a_2.H(fieldRule);
      }
   }

}
