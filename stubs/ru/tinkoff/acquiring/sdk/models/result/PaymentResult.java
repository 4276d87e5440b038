// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.models.result;

public final class PaymentResult extends AsdkResult {
}
