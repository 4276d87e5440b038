/*
 * Callback contract that receives the new value each time an observed state changes.
 */
package app.state.listener;

public interface StateListener<State> {
    void onStateChanged(State state);
}
