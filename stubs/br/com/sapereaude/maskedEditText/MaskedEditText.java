// Stand-in for br.com.sapereaude.maskedEditText.MaskedEditText (no registry serves it): only what Impostazioni and its layout use.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaskedEditText extends EditText {

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Without a mask the raw text is the text itself
    public String getRawText() {
        return getText().toString();
    }
}
