// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.redesign.common.carddatainput;

import androidx.fragment.app.Fragment;

import ru.tinkoff.acquiring.sdk.smartfield.AcqTextFieldView;

public class CardDataInputFragment extends Fragment {
    private AcqTextFieldView c;
    private AcqTextFieldView g;
    private AcqTextFieldView e;

    public AcqTextFieldView c() {
        return c;
    }

    public AcqTextFieldView g() {
        return g;
    }

    public AcqTextFieldView e() {
        return e;
    }
}
