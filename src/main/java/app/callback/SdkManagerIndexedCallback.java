package app.callback;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Forwards the callback with the stored collector to one of five handlers. Indexes 0 to 3
 * are explicit, and anything else goes to the default.
 */
public final class SdkManagerIndexedCallback implements FieldRule.ResultCallback {
    public final int index;
    public final DeviceInfoCollector collector;

    public SdkManagerIndexedCallback(DeviceInfoCollector collector, int index) {
        this.index = index;
        this.collector = collector;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        switch (index) {
            case 0:
                DeviceInfoCollector.loadSupported32BitAbisStatic(collector, fieldRule);
                break;
            case 1:
                DeviceInfoCollector.loadSoundEffectsEnabledStatic(collector, fieldRule);
                break;
            case 2:
                DeviceInfoCollector.loadDtmfToneTypeStatic(collector, fieldRule);
                break;
            case 3:
                DeviceInfoCollector.loadUseGoogleMailStatic(collector, fieldRule);
                break;
            default:
                DeviceInfoCollector.loadAndroidIdStatic(collector, fieldRule);
                break;
        }
    }

}
