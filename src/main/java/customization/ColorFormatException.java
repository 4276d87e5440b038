package customization;

/**
 * Thrown for a color string that Color.parseColor cannot read.
 */
public class ColorFormatException extends RuntimeException
{
    /**
     * Unchecked, so parsing callers need not declare it.
     */
    public ColorFormatException(final String message)
    {
        super(message);
    }
}
