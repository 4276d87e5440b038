package app.callback;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Two-way dispatch: index 0 takes the first handler and every other value takes the second.
 */
public final class IndexedSdkCallbackFive implements FieldRule.ResultCallback {
   public final int index;

   public IndexedSdkCallbackFive(int index) {
      this.index = index;
   }

   @Override
   public final void onResult(FieldRule fieldRule) {
      switch (index) {
         case 0:
            DeviceInfoCollector.loadBuildTime(fieldRule);
         break;
         default:
            DeviceInfoCollector.loadBluetoothAdapterName(fieldRule);
      }
   }

}
