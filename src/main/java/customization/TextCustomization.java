package customization;

/**
 * Text settings shared by every element customization.
 */
public interface TextCustomization
{
    /**
     * Each getter has a matching setter below, for the same field.
     */
    String getTextColor();

    String getTextFontName();

    int getTextFontSize();

    void setTextColor(String textColor);

    void setTextFontName(String textFontName);

    void setTextFontSize(int textFontSize);
}
