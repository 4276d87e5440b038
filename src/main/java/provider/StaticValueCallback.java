package provider;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Has no mode; every rule goes to the build user handler.
 */
public final class StaticValueCallback implements FieldRule.ResultCallback {

    @Override
    public final void onResult(FieldRule fieldRule) {
        // No state is kept, so one instance can serve any number of rules.
        DeviceInfoCollector.loadBuildUser(fieldRule);
    }

}
