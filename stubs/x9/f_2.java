// Stand-in for the absent payment SDK.
package x9;

public final class f_2 {
    public f_2(a_2 viewModel) {
    }
}
