package app.callback;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Picks one of four static handlers by index. Values other than 0 to 2 use the default handler.
 */
public final class IndexedSdkCallbackTwo implements FieldRule.ResultCallback {
    public final int index;

    public IndexedSdkCallbackTwo(int index) {
        this.index = index;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        switch (index) {
            case 0:
                DeviceInfoCollector.loadRadioVersion(fieldRule);
                break;
            case 1:
                DeviceInfoCollector.loadFingerprint(fieldRule);
                break;
            case 2:
                DeviceInfoCollector.loadBuildIncremental(fieldRule);
                break;
            default:
                DeviceInfoCollector.loadBuildRelease(fieldRule);
                break;
        }
    }

}
