// Stand-in for the absent payment SDK.
package y7;

public class a_2 {
}
