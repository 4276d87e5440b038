// Stand-in for the screenshot library's capture options (outside code): the depth and step the SDK sets.
package screenshots;

public class CaptureOptions {

    public int depth;
    public int step;
}
