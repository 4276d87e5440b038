package app.callback;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Forwards the rule with the stored collector to one of eight handlers. Modes 0 to 6 are explicit,
 * and mode 7 or any other value goes to the default.
 */
public final class CollectorIndexedCallback implements FieldRule.ResultCallback {
    /**
     * Fixed at construction, so an instance always reaches the same handler.
     */
    public final int mode;
    public final DeviceInfoCollector collector;

    /**
     * Arguments come as collector then mode, the reverse of the field order.
     */
    public CollectorIndexedCallback(DeviceInfoCollector collector, int mode) {
        this.mode = mode;
        this.collector = collector;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        // Out-of-range modes, negatives included, reach the input method selector handler rather
        // than failing.
        switch (mode) {
            case 0:
                DeviceInfoCollector.loadDisplayDensityStatic(collector, fieldRule);
                break;
            case 1:
                DeviceInfoCollector.loadInstalledPackagesStatic(collector, fieldRule);
                break;
            case 2:
                DeviceInfoCollector.loadLongitudeStatic(collector, fieldRule);
                break;
            case 3:
                DeviceInfoCollector.loadBluetoothDiscoverabilityStatic(collector, fieldRule);
                break;
            case 4:
                DeviceInfoCollector.loadHapticFeedbackEnabledStatic(collector, fieldRule);
                break;
            case 5:
                DeviceInfoCollector.loadAlwaysFinishActivitiesStatic(collector, fieldRule);
                break;
            case 6:
                DeviceInfoCollector.loadUnavailableParamStatic(collector, fieldRule);
                break;
            default:
                DeviceInfoCollector.loadInputMethodSelectorVisibilityStatic(collector, fieldRule);
                break;
        }
    }

}
