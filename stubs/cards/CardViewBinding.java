// Stand-in for the absent payment SDK.
package cards;

public final class CardViewBinding {
}
