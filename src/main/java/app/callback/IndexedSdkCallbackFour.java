package app.callback;

import ru.lorvimex.tds.sdk.core.a_2;
import ru.lorvimex.tds.sdk.core.b_2;

/**
 * Chooses among three static handlers. Any index other than 0 or 1 reaches the default.
 */
public final class IndexedSdkCallbackFour implements b_2.a_2 {
   public final int index;

   public IndexedSdkCallbackFour(int index) {
      this.index = index;
   }

   @Override
   public final void a(b_2 fieldRule) {
      switch (index) {
         case 0:
            a_2.p(fieldRule);
         break;
         case 1:
            a_2.k(fieldRule);
         break;
         default:
            a_2.y(fieldRule);
      }
   }

}
