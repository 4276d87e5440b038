/*
 * Runs the SDK lifecycle. initialize configures a Jackson mapper, collects warnings and serializes
 * a device-information JSON once; createTransaction then encrypts that JSON for a directory server
 * and hands it to a ChallengeTransaction. The initialized flag gates most public methods through
 * checkInitialized, so initialize must run first, and cleanup resets the flag and drops the mapper
 * and device info. createTransaction reads the certificates provider, which only
 * setCertificatesProvider assigns.
 */
package ru.lorvimex.tds.sdk.service;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.security.Key;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.lorvimex.tds.sdk.transaction.ChallengeTransaction;
import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;
import ru.lorvimex.tds.sdk.core.RuntimeErrorCode;
import ru.lorvimex.tds.sdk.core.SdkException;
import ru.lorvimex.tds.sdk.crypto.CertificatesProvider;
import ru.lorvimex.tds.sdk.crypto.TransactionCertificates;
import ru.lorvimex.tds.sdk.jose.JoseCrypto;
import ru.lorvimex.tds.sdk.log.LogLevel;
import ru.lorvimex.tds.sdk.log.Logger;
import ru.lorvimex.tds.sdk.messages.DeviceInfo;
import ru.lorvimex.tds.sdk.ui.customization.SdkUiCustomization;
import ru.lorvimex.tds.sdk.warnings.WarningCollector;

import spec.AlreadyInitializedException;
import api.InvalidInputException;
import spec.NotInitializedException;
import spec.ParameterStore;
import spec.Warning;
import customization.UiCustomization;

public final class ThreeDS2Service
{
    /**
     * Atomic so that concurrent initialize calls contend through compareAndSet and only one
     * proceeds; reset to false when initialization fails and on cleanup.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public ParameterStore configParameters;
    public CertificatesProvider certificatesProvider;
    public SdkUiCustomization uiCustomization;
    public ObjectMapper mapper;
    public WarningCollector warningCollector;
    /**
     * JSON built once by buildDeviceInfo during initialize and encrypted anew by each
     * createTransaction; null after cleanup.
     */
    public String deviceInfo;
    public Context context;
    public Locale locale;

    public ChallengeTransaction createTransaction(
        String directoryServerID,
        String messageVersion
    ) {
        checkInitialized();
        final ChallengeTransaction transaction;
        // Only message version 2.1.0 is accepted; any other value, null included, throws
        // InvalidInputException.
        if ("2.1.0".equals(messageVersion)) {
            // Same common/sdkAppId lookup that buildDeviceInfo uses, passed unchanged into the
            // transaction.
            final String sdkAppId =
                configParameters.getParamValue("common", "sdkAppId");
            final TransactionCertificates certificates =
                certificatesProvider.getCerts(directoryServerID);
            // The encryption scheme follows the key type of the directory server's device-info
            // certificate: an EC key uses ECDH bound to the directory server ID, an RSA key uses
            // RSA encryption.
            final Key key =
                certificates.getDeviceInfoCertificate().getPublicKey();

            final String encDeviceInfo;
            if (key instanceof ECPublicKey) {
                encDeviceInfo = JoseCrypto.encryptWithEcdh(
                    deviceInfo,
                    (ECPublicKey)key,
                    directoryServerID
                );
            } else if (key instanceof RSAPublicKey) {
                encDeviceInfo = JoseCrypto.encryptWithRsa(
                    deviceInfo,
                    (RSAPublicKey)key
                );
            } else {
                // Any other key type is logged together with its algorithm name, but the thrown
                // exception's message carries only the directory server ID.
                final String message = (
                    "Unable to create transaction: key for '"
                    + directoryServerID
                    + "' has unknown format"
                );
                Logger.log(
                    LogLevel.ERROR,
                    new StringBuilder(
                        message).append(
                        " (").append(
                            key.getAlgorithm()
                        ).append(
                            "). Must be either RSAPublicKey (RSA) of "
                            + "ECPublicKey (EC)."
                        ).toString()
                    );

                throw new SdkException(message);
            }

            // The transaction shares the mapper and UI customization set by initialize and gets
            // this directory server's certificates.
            transaction = new ChallengeTransaction(
                messageVersion,
                encDeviceInfo,
                sdkAppId,
                uiCustomization,
                mapper,
                certificates,
                context
            );

        } else {
            throw new InvalidInputException(
                "Message version " + messageVersion + " not supported"
            );
        }

        return transaction;
    }

