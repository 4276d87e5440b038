// Stand-in for the absent payment SDK.
package k9;

public class v_2 {
}
