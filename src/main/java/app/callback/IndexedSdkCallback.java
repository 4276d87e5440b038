package app.callback;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Routes a single callback through one of four static handlers chosen by a fixed index. Any index
 * outside 0 to 2 falls through to the default handler.
 */
public final class IndexedSdkCallback implements FieldRule.ResultCallback {
    public final int index;

    public IndexedSdkCallback(int index) {
        this.index = index;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        switch (index) {
            case 0:
                DeviceInfoCollector.loadBoard(fieldRule);
                break;
            case 1:
                DeviceInfoCollector.loadDisplay(fieldRule);
                break;
            case 2:
                DeviceInfoCollector.loadVersionCodename(fieldRule);
                break;
            default:
                DeviceInfoCollector.loadBuildCodename(fieldRule);
                break;
        }
    }

}
