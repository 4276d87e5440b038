package app.callback;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Chooses among three static handlers. Any index other than 0 or 1 reaches the default.
 */
public final class IndexedSdkCallbackFour implements FieldRule.ResultCallback {
   public final int index;

   public IndexedSdkCallbackFour(int index) {
      this.index = index;
   }

   @Override
   public final void onResult(FieldRule fieldRule) {
      switch (index) {
         case 0:
            DeviceInfoCollector.loadTags(fieldRule);
         break;
         case 1:
            DeviceInfoCollector.loadProduct(fieldRule);
         break;
         default:
            DeviceInfoCollector.loadOsName(fieldRule);
      }
   }

}
