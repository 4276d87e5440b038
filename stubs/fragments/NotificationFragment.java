// Stand-in for the absent payment SDK.
package fragments;

import androidx.fragment.app.Fragment;

public class NotificationFragment extends Fragment {
}
