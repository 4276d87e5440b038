/*
 * Runs one 3-D Secure challenge flow on Android for a single transaction. The constructor creates
 * a random transaction ID and an ephemeral key pair. getAuthenticationRequestParameters hands
 * these out for the authentication request. doChallenge checks the signed ACS content, derives the
 * session key and sends the first challenge request. Each response is then checked and either ends
 * the flow or opens a challenge activity, which calls submit to start the next round. The rounds
 * share counter, messageSequence, uiType and the closed flag, and closing sets that flag for good,
 * after which every guarded entry point throws.
 */
package ru.lorvimex.tds.sdk.transaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.SecretKey;

import api.AuthenticationRequestParameters;
import api.ChallengeParametersSource;
import api.ChallengeStatusReceiver;
import api.InvalidInputException;
import ru.lorvimex.tds.sdk.core.SdkException;
import api.Transaction;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.util.JSONObjectUtils;
import com.nimbusds.jose.jwk.ECKey;
import com.fasterxml.jackson.databind.ObjectMapper;

import ru.lorvimex.tds.sdk.R;
import ru.lorvimex.tds.sdk.async.AsyncExecutor;
import ru.lorvimex.tds.sdk.challenge.ChallengeCallback;
import ru.lorvimex.tds.sdk.challenge.HandlerRegistry;
import ru.lorvimex.tds.sdk.crypto.TransactionCertificates;
import ru.lorvimex.tds.sdk.errors.ErrorDetails;
import ru.lorvimex.tds.sdk.errors.ErrorMessage;
import ru.lorvimex.tds.sdk.errors.ErrorResponseException;
import ru.lorvimex.tds.sdk.errors.ProtocolErrorCode;
import ru.lorvimex.tds.sdk.errors.ProtocolErrorException;
import ru.lorvimex.tds.sdk.errors.TransactionErrorInfo;
import ru.lorvimex.tds.sdk.errors.TransactionException;
import ru.lorvimex.tds.sdk.jose.JoseCrypto;
import ru.lorvimex.tds.sdk.log.LogLevel;
import ru.lorvimex.tds.sdk.log.Logger;
import ru.lorvimex.tds.sdk.messages.ChallengeCancelReason;
import ru.lorvimex.tds.sdk.messages.ChallengeRequest;
import ru.lorvimex.tds.sdk.messages.ChallengeResponse;
import ru.lorvimex.tds.sdk.messages.ErrorResponse;
import ru.lorvimex.tds.sdk.messages.MessageExtension;
import ru.lorvimex.tds.sdk.messages.ResendChallengeFlag;
import ru.lorvimex.tds.sdk.messages.TransactionStatus;
import ru.lorvimex.tds.sdk.messages.YesNoFlag;
import ru.lorvimex.tds.sdk.messages.YesOnlyFlag;
import ru.lorvimex.tds.sdk.network.AcsMessenger;
import ru.lorvimex.tds.sdk.network.HttpTransport;
import ru.lorvimex.tds.sdk.progress.SdkProgressDialog;
import ru.lorvimex.tds.sdk.progress.UiType;
import ru.lorvimex.tds.sdk.ui.activity.HtmlChallengeActivity;
import ru.lorvimex.tds.sdk.ui.activity.MultiSelectChallengeActivity;
import ru.lorvimex.tds.sdk.ui.activity.OutOfBandChallengeActivity;
import ru.lorvimex.tds.sdk.ui.activity.SingleSelectChallengeActivity;
import ru.lorvimex.tds.sdk.ui.activity.TextChallengeActivity;
import ru.lorvimex.tds.sdk.ui.customization.SdkUiCustomization;
import ru.lorvimex.tds.sdk.util.SdkUtils;

/**
 * Класс для проведения транзакций.
 */
public final class ChallengeTransaction implements Transaction, ChallengeCallback {

    /**
     * Sent through TransactionIds in every request, checked against each response by
     * SdkUtils.validateCres, and passed to the challenge activities.
     */
    public final String messageVersion;

    public final String deviceData;

    /**
     * Only forwarded into the authentication request parameters.
     */
    public final String sdkAppId;

    /**
     * Fixed per build; it goes into the authentication request parameters and is also passed to
     * the session-key derivation in doChallenge.
     */
    public final String sdkReferenceNumber;

    /**
     * A fresh random UUID per instance. It keys HandlerRegistry, the close broadcast, the timeout
     * timer and the intent extras.
     */
    public final String sdkTransactionId;

    /**
     * Ephemeral key pair for this transaction only. Its public part is published as a JWK, and its
     * private part is used with the ACS ephemeral key in doChallenge.
     */
    public final KeyPair sdkKeyPair;

    /**
     * Null until doChallenge reads acsURL from the verified ACS content. Every challenge request
     * and error message is sent here.
     */
    public String acsUrl;

    public String acsTransactionId;

    public String threeDsServerTransactionId;

    /**
     * Expected sequence number handed to validateCres. It is raised after every exchange in
     * sendChallengeRequest, whether the exchange succeeded or failed.
     */
    public byte messageSequence;

    public final SdkUiCustomization uiCustomization;

    /**
     * Created in doChallenge. close shuts down its executor and closes its cache.
     */
    public LogoLoader imageDownloader;

    /**
     * Built in doChallenge once all three transaction IDs are known, and used as the template for
     * every request and error message. It stays null before that.
     */
    public TransactionIds messageBuilder;

