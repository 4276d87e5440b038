package customization;

/**
 * Toolbar settings, as read by SdkUiCustomization.setToolbarCustomization.
 */
public interface EditTextHelper extends TextCustomization
{
    String getBackgroundColor();

    String getButtonText();

    String getHeaderText();
}
