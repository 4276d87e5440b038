// Stand-in for the absent payment SDK.
package r8;

public class q_2 {

    public enum Method {
        SBP,
        Cards,
        TinkoffPay,
        MirPay,
        YandexPay,
        Unknown
    }

    public static class a_2 {
        public Method a;
    }
}
