// Stand-in for the absent payment SDK.
package p9;

public class c_2 {

    public void show() {
    }
}
