// Stand-in for the absent payment SDK.
package scan;

public final class ScanError extends ScanResult {
    public Throwable error;
}
