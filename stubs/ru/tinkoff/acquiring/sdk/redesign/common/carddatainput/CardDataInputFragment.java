// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.redesign.common.carddatainput;

import androidx.fragment.app.Fragment;

import ru.tinkoff.acquiring.sdk.smartfield.AcqTextFieldView;

public class CardDataInputFragment extends Fragment {
    public AcqTextFieldView c() {
        return null;
    }

    public AcqTextFieldView g() {
        return null;
    }

    public AcqTextFieldView e() {
        return null;
    }
}
