package app.callback;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Forwards the callback with the stored sdkApi instance to one of five handlers. Indexes 0 to 3
 * are explicit, and anything else goes to the default.
 */
public final class SdkManagerIndexedCallback implements FieldRule.ResultCallback {
    public final int index;
    public final DeviceInfoCollector sdkApi;

    public SdkManagerIndexedCallback(DeviceInfoCollector sdkApi, int index) {
        this.index = index;
        this.sdkApi = sdkApi;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        switch (index) {
            case 0:
                DeviceInfoCollector.loadSupported32BitAbisStatic(sdkApi, fieldRule);
                break;
            case 1:
                DeviceInfoCollector.loadSoundEffectsEnabledStatic(sdkApi, fieldRule);
                break;
            case 2:
                DeviceInfoCollector.loadDtmfToneTypeStatic(sdkApi, fieldRule);
                break;
            case 3:
                DeviceInfoCollector.loadUseGoogleMailStatic(sdkApi, fieldRule);
                break;
            default:
                DeviceInfoCollector.loadAndroidIdStatic(sdkApi, fieldRule);
                break;
        }
    }

}
