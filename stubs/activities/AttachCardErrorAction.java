// Stand-in for the absent payment SDK.
package activities;

import ru.tinkoff.acquiring.sdk.ui.activities.AttachCardActivity;

public final class AttachCardErrorAction {
    public AttachCardErrorAction(AttachCardActivity activity) {
    }
}
