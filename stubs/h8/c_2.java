// Stand-in for the absent payment SDK.
package h8;

public class c_2 {
    public Model j() {
        return null;
    }

    public interface Model {
        void a(d_2 state);
    }
}
