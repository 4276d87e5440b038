package customization;

/**
 * Root type of the screen customization; its buttons are keyed by ButtonType.
 */
public interface UiCustomization
{
    /**
     * Keys for per-button customization, as passed to getButtonCustomization.
     */
    enum ButtonType
    {
        SUBMIT,
        CONTINUE,
        NEXT,
        CANCEL,
        RESEND
    }
}
