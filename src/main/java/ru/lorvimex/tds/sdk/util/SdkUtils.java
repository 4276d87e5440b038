/*
 * Static helpers for image decoding, system-service lookup, string joining and reflective
 * validation of protocol messages. checkRequiredFields and checkLengths scan an object's own
 * declared fields for Required and Length and throw ValidationException naming the failing field.
 * validateCres runs both on a ChallengeResponse, then checks the type, the version, the three
 * transaction IDs and the ACS counter against expected values, turning each failure into a
 * ProtocolErrorException with its protocol error code. The checks run in a fixed order, so the
 * first failing element decides the reported code.
 */
package ru.lorvimex.tds.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

import ru.lorvimex.tds.sdk.annotation.Length;
import ru.lorvimex.tds.sdk.annotation.Required;
import ru.lorvimex.tds.sdk.annotation.ValidationException;
import ru.lorvimex.tds.sdk.errors.ProtocolErrorCode;
import ru.lorvimex.tds.sdk.errors.ProtocolErrorException;
import ru.lorvimex.tds.sdk.log.LogLevel;
import ru.lorvimex.tds.sdk.log.Logger;
import ru.lorvimex.tds.sdk.messages.ChallengeResponse;
import ru.lorvimex.tds.sdk.messages.MessageType;

public class SdkUtils {

    /**
     * Decode sample bitmap from file with specified size
     * @param filePath path to image file
     * @param reqWidth requested width
     * @param reqHeight requested height
     * @return decoded bitmap
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth,
                                             int reqHeight) {
        // Сначала декодируем с inJustDecodeBounds=true для проверки размеров
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image size into outWidth and outHeight without
        // allocating pixels; calculateInSampleSize reads those fields.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Расчитываем inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Декодируем изображение с учетом настроенного inSampleSize
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);

    }

    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // Чистые размеры изображения
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within both requested sizes is decoded at full size with a factor of 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Рассчитываем самое большое значение inSampleSize, которое
            // является степенью 2
            // и сохраняет и height и width, больше, чем запрошенные
            // размеры
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Safely get one of android system services by its type
     * @param context Context for service request
     * @param serviceName system service type from {@link Context}
     * @return requested system service
     */
    @SuppressWarnings("unchecked")
    public static <T> T getSystemServiceSafe(Context context, String serviceName){
        // Because of type erasure the cast to T does nothing at runtime here, so a wrong T shows
        // up as ClassCastException at the caller's assignment, outside this try.
        try {
            return (T) context.getSystemService(serviceName);
        } catch (Exception e) {
            return null;
        }
    }

    public static String join(List<String> list){
        // Null or empty lists give null rather than an empty string; otherwise elements are joined
        // by commas without spaces, e.g. [a, b] gives "a,b".
        if (list == null || list.isEmpty()) return null;
        StringBuilder res = new StringBuilder(list.get(0));
        for (int i=1, size=list.size(); i<size; i++){
            res.append(",");
            res.append(list.get(i));
        }
        return res.toString();
    }