    /**
     * Set in doChallenge and used for every later report, including from submit and cancel.
     */
    public ChallengeStatusReceiver callback;

    /**
     * Either created here or handed out by getProgressView. doChallenge shows a new one only when
     * this is null or already dismissed.
     */
    public SdkProgressDialog progressDialog;

    /**
     * Never reset once set. close throws if it is already true, so it marks the single end of the
     * transaction.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);

    public final Context context;

    public final TransactionCertificates certificates;

    public final HttpTransport httpClient;

    public final AcsMessenger acsClient;

    /**
     * Session key from the key agreement in doChallenge, handed to acsClient for each exchange.
     */
    public SecretKey sessionKey;

    /**
     * Null until the first challenge response reaches buildChallengeIntent. Null means the next
     * request is the first of the flow, and later UI types must pass canChangeTo against it.
     */
    public UiType uiType;

    /**
     * Started in doChallenge and cancelled by close.
     */
    public TimeoutTimer timeoutTimer;

    /**
     * Sent as sdkCounterStoA padded to at least three digits: the first request carries "000" and
     * the second "001". It is raised for every request, the cancel request included.
     */
    public int counter = 0;

    /**
     * Constructor
     *
     * @param messageVersion  Версия протокола
     * @param deviceData      Данные устройства, передаваемые в параметрах AReq
     * @param sdkAppId        SDK App ID, передаваемый в параметрах AReq
     * @param uiCustomization Конфигурация пользовательского интерфейса
     * @param objectMapper    Передаётся клиенту ACS
     * @param certificates    Корневые сертификаты
     * @param context         Context
     */
    public ChallengeTransaction(String messageVersion, String deviceData, String sdkAppId, SdkUiCustomization uiCustomization, ObjectMapper objectMapper, TransactionCertificates certificates, Context context) {
        // The ID, key pair and reference number are fixed here, so each instance serves exactly
        // one transaction and one key agreement.
        this.messageVersion = messageVersion;
        this.deviceData = deviceData;
        this.sdkAppId = sdkAppId;
        this.sdkReferenceNumber = "3DS_LOA_SDK_RILL_020100_00429";
        this.sdkTransactionId = UUID.randomUUID().toString();
        this.sdkKeyPair = JoseCrypto.generateEphemeralKeyPair();
        this.messageSequence = 0;
        this.uiCustomization = uiCustomization;
        this.context = context;
        this.certificates = certificates;
        this.httpClient = new HttpTransport();
        this.acsClient = new AcsMessenger(httpClient, objectMapper);
    }

