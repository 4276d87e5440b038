// Stand-in for the absent payment SDK.
package scan;

public final class ScanError extends ScanResult {
    public final Throwable error;

    public ScanError(Throwable error) {
        this.error = error;
    }
}
