package customization;

/**
 * Adds nothing; it only marks text settings meant for labels.
 */
public interface LabelCustomization extends TextCustomization
{
}