    /**
     * Метод для инициирования процедуры проведения платежной транзакции.
     *
     * @param activity   Activity, из которой запускается проверка
     * @param parameters Параметры инициируемой транзакции
     * @param callback   Callback interface
     * @param timeout    Таймаут в минутах
     * @throws InvalidInputException Ошибка входных данных или отсутствие в содержимом ACS acsURL, acsEphemPubKey.
     *                                 Ошибка невозможности использования acsEphemPubKey.
     */
    @SuppressLint("DefaultLocale")
    public void doChallenge(Activity activity, ChallengeParametersSource parameters, ChallengeStatusReceiver callback, int timeout) {
        // Returns normally only after the first challenge request round has finished. Each earlier
        // failure closes the transaction, reports to the callback and then rethrows to the caller.
        Logger.log(LogLevel.INFO, "Starting challenge for transaction " + this.sdkTransactionId);
        // Rejects reuse of a closed transaction before any state is touched.
        this.checkNotClosed();
        // A null callback leaves nothing to report to, so the transaction is closed before
        // throwing.
        if (callback == null) {
            Logger.log(LogLevel.ERROR, "Callback for challenge flow cannot be null");
            this.close();
            throw new InvalidInputException("Callback for challenge flow cannot be null");
        } else {
            this.callback = callback;
            // The timer starts before the inputs are checked. If a check then fails,
            // broadcastClosed closes the transaction and close cancels the timer.
            this.startTimer(timeout, callback);
            // Posted to the UI thread, so progressDialog may still be unset when the code below
            // runs.
            if (activity != null && (this.progressDialog == null || this.progressDialog.dismissed)) {
                activity.runOnUiThread(() -> {
                    this.showProgressDialog(activity);
                });
            }
            try {
                // Thrown inside the try so that a null activity follows the same close-and-report
                // path as bad parameters.
                if (activity == null) {
                    throw new InvalidInputException("Activity cannot be null");
                }

                this.validateChallengeParameters(parameters);
                // Whole minutes, so 4 is rejected and 5 is accepted.
                if (timeout < 5) {
                    throw new InvalidInputException("Timeout parameter cannot be less than 5 minutes");
                }
            } catch (InvalidInputException e) {
                Logger.log(LogLevel.ERROR, e.getMessage());
                this.broadcastClosed();
                callback.runtimeError(new ErrorMessage(ProtocolErrorCode.REQUIRED_DATA_MISSING, e.getMessage()));
                throw e;
            }

            String signedContent = parameters.getAcsSignedContent();
            Logger.log(LogLevel.DEBUG, "ACS signed content: " + signedContent);
            String acsContent = null;

            try {
                // Checks the JWS against the DS CA certificate and returns its payload. A failure
                // is reported as RECEIVED_MESSAGE_INVALID, unlike the other input errors.
                acsContent = JoseCrypto.verifyJws(signedContent, this.certificates.getDsCaCertificate());
                Logger.log(LogLevel.DEBUG, "ACS content: " + acsContent);
            } catch (SdkException e) {
                this.broadcastClosed();
                callback.runtimeError(new ErrorMessage(ProtocolErrorCode.RECEIVED_MESSAGE_INVALID, "JWS parse error"));
                throw e;
            }

            try {
                Map challengeData;
                try {
                    challengeData = JSONObjectUtils.parse(acsContent, -1);
                } catch (ParseException e) {
                    Logger.log(LogLevel.ERROR, "acsContent is invalid", e);
                    throw new InvalidInputException("acsContent is invalid");
                }

                // acsUrl is stored before the key checks, so it is already set if a later step
                // fails.
                this.acsUrl = (String)challengeData.get("acsURL");
                if (this.acsUrl == null) {
                    Logger.log(LogLevel.ERROR, "acsUrl is missing");
                    throw new InvalidInputException("acsUrl is missing");
                }

                Map acsEphemPubKey = (Map)challengeData.get("acsEphemPubKey");
                if (acsEphemPubKey == null) {
                    Logger.log(LogLevel.ERROR, "No acsEphemPubKey was found");
                    throw new InvalidInputException("No acsEphemPubKey was found");
                }

                ECPublicKey acsPublicKey;
                try {
                    // The ACS ephemeral public key arrives as a JWK map and is turned into an EC
                    // public key for the key agreement.
                    acsPublicKey = ECKey.parse(acsEphemPubKey).toECPublicKey();
                } catch (JOSEException | ParseException e) {
                    Logger.log(LogLevel.ERROR, "Unable to extract ACS public key", e);
                    throw new InvalidInputException("Unable to extract ACS public key");
                }

                try {
                    // Combines the ACS public key, the SDK private key and sdkReferenceNumber into
                    // the session key for all later exchanges. A failure here is turned into an
                    // input error.
                    this.sessionKey = JoseCrypto.deriveSharedKey(acsPublicKey, (ECPrivateKey)this.sdkKeyPair.getPrivate(), this.sdkReferenceNumber);
                } catch (SdkException e) {
                    Logger.log(LogLevel.ERROR, e);
                    throw new InvalidInputException(e.getMessage());
                }

                // The IDs are stored only after the content checks pass. messageBuilder below
                // depends on them.
                this.acsTransactionId = parameters.getAcsTransactionID();
                this.threeDsServerTransactionId = parameters.get3DSServerTransactionID();
            } catch (InvalidInputException e) {
                this.broadcastClosed();
                callback.runtimeError(new ErrorMessage(ProtocolErrorCode.REQUIRED_DATA_MISSING, e.getMessage()));
                throw e;
            }

            // From here on, requests and error messages can be built. The timer callback and
            // cancel both depend on this object.
            this.messageBuilder = new TransactionIds(this.threeDsServerTransactionId, this.acsTransactionId, this.sdkTransactionId, this.messageVersion);
            // Logos are cached under the app cache directory and picked for the screen density.
            this.imageDownloader = new LogoLoader(activity.getCacheDir().getPath(), activity.getResources().getDisplayMetrics().densityDpi, this.httpClient);
            // Sends the first request on the calling thread with no entry. Because uiType is still
            // null, the request counts as the start of the flow, and the response either completes
            // the transaction or opens the first challenge activity.
            this.sendChallengeRequest(activity, null, ResendChallengeFlag.NO, false);
            // Main-thread handler, because the dialog must be dismissed on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            // Диалог прогресса остаётся на экране не меньше двух секунд с момента показа
            Runnable dismissTask = () -> this.progressDialog.dismiss();
            // A missing dialog counts as just shown. For example, a dialog shown 500 ms ago gets a
            // delay of 1500 ms, and one shown 2500 ms ago gets 0.
            long spent = this.progressDialog == null ? 0L : System.currentTimeMillis() - this.progressDialog.shownAtMillis;
            long delay = spent < 2000L ? 2000L - Math.abs(spent) : 0L;
            handler.postDelayed(dismissTask, delay);
        }
    }

    /**
     * Builds and shows the progress dialog. It is called only through runOnUiThread from
     * doChallenge.
     */
    private void showProgressDialog(Activity activity) {
        checkNotClosed();
        if (activity == null) {
            throw new InvalidInputException("Activity cannot be null");
        }

        String currentColor = null;
        // The colour stays null unless the customization, its progress bar section and the colour
        // are all present.
        if (uiCustomization != null
                && uiCustomization.getProgressBarCustomization() != null
                && uiCustomization.getProgressBarCustomization().getColor() != null) {

            currentColor = uiCustomization.getProgressBarCustomization().getColor();
        }
        progressDialog = new SdkProgressDialog(activity, R.style.SdkProgressDialogTheme, currentColor);
        progressDialog.show();
    }

    /**
     * Прерывание текущей платежной транзакции.
     * После закрытия транзакции и отправки отмены на ACS вызывается {@link ChallengeStatusReceiver#cancelled()}
     */
    @Override
    public void cancel() {
        // Closes first, so a second cancel throws inside close and is only logged, and cancelled()
        // is not called again. After close, acsUrl, sessionKey and messageBuilder are still set,
        // so the cancel request can still be built. No exception leaves this method.
        try {
            this.close();
            this.sendCancelRequest();
            this.callback.cancelled();
        } catch (Exception e) {
            Logger.log(LogLevel.ERROR, "Error on cancelling transaction", e);
        }
    }

