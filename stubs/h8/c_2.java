// Stand-in for the absent payment SDK.
package h8;

public class c_2 {
    public static int I1;

    public Model model;

    public Model j() {
        return model;
    }

    public interface Model {
        void a(d_2 state);
    }
}
