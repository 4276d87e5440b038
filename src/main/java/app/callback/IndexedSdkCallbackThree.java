package app.callback;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Picks one of three static handlers by index. Any index other than 0 or 1 uses the default
 * branch.
 */
public final class IndexedSdkCallbackThree implements FieldRule.ResultCallback {
    public final int index;

    public IndexedSdkCallbackThree(int index) {
        this.index = index;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        switch (index) {
            case 0:
                DeviceInfoCollector.loadSerial(fieldRule);
                break;
            case 1:
                DeviceInfoCollector.loadHardware(fieldRule);
                break;
            default:
                DeviceInfoCollector.loadPreviewSdkInt(fieldRule);
                break;
        }
    }

}
