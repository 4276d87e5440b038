package app.callback;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Forwards the rule with the stored collector to one of seven handlers. Modes 0 to 5 are explicit,
 * and mode 6 or any other value goes to the default.
 */
public final class CollectorIndexedCallbackFour implements FieldRule.ResultCallback {
    /**
     * Final, so one instance always forwards to the same handler.
     */
    public final int mode;
    public final DeviceInfoCollector collector;

    public CollectorIndexedCallbackFour(DeviceInfoCollector collector, int mode) {
        this.mode = mode;
        this.collector = collector;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        // Modes outside 0 to 5, including negatives, reach the TTS default synth handler without
        // any error.
        switch (mode) {
            case 0:
                DeviceInfoCollector.loadXdpiStatic(collector, fieldRule);
                break;
            case 1:
                DeviceInfoCollector.loadSharedLibraryCountStatic(collector, fieldRule);
                break;
            case 2:
                DeviceInfoCollector.loadMuteStreamsAffectedStatic(collector, fieldRule);
                break;
            case 3:
                DeviceInfoCollector.loadUserRotationStatic(collector, fieldRule);
                break;
            case 4:
                DeviceInfoCollector.loadAdbEnabledStatic(collector, fieldRule);
                break;
            case 5:
                DeviceInfoCollector.loadAutoTimeZoneStatic(collector, fieldRule);
                break;
            default:
                DeviceInfoCollector.loadTtsDefaultSynthStatic(collector, fieldRule);
                break;
        }
    }

}
