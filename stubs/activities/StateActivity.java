// Stand-in for the absent payment SDK.
package activities;

import ru.tinkoff.acquiring.sdk.models.LoadState;
import ru.tinkoff.acquiring.sdk.models.result.AsdkResult;

public class StateActivity {
    public void handleLoadState(LoadState loadState) {
    }

    public void handleResult(AsdkResult result) {
    }
}
