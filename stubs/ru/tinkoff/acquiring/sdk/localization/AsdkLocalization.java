// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.localization;

public final class AsdkLocalization {
    public static final AsdkLocalization INSTANCE = new AsdkLocalization();

    private final Resources resources = new Resources();

    public Resources getResources() {
        return resources;
    }

    public static final class Resources {
        public String getCommonMessageTryAgain() {
            return null;
        }
    }
}
