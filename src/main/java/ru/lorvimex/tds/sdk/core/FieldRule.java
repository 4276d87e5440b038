package ru.lorvimex.tds.sdk.core;

/**
 * A named field plus the values it may take, how they must match, and the callback that receives
 * this rule as the result.
 */
public final class FieldRule {

    public final String fieldName;
    public final String[] allowedValues;
    /**
     * Only the three-argument constructor leaves this at ALL.
     */
    public MatchMode matchMode = MatchMode.ALL;
    public final ResultCallback listener;
    public String message;

    public FieldRule(String fieldName, String[] allowedValues, ResultCallback listener) {
        this.fieldName = fieldName;
        this.allowedValues = allowedValues;
        this.listener = listener;
    }

    public FieldRule(String fieldName, String[] allowedValues, MatchMode matchMode, ResultCallback listener) {
        this.fieldName = fieldName;
        this.allowedValues = allowedValues;
        this.matchMode = matchMode;
        this.listener = listener;
    }

    public enum MatchMode {
        ALL,
        ANY
    }

    public interface ResultCallback {
        void onResult(final FieldRule fieldRuleResult);
    }
}
