package customization;

/**
 * Adds nothing; it only marks text settings meant for text boxes.
 */
public interface TextBoxCustomization extends TextCustomization
{
}
