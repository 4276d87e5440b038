package app.callback;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Forwards the rule with the stored collector to one of six handlers. Modes 0 to 4 are explicit,
 * and mode 5 or any other value goes to the default.
 */
public final class CollectorIndexedCallbackFive implements FieldRule.ResultCallback {
    /**
     * Chosen once in the constructor; onResult never changes which handler runs.
     */
    public final int mode;
    public final DeviceInfoCollector collector;

    public CollectorIndexedCallbackFive(DeviceInfoCollector collector, int mode) {
        this.mode = mode;
        this.collector = collector;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        // Any mode outside 0 to 4, negatives included, ends in the TTS plugins handler.
        switch (mode) {
            case 0:
                DeviceInfoCollector.loadYdpiStatic(collector, fieldRule);
                break;
            case 1:
                DeviceInfoCollector.loadRingtoneStatic(collector, fieldRule);
                break;
            case 2:
                DeviceInfoCollector.loadVibrateOnStatic(collector, fieldRule);
                break;
            case 3:
                DeviceInfoCollector.loadNetworkPreferenceStatic(collector, fieldRule);
                break;
            case 4:
                DeviceInfoCollector.loadDataRoamingStatic(collector, fieldRule);
                break;
            default:
                DeviceInfoCollector.loadTtsEnabledPluginsStatic(collector, fieldRule);
                break;
        }
    }

}
