// Stand-in for the absent payment SDK.
package payment;

import cards.SelectedCard;
import kotlinx.coroutines.flow.MutableStateFlow;

public class PaymentByCardViewModel {
    public MutableStateFlow<State> state;
    public CardInfoResolver cardInfoResolver;

    public interface CardInfoResolver {
        String resolve(String pan);
    }

    public static final class State {
        public boolean saveCard;

        public static State copy(State state, String cardId, String pan, String cvc, String expDate,
                                 boolean flag4, boolean saveCard, SelectedCard selectedCard,
                                 boolean flag7, Object extra, int mask) {
            return new State();
        }
    }
}
