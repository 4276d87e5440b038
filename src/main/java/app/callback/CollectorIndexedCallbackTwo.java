package app.callback;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Forwards the rule with the stored collector to one of eight handlers. Modes 0 to 6 are explicit,
 * and mode 7 or any other value goes to the default.
 */
public final class CollectorIndexedCallbackTwo implements FieldRule.ResultCallback {
    /**
     * Fixed at construction, so an instance always reaches the same handler.
     */
    public final int mode;
    public final DeviceInfoCollector collector;

    public CollectorIndexedCallbackTwo(DeviceInfoCollector collector, int mode) {
        this.mode = mode;
        this.collector = collector;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        // Modes outside 0 to 6, including negatives, fall to the install non-market apps handler
        // and never fail.
        switch (mode) {
            case 0:
                DeviceInfoCollector.loadDisplayDensityDpiStatic(collector, fieldRule);
                break;
            case 1:
                DeviceInfoCollector.loadInstallerPackageStatic(collector, fieldRule);
                break;
            case 2:
                DeviceInfoCollector.loadAccelerometerRotationStatic(collector, fieldRule);
                break;
            case 3:
                DeviceInfoCollector.loadShowPasswordStatic(collector, fieldRule);
                break;
            case 4:
                DeviceInfoCollector.loadModeRingerStreamsAffectedStatic(collector, fieldRule);
                break;
            case 5:
                DeviceInfoCollector.loadAnimatorDurationScaleStatic(collector, fieldRule);
                break;
            case 6:
                DeviceInfoCollector.loadTtsDefaultPitchStatic(collector, fieldRule);
                break;
            default:
                DeviceInfoCollector.loadInstallNonMarketAppsStatic(collector, fieldRule);
                break;
        }
    }

}
