// Stand-in for the absent payment SDK.
package scan;

public final class ScanCanceled extends ScanResult {
}