    /**
     * Converts the timeout from minutes to milliseconds, so 5 gives 300000. On expiry the
     * transaction is closed first, then TRANSACTION_TIMED_OUT is sent to the ACS, then timedout()
     * is called. Any error in that chain is only logged.
     */
    public final void startTimer(int timeout, ChallengeStatusReceiver callback) {
        this.timeoutTimer = new TimeoutTimer(this.sdkTransactionId, timeout * 60 * 1000, () -> {
            try {
                this.broadcastClosed();
                ErrorResponse err = this.messageBuilder.toErrorMessage(ProtocolErrorCode.TRANSACTION_TIMED_OUT, "Transaction timed out", "Transaction timeout expired");
                this.acsClient.sendErrorAsync(this.acsUrl, err);
                callback.timedout();
            } catch (Exception e) {
                Logger.log(LogLevel.ERROR, "Error executing onTimeout action", e);
            }
        });
        this.timeoutTimer.start();
    }

    /**
     * Ждёт, пока с момента startTime пройдёт не меньше двух секунд.
     */
    public final void ensureMinimumDelay(long startTime) {
        // For example, a start time 500 ms ago gives a sleep of 1500 ms. Callers that pass the
        // current time sleep for about two full seconds. An interrupt ends the sleep early and is
        // swallowed.
        long spent = (new Date()).getTime() - startTime;
        if (spent < 2000L) {
            Logger.log(LogLevel.INFO, "Sleeping for progressDialog " + spent + " ms");

            try {
                Thread.sleep(2000L - Math.abs(spent));
            } catch (InterruptedException ignored) {
            }
        }

    }

    /**
     * Called by a challenge activity through HandlerRegistry. The round runs on
     * AsyncExecutor.executor so the UI thread does not block on the network or the minimum delay.
     * Any failure is reported as PERMANENT_SYSTEM_FAILURE. The calling activity is finished in
     * every case, after sendChallengeRequest has started the next screen.
     */
    @Override
    public void submit(Activity activity, String challengeDataEntry, ResendChallengeFlag resendChallenge, boolean oobContinue) {
        Runnable task = () -> {
            try {
                this.checkNotClosed();
                this.sendChallengeRequest(activity, challengeDataEntry, resendChallenge, oobContinue);
            } catch (Exception e) {
                this.callback.runtimeError(new ErrorMessage(ProtocolErrorCode.PERMANENT_SYSTEM_FAILURE, e.getMessage()));
            } finally {
                activity.finish();
            }

        };
        AsyncExecutor.executor.execute(task);
    }

    /**
     * Checks fields in a fixed order and reports only the first one missing. The ACS reference
     * number is checked for presence only.
     */
    public final void validateChallengeParameters(ChallengeParametersSource challengeParameters) {
        if (challengeParameters == null) {
            throw new InvalidInputException("Challenge parameters cannot be null");
        } else if (challengeParameters.getAcsTransactionID() == null) {
            throw new InvalidInputException("ACS transaction id cannot be null");
        } else if (challengeParameters.get3DSServerTransactionID() == null) {
            throw new InvalidInputException("3DS server transaction id cannot be null");
        } else if (challengeParameters.getAcsRefNumber() == null) {
            throw new InvalidInputException("ACS reference number cannot be null");
        } else if (challengeParameters.getAcsSignedContent() == null) {
            throw new InvalidInputException("ACS content cannot be null");
        }
    }

    /**
     * Sleeps about two seconds, sends the error to the ACS without waiting, then reports
     * protocolError. It does not close the transaction; callers do that.
     */
    public final void handleError(ProtocolErrorException e) {
        Logger.log(LogLevel.ERROR, e);
        this.ensureMinimumDelay(System.currentTimeMillis());
        ErrorResponse errorResponse = this.messageBuilder.toErrorMessage(e.errorCode, e.getMessage(), e.detail);
        this.acsClient.sendErrorAsync(this.acsUrl, errorResponse);
        ErrorDetails errorDetails = new ErrorDetails(this.acsTransactionId, e.errorCode.code, e.getMessage(), e.detail);
        this.callback.protocolError(new TransactionErrorInfo(this.sdkTransactionId, errorDetails));
    }

