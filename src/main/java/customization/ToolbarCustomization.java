package customization;

/**
 * Toolbar settings, as read by SdkUiCustomization.setToolbarCustomization.
 */
public interface ToolbarCustomization extends TextCustomization
{
    /**
     * Read-only here; no setters for these toolbar values are declared.
     */
    String getBackgroundColor();

    String getButtonText();

    String getHeaderText();
}
