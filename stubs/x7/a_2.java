// Stand-in for the absent payment SDK.
package x7;

public class a_2 {

    public static class a_3 {
        public static int y;
    }
}
