// Stand-in for the absent payment SDK.
package scan;

public abstract class ScanResult {
}
