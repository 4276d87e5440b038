// Stand-in for the absent payment SDK.
package h8;

public class d_2 {
}
