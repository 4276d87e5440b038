// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.requests;

public final class SubmitRandomAmountRequest extends AcquiringRequest<k9.v_2> {
}
