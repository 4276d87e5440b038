package app.callback;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Forwards the callback with the stored sdkApi to one of seven handlers. Indexes 0 to 5 are
 * explicit. Any other value, negative included, uses the default.
 */
public final class SdkManagerIndexedCallbackTwo implements FieldRule.ResultCallback {
    public final int index;
    public final DeviceInfoCollector sdkApi;

    public SdkManagerIndexedCallbackTwo(DeviceInfoCollector sdkApi, int index) {
        this.index = index;
        this.sdkApi = sdkApi;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        switch (index) {
            case 0:
                DeviceInfoCollector.loadSupported64BitAbisStatic(sdkApi, fieldRule);
                break;
            case 1:
                DeviceInfoCollector.loadAndroidIdSecureStatic(sdkApi, fieldRule);
                break;
            case 2:
                DeviceInfoCollector.loadAutoCapsStatic(sdkApi, fieldRule);
                break;
            case 3:
                DeviceInfoCollector.loadDtmfToneStatic(sdkApi, fieldRule);
                break;
            case 4:
                DeviceInfoCollector.loadWaitForDebuggerStatic(sdkApi, fieldRule);
                break;
            case 5:
                DeviceInfoCollector.loadAccessibilityDisplayInversionEnabledStatic(sdkApi, fieldRule);
                break;
            default:
                DeviceInfoCollector.loadDefaultInputMethodStatic(sdkApi, fieldRule);
                break;
        }
    }

}
