// Stand-in for the absent payment SDK.
package i7;

public class a_2 {
    public String a;
}
