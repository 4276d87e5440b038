package ru.lorvimex.tds.sdk.core;

/**
 * A named field plus the permissions it needs, how they must match, and the callback that receives
 * this rule as the result.
 */
public final class FieldRule {

    public final String fieldName;
    public final String[] permissions;
    /**
     * Only the three-argument constructor leaves this at ALL.
     */
    public MatchMode matchMode = MatchMode.ALL;
    public final ResultCallback listener;
    public String value;

    public FieldRule(String fieldName, String[] permissions, ResultCallback listener) {
        this.fieldName = fieldName;
        this.permissions = permissions;
        this.listener = listener;
    }

    public FieldRule(String fieldName, String[] permissions, MatchMode matchMode, ResultCallback listener) {
        this.fieldName = fieldName;
        this.permissions = permissions;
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