    public void initialize(
        Context appContext,
        ParameterStore configParameters,
        String locale,
        SdkUiCustomization uiCustomization
    ) {
        // compareAndSet checks and claims the flag in one step, so any second initialize,
        // concurrent or later, throws AlreadyInitializedException until cleanup or a failed
        // attempt clears the flag.
        if (initialized.compareAndSet(false, true)) {
            // The whole string becomes the language part of the Locale; no country or variant is
            // parsed from it.
            this.locale = new Locale(locale);
            mapper = new ObjectMapper();
            // Mapper settings: empty strings read as null objects, nulls for primitives fail,
            // duplicate keys in tree reads fail, unknown properties are ignored, and null fields
            // are left out when writing.
            mapper.configure(
                DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT,
                true
            );
            mapper.configure(
                DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES,
                true
            );
            mapper.configure(
                DeserializationFeature.FAIL_ON_READING_DUP_TREE_KEY,
                true
            );
            mapper.configure(
                DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                false
            );
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            this.context = appContext;
            this.uiCustomization = uiCustomization;
            this.configParameters = configParameters;
            // Warnings must be collected before buildDeviceInfo, which lists their IDs through
            // getWarnings; that call passes checkInitialized only because the flag was already set
            // above.
            try {
                warningCollector = new WarningCollector();
                warningCollector.collect(appContext);
                deviceInfo = buildDeviceInfo();
                Logger.log(LogLevel.DEBUG, deviceInfo);
            } catch (Exception ex) {
                // Clearing the flag allows initialize to be retried after a failure; fields
                // already assigned above stay until the retry overwrites them.
                initialized.set(false);
                throw new SdkException(ex);
            }
        } else {
            throw new AlreadyInitializedException(0);
        }
    }

    /**
     * Runs every FieldRule of a fresh collector, sorting results into collected values or error
     * codes, then serializes both maps with the current warning IDs through the configured mapper.
     */
    public final String buildDeviceInfo() throws JsonProcessingException {
        final String sdkAppId =
            configParameters.getParamValue("common", "sdkAppId");
        final DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector(
            mapper, context, sdkAppId, "", locale
        );

        // Each field ends in exactly one map: its collected value in values, or an error code in
        // notAvailableData.
        for (final FieldRule field : deviceInfoCollector.items) {
            final String value;
            // Without permission the listener is never called and the field is reported as
            // PERMISSION_REQUIRED.
            if (!deviceInfoCollector.hasPermissions(field)) {
                value = RuntimeErrorCode.PERMISSION_REQUIRED.code;
            } else {
                try {
                    if (field.listener != null) {
                        // The listener is expected to fill field.value; a rule without a listener
                        // is judged only on the value it already holds.
                        field.listener.onResult(field);
                    }
                    if (field.value != null && !field.value.trim().isEmpty()) {
                        deviceInfoCollector.values.put(
                            field.fieldName,
                            field.value
                        );
                    } else {
                        // A blank or missing value is recorded as VALUE_IS_BLANK in notAvailableData, not as
                        // an empty value.
                        deviceInfoCollector.notAvailableData.put(
                            field.fieldName,
                            RuntimeErrorCode.VALUE_IS_BLANK.code
                        );
                    }
                    // Skips the notAvailableData put below, which is reached only on missing permission or
                    // an exception.
                    continue;
                } catch (SecurityException ignored) {
                    // A denied access is reported like a missing permission
                    value = RuntimeErrorCode.PERMISSION_REQUIRED.code;
                } catch (Exception ex) {
                    // Any other failure is logged and reported as PARAM_NOT_SUPPORTED, so one
                    // failing rule does not stop the remaining fields from being collected.
                    Logger.log(LogLevel.ERROR, "Error collecting data", ex);
                    value = RuntimeErrorCode.PARAM_NOT_SUPPORTED.code;
                }
            }
            deviceInfoCollector.notAvailableData.put(field.fieldName, value);
        }

        // Only the warning IDs go into the device info, not the warning objects.
        final List<String> warningIds = new ArrayList<>();
        for (Warning warning : getWarnings()) {
            warningIds.add(warning.getID());
        }

        // Unmodifiable views keep the collected maps from being changed through the DeviceInfo
        // object.
        final DeviceInfo deviceInfo = new DeviceInfo(
            Collections.unmodifiableMap(deviceInfoCollector.values),
            Collections.unmodifiableMap(deviceInfoCollector.notAvailableData),
            warningIds
        );
        return mapper.writeValueAsString(deviceInfo);
    }

    public final void checkInitialized() {
        if (!initialized.get()) {
            throw new NotInitializedException(
                "You must call initialize first."
            );
        }
    }

    /**
     * Only the flag, device info and mapper are reset; warnings, locale, context, parameters and
     * the certificates provider stay until the next initialize overwrites them, and initialize
     * never touches the provider.
     */
    public void cleanup(Context context) {
        checkInitialized();
        initialized.set(false);
        deviceInfo = null;
        mapper = null;
    }

    /**
     * Not gated by checkInitialized, so the provider can be read or set before or after initialize
     * and survives cleanup.
     */
    public CertificatesProvider getCertificatesProvider() {
        return certificatesProvider;
    }

    public String getSDKVersion() {
        checkInitialized();
        return "";
    }

    public List<Warning> getWarnings() {
        checkInitialized();
        // Returns the collector's list object itself, so callers see the same list the service
        // holds.
        return warningCollector.warnings;
    }

    public void initialize(
        Context appContext,
        ParameterStore configParameters,
        String locale,
        UiCustomization uiCustomization
    ) {
        // A non-null customization that is not an SdkUiCustomization fails this cast with
        // ClassCastException before any initialization starts.
        initialize(appContext, configParameters, locale, (SdkUiCustomization) uiCustomization);
    }

    public void setCertificatesProvider(CertificatesProvider certificatesProvider) {
        this.certificatesProvider = certificatesProvider;
    }
}
