package app.callback;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Forwards the callback with the stored collector to one of seven handlers. Indexes 0 to 5 are
 * explicit. Any other value, negative included, uses the default.
 */
public final class SdkManagerIndexedCallbackTwo implements FieldRule.ResultCallback {
    public final int index;
    public final DeviceInfoCollector collector;

    public SdkManagerIndexedCallbackTwo(DeviceInfoCollector collector, int index) {
        this.index = index;
        this.collector = collector;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        switch (index) {
            case 0:
                DeviceInfoCollector.loadSupported64BitAbisStatic(collector, fieldRule);
                break;
            case 1:
                DeviceInfoCollector.loadAndroidIdSecureStatic(collector, fieldRule);
                break;
            case 2:
                DeviceInfoCollector.loadAutoCapsStatic(collector, fieldRule);
                break;
            case 3:
                DeviceInfoCollector.loadDtmfToneStatic(collector, fieldRule);
                break;
            case 4:
                DeviceInfoCollector.loadWaitForDebuggerStatic(collector, fieldRule);
                break;
            case 5:
                DeviceInfoCollector.loadAccessibilityDisplayInversionEnabledStatic(collector, fieldRule);
                break;
            default:
                DeviceInfoCollector.loadDefaultInputMethodStatic(collector, fieldRule);
                break;
        }
    }

}
