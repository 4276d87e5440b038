package customization;

/**
 * Adds background and corner settings to the shared text settings.
 */
public interface ButtonCustomization extends TextCustomization
{
    void setBackgroundColor(String backgroundColor);

    void setCornerRadius(int cornerRadius);
}
