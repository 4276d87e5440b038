// Stand-in for the absent payment SDK.
package b8;

public class e_2 {
    public Item c;

    public interface Item {
        void d();
    }
}