    /**
     * Matches the value case-insensitively against YesNoFlag values and returns true only for YES.
     * A blank value is REQUIRED_DATA_MISSING, and a value that matches nothing is
     * DATA_FORMAT_INVALID.
     */
    public final boolean isChallengeCompleted(ChallengeResponse cres) throws ProtocolErrorException {
        if (cres.challengeCompletionInd == null || cres.challengeCompletionInd.trim().isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "challengeCompletionInd");
        } else {
            try {
                for (YesNoFlag flag : YesNoFlag.values()) {
                    if (flag.jsonValue.equalsIgnoreCase(cres.challengeCompletionInd)) {
                        return flag == YesNoFlag.YES;
                    }
                }
                throw new IllegalArgumentException("Unable to create enum for value " + cres.challengeCompletionInd);
            } catch (IllegalArgumentException e) {
                throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Data element not in the required format", "challengeCompletionInd");
            }
        }
    }

    /**
     * Guards every public entry point except cancel and broadcastClosed.
     */
    public final void checkNotClosed() {
        if (this.closed.get()) {
            Logger.log(LogLevel.ERROR, "Transaction closed");
            throw new SdkException("Transaction closed");
        }
    }

    /**
     * Synchronized so that rounds from doChallenge and from submit on the executor never
     * interleave their updates to counter, messageSequence and uiType.
     */
    public final synchronized void sendChallengeRequest(Activity act, String challengeDataEntry, ResendChallengeFlag resendChallenge, boolean oobContinue) {

        ChallengeResponse cres = null;
        boolean isStart = false;
        if (this.uiType == null) {
            isStart = true;
        }

        ChallengeRequest creq = this.messageBuilder.toRequest();
        creq.sdkCounterStoA = String.format("%03d", this.counter);
        // The entered data is attached when something was entered, on the first request of the
        // flow (uiType not yet set), for out-of-band challenges, or on a resend. In every other case
        // the request is marked as challengeNoEntry instead.
        if (challengeDataEntry != null && !challengeDataEntry.isEmpty() || isStart || this.uiType == UiType.OOB || resendChallenge == ResendChallengeFlag.YES) {
            // A resend takes precedence: the entered data is not attached then. On the first
            // request the entry is usually null, so a null challengeDataEntry is set.
            if (resendChallenge == ResendChallengeFlag.YES) {
                creq.resendChallenge = resendChallenge;
            } else {
                // Entry from the HTML UI goes into its own request field.
                if (this.uiType == UiType.HTML) {
                    creq.challengeHTMLDataEntry = challengeDataEntry;
                } else {
                    creq.challengeDataEntry = challengeDataEntry;
                }
            }
        } else {
            // Sent when the user entered nothing on a later non-OOB, non-resend round.
            creq.challengeNoEntry = YesOnlyFlag.YES.jsonValue;
        }

        // Set only when true and otherwise left null.
        creq.oobContinue = oobContinue ? true : null;
        // Start time for the minimum-delay checks after the response.
        long before = System.currentTimeMillis();
        // Raised before sending, so a failed exchange still uses up its counter value.
        this.counter++;

        try {
            // All failures in the exchange and in validation are reported to the callback here,
            // and cres ends up null. The null value then makes the code below close the transaction.
            cres = this.acsClient.decryptCRes(this.acsUrl, creq, this.sessionKey);
            // Checks the response version, the three transaction IDs and messageSequence against
            // this transaction.
            SdkUtils.validateCres(cres, this.messageVersion, this.sdkTransactionId, this.acsTransactionId, this.threeDsServerTransactionId, this.messageSequence);
        } catch (TransactionException e) {
            // A socket timeout is reported right away and also sent to the ACS. Other transport
            // errors wait about two seconds and are reported without contacting the ACS.
            if (e.errorCode == ProtocolErrorCode.TRANSACTION_TIMED_OUT) {
                ErrorResponse timeoutError = this.messageBuilder.toErrorMessage(ProtocolErrorCode.TRANSACTION_TIMED_OUT, "Transaction timed out", "Socket timout");
                this.acsClient.sendErrorAsync(this.acsUrl, timeoutError);
                this.callback.runtimeError(new ErrorMessage(ProtocolErrorCode.TRANSACTION_TIMED_OUT, "ACS server connection timeout"));
            } else {
                this.ensureMinimumDelay(System.currentTimeMillis());
                this.callback.runtimeError(new ErrorMessage(e.errorCode, e.getMessage()));
            }
        } catch (ErrorResponseException e) {
            this.ensureMinimumDelay(System.currentTimeMillis());
            ErrorDetails errorDetails = new ErrorDetails(this.acsTransactionId, e.errorCode, e.getMessage(), e.errorDetail);
            this.callback.protocolError(new TransactionErrorInfo(this.sdkTransactionId, errorDetails));
        } catch (ProtocolErrorException e) {
            // validateCres can throw after cres was assigned, so it is reset here to force the
            // closing path.
            cres = null;
            this.handleError(e);
        }

        // Raised after every exchange, so the next response is checked against the next sequence
        // number.
        this.messageSequence = (byte)(this.messageSequence + 1);
        if (cres == null) {
            this.broadcastClosed();
        } else {
            try {
                // On completion the progress screen is kept up for at least two seconds from when
                // the request was sent. The status is parsed, completed() is called and the
                // transaction is closed.
                if (this.isChallengeCompleted(cres)) {
                    this.ensureMinimumDelay(before);
                    TransactionStatus transactionStatus = this.parseTransStatus(cres);
                    this.callback.completed(new TransactionResult(this.sdkTransactionId, transactionStatus));
                    this.broadcastClosed();
                } else {
                    // Registering under sdkTransactionId lets the new activity find this instance
                    // and call submit. The first round skips the delay because doChallenge already
                    // keeps its dialog up for two seconds.
                    Intent intent = this.buildChallengeIntent(cres, act);
                    HandlerRegistry.registerHandler(this.sdkTransactionId, this);
                    if (!isStart) {
                        this.ensureMinimumDelay(before);
                    }

                    Logger.log(LogLevel.DEBUG, "Starting new challenge activity " + intent.getComponent().getClassName());
                    act.startActivity(intent);
                    Logger.log(LogLevel.DEBUG, "New activity started");
                }
            } catch (ProtocolErrorException e) {
                // Response checks that fail here are reported through handleError, and then the
                // transaction is closed.
                this.handleError(e);
                this.broadcastClosed();
            } catch (Exception e) {
                Logger.log(LogLevel.ERROR, e);
                ErrorResponse errorResponse = this.messageBuilder.toErrorMessage(ProtocolErrorCode.RECEIVED_MESSAGE_INVALID, "Unknown error", e.getMessage());
                this.acsClient.sendErrorAsync(this.acsUrl, errorResponse);
                this.callback.runtimeError(new ErrorMessage(ProtocolErrorCode.RECEIVED_MESSAGE_INVALID, "Unknown error: " + e.getMessage()));
                this.broadcastClosed();
            }
        }

    }

    /**
     * Checks a response that is not final and maps its acsUiType to an activity class. It then
     * packs the response fields into the intent extras. Each failed check throws a
     * ProtocolErrorException naming the field.
     */
    public final Intent buildChallengeIntent(ChallengeResponse cres, Activity activity) throws ProtocolErrorException {
        AsyncTask issuerTask = null;
        AsyncTask psTask = null;
        Intent intent;
        // Сначала запускаем загрузку обоих логотипов, затем ждём результаты
        if (cres.psImage != null) {
            // Downloads are started for both logos before either result is awaited.
            String url = this.imageDownloader.selectLogoUrl(cres.psImage);
            this.imageDownloader.loadLogo(url, cres.sdkTransID, LogoLoader.LogoType.PS_LOGO);
        }
        if (cres.issuerImage != null) {
            String url = this.imageDownloader.selectLogoUrl(cres.issuerImage);
            this.imageDownloader.loadLogo(url, cres.sdkTransID, LogoLoader.LogoType.ISSUER_LOGO);
        }
        if (cres.issuerImage != null) {
            // The issuer download is requested again to get the task that is awaited here.
            String issuerLogoPathUrl = this.imageDownloader.selectLogoUrl(cres.issuerImage);
            issuerTask = this.imageDownloader.loadLogo(issuerLogoPathUrl, cres.sdkTransID, LogoLoader.LogoType.ISSUER_LOGO);
        }
        String issuerLogoPath = null;
        if (issuerTask != null) {
            try {
                // Waits at most 15 seconds. On failure or timeout the path stays null and the
                // screen opens without that logo.
                issuerLogoPath = (String)issuerTask.get(15L, TimeUnit.SECONDS);
            } catch (Exception e) {
                Logger.log(LogLevel.ERROR, "Error downloading issuerImage for transaction " + cres.sdkTransID + ": " + e.getMessage());
            }
        }
        if (cres.psImage != null) {
            String psLogoPathUrl = this.imageDownloader.selectLogoUrl(cres.psImage);
            psTask = this.imageDownloader.loadLogo(psLogoPathUrl, cres.sdkTransID, LogoLoader.LogoType.PS_LOGO);
        }
        String psLogoPath = null;
        if (psTask != null) {
            try {
                // Same 15-second limit for the payment-system logo.
                psLogoPath = (String)psTask.get(15L, TimeUnit.SECONDS);
            } catch (Exception e) {
                Logger.log(LogLevel.ERROR, "Error downloading psImage for transaction " + cres.sdkTransID + ": " + e.getMessage());
            }
        }
        // A missing or empty acsUiType stops the round, because nothing else can be chosen without
        // it.
        if (cres.acsUiType == null || cres.acsUiType.isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "acsUiType");
        }

        // The first response fixes uiType. Later responses must pass canChangeTo against it, and
        // the stored value is not updated.
        UiType type;
        try {
            type = UiType.fromValue(cres.acsUiType);
            if (this.uiType != null) {
                if (!this.uiType.canChangeTo(type)) {
                    throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "UI type cannot be changed from during challenge process", "acsUiType");
                }
            } else {
                this.uiType = type;
            }
        } catch (IllegalArgumentException e) {
            throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Data element not in the required format", "acsUiType");
        }

        // The value was already parsed above, so this yields the same type.
        try {
            type = UiType.fromValue(cres.acsUiType);
        } catch (IllegalArgumentException e) {
            throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Required message element is invalid", "acsUiType");
        }

        Class challengeClass;
        // TEXT needs a submit label. The combined check only changes which error is reported when
        // header, label and text are all missing. Otherwise the three single validators still
        // require each one: a missing header with a label present passes the combined check and
        // then fails on challengeInfoHeader.
        if (type == UiType.TEXT) {
            this.validateSubmitLabel(cres);
            if ((cres.challengeInfoHeader == null || cres.challengeInfoHeader.isEmpty()) && (cres.challengeInfoLabel == null || cres.challengeInfoLabel.isEmpty()) && (cres.challengeInfoText == null || cres.challengeInfoText.isEmpty())) {
                throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "challengeInfoHeader, challengeInfoLabel, challengeInfoText");
            }

            this.validateChallengeInfoHeader(cres);
            this.validateChallengeInfoText(cres);
            this.validateChallengeInfoLabel(cres);
            challengeClass = TextChallengeActivity.class;
        } else if (type == UiType.SINGLE_SELECT) {
            this.validateSelectInfo(cres);
            challengeClass = SingleSelectChallengeActivity.class;
        } else if (type == UiType.MULTI_SELECT) {
            this.validateSelectInfo(cres);
            challengeClass = MultiSelectChallengeActivity.class;
        } else if (type == UiType.OOB) {
            if (cres.oobContinueLabel == null || cres.oobContinueLabel.isEmpty()) {
                throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "oobContinueLabel");
            }

            this.validateChallengeInfoHeader(cres);
            this.validateChallengeInfoText(cres);
            if ((cres.challengeInfoHeader == null || cres.challengeInfoHeader.isEmpty()) && (cres.challengeInfoText == null || cres.challengeInfoText.isEmpty())) {
                throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "challengeInfoHeader, challengeInfoText");
            }

            challengeClass = OutOfBandChallengeActivity.class;
        } else {
            // Any type not handled above is rejected, and HTML needs non-empty markup.
            if (type != UiType.HTML) {
                throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Required message element is invalid", "acsUiType");
            }

            if (cres.acsHTML != null && !cres.acsHTML.isEmpty()) {
                challengeClass = HtmlChallengeActivity.class;
            } else {
                throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "acsHtml");
            }
        }

        // When present, the indicator must be Y or N in any case. The labels checked next may be
        // absent but not blank.
        if (cres.challengeInfoTextIndicator != null && !"Y".equalsIgnoreCase(cres.challengeInfoTextIndicator) && !"N".equalsIgnoreCase(cres.challengeInfoTextIndicator)) {
            throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Data element not in the required format", "challengeInfoTextIndicator");
        } else if (cres.resendInformationLabel != null && cres.resendInformationLabel.trim().isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Data element not in the required format", "resendInformationLabel");
        } else if (cres.acsHTMLRefresh != null && cres.acsHTMLRefresh.trim().isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Data element not in the required format", "acsHTMLRefresh");
        } else if (cres.challengeAddInfo != null && cres.challengeAddInfo.trim().isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Data element not in the required format", "challengeAddInfo");
        } else {
            // An extension list, if present, must hold 1 to 10 entries. Each entry needs an id and
            // a name of at most 64 characters and a non-null criticality indicator. The string
            // values of its data may total at most 8059 characters: values of 5000 and 4000 give
            // 9000 and are rejected.
            if (cres.messageExtension != null) {
                ArrayList<String> criticalExtensions = new ArrayList<>();
                if (!cres.messageExtension.isEmpty() && cres.messageExtension.size() <= 10) {
                    for (MessageExtension ext : cres.messageExtension) {
                        if (ext.id.length() > 64) {
                            throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Data element not in the required format", "messagExtension.id");
                        }

                        if (ext.name.length() > 64) {
                            throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Data element not in the required format", "messagExtension.name");
                        }

                        if (ext.criticalityIndicator == null) {
                            throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Data element not in the required format", "messagExtension.criticalityIndicator");
                        }

                        // No extension is recognized, so every critical one is collected and
                        // reported together after the format checks.
                        if (ext.criticalityIndicator) {
                            criticalExtensions.add(ext.id);
                        }

                        int len = 0;

                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) ext.data).entrySet()) {
                            len += ((String) entry.getValue()).length();
                        }

                        if (len > 8059) {
                            throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Data element not in the required format", "messagExtension.data");
                        }
                    }

                    if (!criticalExtensions.isEmpty()) {
                        throw new ProtocolErrorException(ProtocolErrorCode.CRITICAL_EXTENSION_NOT_RECOGNIZED, "Critical message extension not recognized", SdkUtils.join(criticalExtensions));
                    }
                } else {
                    throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Data element not in the required format", "messagExtension");
                }
            }

            // Every field is added whether or not it is set. Only TEXT carries the resend label,
            // and only the select types carry the option list.
            intent = new Intent(activity, challengeClass);
            intent.putExtra("sdkTransactionId", this.sdkTransactionId);
            intent.putExtra("messageVersion", this.messageVersion);
            intent.putExtra("challengeInfoText", cres.challengeInfoText);
            intent.putExtra("challengeInfoTextIndicator", cres.challengeInfoTextIndicator);
            intent.putExtra("challengeInfoHeader", cres.challengeInfoHeader);
            intent.putExtra("challengeInfoLabel", cres.challengeInfoLabel);
            intent.putExtra("submitAuthenticationLabel", type == UiType.OOB ? cres.oobContinueLabel : cres.submitAuthenticationLabel);
            if (type == UiType.TEXT) {
                intent.putExtra("resendInformationLabel", cres.resendInformationLabel);
            } else if (type == UiType.SINGLE_SELECT || type == UiType.MULTI_SELECT) {
                intent.putParcelableArrayListExtra("challengeSelectInfo", cres.challengeSelectInfo);
            }

            intent.putExtra("whyInfoLabel", cres.whyInfoLabel);
            intent.putExtra("whyInfoText", cres.whyInfoText);
            intent.putExtra("expandInfoLabel", cres.expandInfoLabel);
            intent.putExtra("expandInfoText", cres.expandInfoText);
            intent.putExtra("issuerLogoPath", issuerLogoPath);
            intent.putExtra("psLogoPath", psLogoPath);
            intent.putExtra("acsHtml", cres.acsHTML);
            intent.putExtra("acsHTMLRefresh", cres.acsHTMLRefresh);
            intent.putExtra("challengeAddInfo", cres.challengeAddInfo);
            intent.putExtra("uiCustomization", this.uiCustomization);
            return intent;
        }
    }

    /**
     * Null or empty fails, but a value of only spaces passes because the value is not trimmed.
     */
    public final void validateChallengeInfoHeader(ChallengeResponse cres) throws ProtocolErrorException {
        if (cres.challengeInfoHeader == null || cres.challengeInfoHeader.isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "challengeInfoHeader");
        }
    }

    /**
     * Same rule as the header check: a value of only spaces passes.
     */
    public final void validateChallengeInfoText(ChallengeResponse cres) throws ProtocolErrorException {
        if (cres.challengeInfoText == null || cres.challengeInfoText.isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "challengeInfoText");
        }
    }

    /**
     * Same rule: a value of only spaces passes.
     */
    public final void validateChallengeInfoLabel(ChallengeResponse cres) throws ProtocolErrorException {
        if (cres.challengeInfoLabel == null || cres.challengeInfoLabel.isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "challengeInfoLabel");
        }
    }

    /**
     * Same rule: a value of only spaces passes.
     */
    public final void validateSubmitLabel(ChallengeResponse cres) throws ProtocolErrorException {
        if (cres.submitAuthenticationLabel == null || cres.submitAuthenticationLabel.isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "submitAuthenticationLabel");
        }
    }

    /**
     * The order of the checks decides which missing field is reported when several are missing.
     */
    public final void validateSelectInfo(ChallengeResponse cres) throws ProtocolErrorException {
        this.validateSubmitLabel(cres);
        this.validateChallengeInfoHeader(cres);
        this.validateChallengeInfoText(cres);
        this.validateChallengeInfoLabel(cres);
        if (cres.challengeSelectInfo == null || cres.challengeSelectInfo.isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "challengeSelectInfo");
        }
    }

    /**
     * Closes only when not yet closed, so it can be called repeatedly without throwing. The local
     * broadcast with sdkTransactionId is sent on every call, letting open challenge screens react.
     */
    public final void broadcastClosed() {
        if (!this.closed.get()) {
            this.close();
        }

        try {
            Intent intent = new Intent("ru.lorvimex.tds.sdk.transaction.TRANSACTION_CLOSED_ACTION");
            intent.putExtra("sdkTransactionId", this.sdkTransactionId);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        } catch (Exception e) {
            Logger.log(LogLevel.ERROR, e);
        }

    }

    /**
     * Throws if already closed, so it must run once per transaction. The flag is set before
     * cleanup so guarded entry points fail from here on. Image loading, the timer and the
     * HandlerRegistry entry are released, and a failure while releasing the image loader is only
     * logged.
     */
    public void close() {
        Logger.log(LogLevel.DEBUG, "Closing transaction " + this.sdkTransactionId);
        this.checkNotClosed();

        this.closed.set(true);
        if (this.imageDownloader != null) {
            try {
                this.imageDownloader.executor.shutdown();
                this.imageDownloader.cache.close();
            } catch (Exception e) {
                Logger.log(LogLevel.ERROR, "Error during closing image downloader", e);
            }
        }

        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
        }

        HandlerRegistry.unregisterHandler(this.sdkTransactionId);
    }

    /**
     * Builds a request with the cardholder cancel reason and uses up a counter value. The request
     * is sent without waiting, and messageSequence is not changed. Any failure is logged.
     */
    public final void sendCancelRequest() {
        try {
            ChallengeRequest creq = this.messageBuilder.toRequest();
            creq.sdkCounterStoA = String.format("%03d", this.counter);
            creq.challengeCancel = ChallengeCancelReason.BY_CARDHOLDER;
            this.counter++;
            this.acsClient.processCResAsync(this.acsUrl, creq, this.sessionKey);
        } catch (Exception e) {
            Logger.log(LogLevel.ERROR, "Error sending cancel CReq to ACS", e);
        }

    }

    /**
     * Case-insensitive match against the TransactionStatus values. A blank value is
     * REQUIRED_DATA_MISSING, and an unknown value is DATA_FORMAT_INVALID.
     */
    public final TransactionStatus parseTransStatus(ChallengeResponse cres) throws ProtocolErrorException {
        if (cres.transStatus == null || cres.transStatus.trim().isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "transStatus");
        } else {
            try {
                for (TransactionStatus status : TransactionStatus.values()) {
                    if (status.jsonValue.equalsIgnoreCase(cres.transStatus)) {
                        return status;
                    }
                }
                throw new IllegalArgumentException("Unable to create enum for value " + cres.transStatus);
            } catch (IllegalArgumentException e) {
                throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Data element not in the required format", "transStatus");
            }
        }
    }

    /**
     * Exposes the public half of the ephemeral key as JWK JSON together with the IDs. Any failure
     * while building the parameters becomes an SdkException.
     */
    public AuthenticationRequestParameters getAuthenticationRequestParameters() {
        this.checkNotClosed();

        ECKey sdkKey = JoseCrypto.toJwk(this.sdkKeyPair);

        try {
            return new SdkAuthenticationRequestParameters(this.sdkTransactionId, this.deviceData, sdkKey.toPublicJWK().toJSONString(), this.sdkAppId, this.sdkReferenceNumber, this.messageVersion);
        } catch (Exception e) {
            Logger.log(LogLevel.ERROR, "Unable to create AReq params", e);
            throw new SdkException("Unable to create AReq params");
        }

    }

    /**
     * Builds the same dialog as showProgressDialog but does not show it. Storing it means
     * doChallenge reuses it while it is not dismissed and schedules its dismissal.
     */
    public ProgressDialog getProgressView(Activity activity) {
        this.checkNotClosed();
        if (activity == null) {
            throw new InvalidInputException("Activity cannot be null");
        } else {
            String currentColor = null;
            if (this.uiCustomization != null
                    && this.uiCustomization.getProgressBarCustomization() != null
                    && this.uiCustomization.getProgressBarCustomization().getColor() != null) {

                currentColor = this.uiCustomization.getProgressBarCustomization().getColor();
            }

            this.progressDialog = new SdkProgressDialog(activity, R.style.SdkProgressDialogTheme, currentColor);
            return this.progressDialog;
        }
    }
}