    public static void checkRequiredFields(Object object) throws ValidationException {
        // getDeclaredFields covers only the object's own class, so fields inherited from
        // superclasses are not checked.
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            // Arrays, primitives and fields typed as Collection or one of its supertypes are
            // skipped before their annotations are read.
            if (!field.getType().isArray() && !field.getType().isAssignableFrom(Collection.class) && !field.getType().isPrimitive()) {
                for (Annotation annotation : field.getDeclaredAnnotations()) {
                    // Only fields whose type can hold a String are read, and Required on any other
                    // type has no effect.
                    if ((annotation instanceof Required) && field.getType().isAssignableFrom(String.class)) {
                        try {
                            // There is no setAccessible call here, unlike checkLengths; a field
                            // that cannot be read raises IllegalAccessException, which is ignored,
                            // so that field goes unchecked.
                            String val = (String) field.get(object);
                            if (val == null || val.isEmpty()) {
                                throw new ValidationException("Required field is missing", field.getName());
                            }
                        } catch (IllegalArgumentException | IllegalAccessException ignore) {
                        }
                    }

                }
            }
        }
    }

    public static void validateCres(ChallengeResponse cres, String expectedMessageVersion, String expectedSdkTransId, String expectedAcsTransId, String expectedThreeDsServerTransId, byte expectedCresCounterAtoS)
            throws ProtocolErrorException {
        // The annotation scans run before the explicit checks: a missing Required field reports
        // REQUIRED_DATA_MISSING and a length outside bounds reports DATA_FORMAT_INVALID, each
        // naming the field found by the scan.
        try {
            checkRequiredFields(cres);
        } catch (ValidationException e) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", e.field);
        }
        try {
            checkLengths(cres);
        } catch (ValidationException e) {
            throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Data element not in the required format", e.field);
        }
        // Whitespace-only values count as missing here, which is stricter than
        // checkRequiredFields, where only null or empty values fail.
        if (cres.messageType == null || cres.messageType.trim().isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "messageType");
        }
        // A type that is present but different is RECEIVED_MESSAGE_INVALID, with the received type
        // as the detail.
        if (!MessageType.CRES.strValue.equals(cres.messageType)) {
            throw new ProtocolErrorException(ProtocolErrorCode.RECEIVED_MESSAGE_INVALID, "Wrong message type", cres.messageType);
        }
        if (cres.messageVersion == null || cres.messageVersion.trim().isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "messageVersion");
        }
        // The expected values are the receivers of equals, so each expected argument must be
        // non-null.
        if (!expectedMessageVersion.equals(cres.messageVersion)) {
            throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Message version does not match the value set by 3DS server", cres.messageVersion);
        }
        if (cres.sdkTransID == null || cres.sdkTransID.trim().isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "sdkTransId");
        }
        if (!expectedSdkTransId.equals(cres.sdkTransID)) {
            // An ID mismatch reports TRANSACTION_ID_NOT_RECOGNIZED with fixed detail text, not the
            // received ID.
            throw new ProtocolErrorException(ProtocolErrorCode.TRANSACTION_ID_NOT_RECOGNIZED, "Transaction id not valid", "Transaction id is not recognized");
        }
        if (cres.acsTransID == null || cres.acsTransID.trim().isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "acsTransId");
        }
        if (!expectedAcsTransId.equals(cres.acsTransID)) {
            throw new ProtocolErrorException(ProtocolErrorCode.TRANSACTION_ID_NOT_RECOGNIZED, "Transaction id not valid", "ACS transaction id is not recognized");
        }
        if (cres.threeDSServerTransID == null || cres.threeDSServerTransID.trim().isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "threeDSServerTransID");
        }
        if (!expectedThreeDsServerTransId.equals(cres.threeDSServerTransID)) {
            throw new ProtocolErrorException(ProtocolErrorCode.TRANSACTION_ID_NOT_RECOGNIZED, "Transaction id not valid", "DS transaction id is not recognized");
        }
        if (cres.acsCounterAtoS == null || cres.acsCounterAtoS.trim().isEmpty()) {
            throw new ProtocolErrorException(ProtocolErrorCode.REQUIRED_DATA_MISSING, "Required message element is missing", "acsCounterAtoS");
        }
        try {
            // Byte.parseByte accepts only decimal values from -128 to 127: "5" parses, while "300"
            // or "0x05" throw NumberFormatException and are reported as DATA_FORMAT_INVALID.
            byte cresCounterAtoS = Byte.parseByte(cres.acsCounterAtoS);
            if (cresCounterAtoS != expectedCresCounterAtoS) {
                // A counter mismatch is reported as DATA_DECRYPTION_FAILURE; this exception is not
                // a NumberFormatException, so it passes the catch below unchanged.
                throw new ProtocolErrorException(ProtocolErrorCode.DATA_DECRYPTION_FAILURE,
                        "Wrong element value. Expected " + expectedCresCounterAtoS + " found " + cresCounterAtoS,
                        "cResCounterAtoS");
            }
        } catch (NumberFormatException e) {
            throw new ProtocolErrorException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Data element not in required format", "cResCounterAtoS");
        }
    }

    /**
     * Every field with Length is checked, whether or not it carries Required, and a null value
     * passes the length check.
     */
    public static void checkLengths(Object object) throws ValidationException {
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            for (Annotation annotation : field.getDeclaredAnnotations()) {
                if ((annotation instanceof Length)) {
                    Length length = (Length) annotation;
                    int minValue = length.min();
                    int maxValue = length.max();
                    if (field.getType().isAssignableFrom(String.class)) {
                        String val = null;
                        // setAccessible allows private message fields to be read; if the read
                        // still fails, val stays null, the error is logged and the field passes.
                        field.setAccessible(true);
                        try {
                            val = (String) field.get(object);
                        } catch (IllegalArgumentException | IllegalAccessException e) {
                            Logger.log(LogLevel.ERROR, e);
                        }
                        // The bounds are inclusive: with min 1 and max 36, lengths 1 through 36
                        // pass, while 0 and 37 throw.
                        if (val != null && (minValue > val.length() || maxValue < val.length())) {
                            throw new ValidationException(String.format("Field's value length is out of bounds [min: %d, max: %d]", minValue, maxValue), field.getName());
                        }
                    }
                }
            }
        }
    }
}
