// Stand-in for the absent payment SDK.
package u9;

import android.widget.EditText;

public class f_2 {
    public EditText j;
    public x9.a_2 h;
    public String i;
}
