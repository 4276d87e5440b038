package ru.lorvimex.tds.sdk.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import dispatch.ManagerIndexedCallback;

import com.fasterxml.jackson.core.JsonProcessingException;

import app.callback.SdkCallbackA;
import app.callback.SdkCallbackB;
import app.callback.SdkCallbackC;
import app.callback.SdkCallbackD;
import app.callback.SdkCallbackE;
import app.callback.LoadStateObserver;
import app.callback.SdkCallbackF;
import app.callback.TelephonyCallbackF;
import app.callback.ScreenStateObserver;
import app.callback.TelephonyCallbackG;
import app.callback.PaymentResultHandler;
import app.callback.TelephonyCallbackH;
import app.callback.SdkCallbackI;
import app.callback.TelephonyCallbackI;
import app.callback.SdkCallbackJ;
import app.callback.TelephonyCallbackJ;
import app.callback.SdkCallbackK;
import app.callback.TelephonyCallbackK;
import app.callback.SdkCallbackL;
import app.callback.TelephonyCallbackL;
import app.callback.TelephonyCallbackD;
import app.callback.IndexedSdkCallback;
import app.callback.IndexedSdkCallbackTwo;
import app.callback.IndexedSdkCallbackThree;
import app.callback.SdkManagerIndexedCallback;
import app.callback.SdkManagerIndexedCallbackTwo;
import app.callback.TelephonyIndexedCallback;
import app.callback.TelephonyIndexedCallbackTwo;
import app.callback.TelephonyIndexedCallbackThree;
import app.callback.IndexedSdkCallbackFour;
import app.callback.IndexedSdkCallbackFive;
import app.callback.IndexedSdkCallbackSix;
import app.callback.PaymentScreenObserver;
import app.callback.WifiP2pCallback;
import app.callback.CollectorIndexedCallback;
import app.callback.CollectorIndexedCallbackTwo;
import app.callback.CollectorIndexedCallbackThree;
import app.callback.CollectorIndexedCallbackFour;
import app.callback.CollectorIndexedCallbackFive;
import app.callback.WifiIndexedCallback;
import app.callback.WifiCallback;
import app.callback.WifiRttCallback;
import app.callback.WifiIndexedCallbackTwo;
import app.callback.WifiIndexedCallbackThree;

import binding.ValueIndexedCallback;

import relay.WifiValueCallback;

import provider.StaticValueCallback;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

import ru.lorvimex.tds.sdk.log.LogLevel;
import ru.lorvimex.tds.sdk.log.Logger;
import ru.lorvimex.tds.sdk.util.SdkUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Сборщик данных о состоянии устройства
 *
 */
public final class DeviceInfoCollector {

    /**
     * Список описателей полей, данные которых необходимо собрать.
     */
    public final List<FieldRule> items = new ArrayList<>();

    public final Map<String, String> values = new TreeMap<>();

    public final Map<String, String> notAvailableData = new TreeMap<>();

    /**
     * Сериализатор JSON.
     */
    public final ObjectMapper jsonMapper;

    /**
     * Контекст приложения
     */
    public final Context context;

    /**
     * Создаёт инструмент сбора данных об устройстве
     *
     * @param jsonMapper      Сериализатор JSON
     * @param context         Контекст приложения
     * @param sdkAppId        SDK App ID
     * @param sdkVersion      Версия SDK
     * @param messageLanguage Язык сообщений
     */
    public DeviceInfoCollector(final ObjectMapper jsonMapper, final Context context,
                               final String sdkAppId, final String sdkVersion,
                               final Locale messageLanguage) {

        this.jsonMapper = jsonMapper;
        this.context = context;

        // Codes are not in numeric order within the list: for example A070 and A072 are added by
        // addGlobalSettingsItems between A089 and A091.
        addConfiguredItems(context.getPackageName(), sdkAppId, sdkVersion, messageLanguage);
        addTelephonyItems();
        addWifiItems();
        addBluetoothManagerItems();
        addBuildItems();
        addBuildVersionItems();
        addSecureSettingsItems();
        addGlobalSettingsItems();
        addSystemSettingsItems();
        addPackageManagerItems();
        addEnvironmentItems();
        addLocaleItems();
        addDisplayMetricsItems();
        addStorageItems();
    }

    /**
     * Registers the rules that need no permission; a null permission array makes hasPermissions
     * return true for them.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final void addBuildItems() {
        items.add(new FieldRule(
                "A042",
                null,
                new IndexedSdkCallback(0)
        ));

        items.add(new FieldRule(
                "A043",
                null,
                new SdkCallbackA(0)
        ));

        items.add(new FieldRule(
                "A044",
                null,
                new SdkCallbackB()
        ));

        items.add(new FieldRule(
                "A045",
                null,
                new SdkCallbackC(0)
        ));

        items.add(new FieldRule(
                "A046",
                null,
                new IndexedSdkCallback(1)
        ));

        items.add(new FieldRule(
                "A047",
                null,
                new IndexedSdkCallbackTwo(1)
        ));

        items.add(new FieldRule(
                "A048",
                null,
                new IndexedSdkCallbackThree(1)
        ));

        items.add(new FieldRule(
                "A049",
                null,
                new SdkCallbackD(0)
        ));

        items.add(new FieldRule(
                "A050",
                null,
                new SdkCallbackE(0)
        ));

        items.add(new FieldRule(
                "A051",
                null,
                new IndexedSdkCallbackFour(1)
        ));

        items.add(new FieldRule(
                "A052",
                null,
                new IndexedSdkCallbackTwo(0)
        ));

        items.add(new FieldRule(
                "A053",
                null,
                new IndexedSdkCallbackThree(0)
        ));

        items.add(new FieldRule(
                "A054",
                null,
                new SdkManagerIndexedCallback(this, 0)
        ));

        items.add(new FieldRule(
                "A055",
                null,
                new SdkManagerIndexedCallbackTwo(this, 0)
        ));

        items.add(new FieldRule(
                "A056",
                null,
                new IndexedSdkCallbackFour(0)
        ));

        items.add(new FieldRule(
                "A057",
                null,
                new IndexedSdkCallbackFive(0)
        ));

        items.add(new FieldRule(
                "A058",
                null,
                new IndexedSdkCallbackSix(0)
        ));

        items.add(new FieldRule(
                "A059",
                null,
                new StaticValueCallback()
        ));
    }

    /**
     * Получает параметры подготовленные заранее, или связанные с приложением
     *
     * @param packageName Имя пакета приложения
     * @param sdkAppId SDK App ID
     * @param sdkVersion Версия SDK
     * @param messageLanguage Язык сообщений
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final void addConfiguredItems(final String packageName,
                                         final String sdkAppId, final String sdkVersion,
                                         final Locale messageLanguage) {

        items.add(new FieldRule(
                "C001",
                null,
                new IndexedSdkCallbackFour(2)
        ));

        items.add(new FieldRule(
                "C002",
                null,
                new SdkCallbackC(2)
        ));

        items.add(new FieldRule(
                "C003",
                null,
                new IndexedSdkCallback(3)
        ));

        items.add(new FieldRule(
                "C004",
                null,
                new IndexedSdkCallbackTwo(3)
        ));

        items.add(new FieldRule(
                "C005",
                null,
                new PaymentResultHandler(0, messageLanguage)
        ));

        items.add(new FieldRule(
                "C006",
                null,
                new SdkCallbackD(2)
        ));

        items.add(new FieldRule(
                "C007",
                null,
                new SdkManagerIndexedCallbackTwo(this, 1)
        ));

        items.add(new FieldRule(
                "C008",
                null,
                new SdkCallbackI(this, 0)
        ));

        items.add(new FieldRule(
                "C009",
                new String[]{Manifest.permission.BLUETOOTH},
                new IndexedSdkCallbackFive(1)
        ));

        items.add(new FieldRule(
                "C010",
                new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE},
                new IndexedSdkCallbackSix(1)
        ));

        // With MatchMode.ANY, either location permission alone is enough to collect this field.
        items.add(new FieldRule(
                "C011",
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                FieldRule.MatchMode.ANY,
                new SdkCallbackF(this, 1)
        ));

        items.add(new FieldRule(
                "C012",
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                FieldRule.MatchMode.ANY,
                new CollectorIndexedCallback(this, 2)
        ));

        items.add(new FieldRule(
                "C013",
                null,
                new LoadStateObserver(1, packageName)
        ));

        items.add(new FieldRule(
                "C014",
                null,
                new ValueIndexedCallback(1, sdkAppId)
        ));

        items.add(new FieldRule(
                "C015",
                null,
                new ScreenStateObserver(0, sdkVersion)
        ));
    }

    /**
     * Проверяет наличие разрешений, требуемых правилом.
     *
     * @param fieldRule Правило сбора
     * @return {@code true} если разрешений достаточно, иначе {@code false}
     */
    public final boolean hasPermissions(final FieldRule fieldRule) {
        // A rule with a null permission array is always allowed.
        if (fieldRule.permissions != null) {
            // With ALL, one denied permission rejects the rule; an empty array passes every check
            // and the rule is allowed.
            if (fieldRule.matchMode == FieldRule.MatchMode.ALL) {
                for (final String permission : fieldRule.permissions) {
                    if (context.getPackageManager().checkPermission(
                            permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            } else {
                // With any other mode, the first granted permission allows the rule; an empty
                // array finds none and the rule is rejected.
                for (final String permission : fieldRule.permissions) {
                    if (context.getPackageManager().checkPermission(
                            permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * The Bluetooth manager is fetched once here and captured by all three rules, so it may be
     * null when they run.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final void addBluetoothManagerItems() {
        final String[] permissions = new String[]{Manifest.permission.BLUETOOTH};

        // The application context is used for the service lookup rather than the passed context.
        final BluetoothManager bluetoothManager =
                SdkUtils.getSystemServiceSafe(context.getApplicationContext(), Context.BLUETOOTH_SERVICE);

        items.add(new FieldRule(
                "A039",
                permissions,
                new ManagerIndexedCallback(1, bluetoothManager)
        ));

        // A040 — Список имён сопряжённых устройств
        items.add(new FieldRule(
                "A040",
                permissions,
                rule -> loadBondedDeviceNames(bluetoothManager, rule)
        ));

        items.add(new FieldRule(
                "A041",
                permissions,
                new PaymentScreenObserver(bluetoothManager)
        ));
    }

    /**
     * Читает список имён сопряжённых устройств и записывает его в JSON
     *
     * @param bluetoothManager {@link BluetoothManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    private void loadBondedDeviceNames(final BluetoothManager bluetoothManager,
                                       final FieldRule fieldRule) {
        // If the manager or its adapter is null, the rule's value is left as it was.
        if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
            final Set<BluetoothDevice> bondedDevices = bluetoothManager.getAdapter().getBondedDevices();
            final List<String> bondedDeviceNames = new ArrayList<>(bondedDevices.size());
            for (final BluetoothDevice bondedDevice : bondedDevices) {
                // A device name may be null and is added to the list as it is.
                bondedDeviceNames.add(bondedDevice.getName());
            }
            try {
                // The names are stored as a JSON array; a serialization failure sets the value
                // to null.
                fieldRule.value = jsonMapper.writeValueAsString(bondedDeviceNames);
            } catch (JsonProcessingException ignore) {
                fieldRule.value = null;
            }
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final void addBuildVersionItems() {
        items.add(new FieldRule(
                "A060",
                null,
                new IndexedSdkCallback(2)
        ));

        items.add(new FieldRule(
                "A061",
                null,
                new IndexedSdkCallbackTwo(2)
        ));

        items.add(new FieldRule(
                "A062",
                null,
                new IndexedSdkCallbackThree(2)
        ));

        items.add(new FieldRule(
                "A063",
                null,
                new SdkCallbackD(1)
        ));

        items.add(new FieldRule(
                "A064",
                null,
                new SdkCallbackE(1)
        ));
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final void addWifiItems() {
        // All Wi-Fi rules share this single permission and the manager fetched here, which may be
        // null.
        final String[] permissions = new String[]{Manifest.permission.ACCESS_WIFI_STATE};

        final WifiManager wifiManager =
                SdkUtils.getSystemServiceSafe(context.getApplicationContext(), Context.WIFI_SERVICE);

        items.add(new FieldRule(
                "A028",
                permissions,
                new ValueIndexedCallback(2, wifiManager)
        ));

        items.add(new FieldRule(
                "A029",
                permissions,
                new WifiIndexedCallback(0, wifiManager)
        ));

        items.add(new FieldRule(
                "A030",
                permissions,
                new WifiCallback(wifiManager)
        ));

        items.add(new FieldRule(
                "A031",
                permissions,
                new ManagerIndexedCallback(2, wifiManager)
        ));

        items.add(new FieldRule(
                "A032",
                permissions,
                new PaymentResultHandler(1, wifiManager)
        ));

        items.add(new FieldRule(
                "A033",
                permissions,
                new WifiRttCallback(this, wifiManager)
        ));

        items.add(new FieldRule(
                "A034",
                permissions,
                new WifiIndexedCallbackTwo(0, wifiManager)
        ));

        items.add(new FieldRule(
                "A035",
                permissions,
                new WifiP2pCallback(0, wifiManager)
        ));

        items.add(new FieldRule(
                "A036",
                permissions,
                new WifiIndexedCallbackThree(0, wifiManager)
        ));

        items.add(new FieldRule(
                "A037",
                permissions,
                new WifiValueCallback(wifiManager)
        ));

        items.add(new FieldRule(
                "A038",
                permissions,
                new ScreenStateObserver(1, wifiManager)
        ));

    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final void addTelephonyItems() {
        // From Android O the rules also require READ_PHONE_NUMBERS.
        final String[] permissions;
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            permissions = new String[]{Manifest.permission.SEND_SMS,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS};
        } else {
            permissions = new String[]{Manifest.permission.SEND_SMS,
                    Manifest.permission.READ_PHONE_STATE};
        }

        // Both managers are fetched once and captured by every telephony rule, so either may be
        // null when a rule runs.
        final TelephonyManager telephonyManager =
                SdkUtils.getSystemServiceSafe(context, Context.TELEPHONY_SERVICE);
        final TelecomManager telecomManager =
                SdkUtils.getSystemServiceSafe(context, Context.TELECOM_SERVICE);

        items.add(new FieldRule(
                "A001",
                permissions,
                new TelephonyIndexedCallback(telephonyManager, 0)
        ));

        items.add(new FieldRule(
                "A002",
                permissions,
                new TelephonyCallbackL(telephonyManager, 0)
        ));

        items.add(new FieldRule(
                "A003",
                permissions,
                new TelephonyCallbackH(telephonyManager, 1)
        ));

        items.add(new FieldRule(
                "A004",
                permissions,
                new TelephonyCallbackI(telephonyManager, 1)
        ));

        items.add(new FieldRule(
                "A005",
                permissions,
                new TelephonyCallbackJ(telephonyManager, 1)
        ));

        items.add(new FieldRule(
                "A006",
                permissions,
                new TelephonyCallbackK(telephonyManager, 1)
        ));

        items.add(new FieldRule(
                "A007",
                permissions,
                new TelephonyCallbackL(telephonyManager, 1)
        ));

        items.add(new FieldRule(
                "A008",
                permissions,
                new TelephonyIndexedCallback(telephonyManager, 2)
        ));

        items.add(new FieldRule(
                "A009",
                permissions,
                new TelephonyIndexedCallbackTwo(telephonyManager, 2)
        ));

        items.add(new FieldRule(
                "A010",
                permissions,
                new TelephonyIndexedCallbackThree(telephonyManager, 2)
        ));

        items.add(new FieldRule(
                "A011",
                permissions,
                new TelephonyIndexedCallbackTwo(telephonyManager, 0)
        ));

        items.add(new FieldRule(
                "A012",
                permissions,
                new TelephonyIndexedCallbackThree(telephonyManager, 0)
        ));

        items.add(new FieldRule(
                "A013",
                permissions,
                new TelephonyCallbackD(telephonyManager, 0)
        ));

        items.add(new FieldRule(
                "A014",
                permissions,
                new LoadStateObserver(0, telephonyManager)
        ));

        items.add(new FieldRule(
                "A015",
                permissions,
                new TelephonyCallbackF(telephonyManager, 0)
        ));

        items.add(new FieldRule(
                "A016",
                permissions,
                new TelephonyCallbackG(telephonyManager, 0)
        ));

        items.add(new FieldRule(
                "A017",
                permissions,
                new TelephonyCallbackH(telephonyManager, 0)
        ));

        items.add(new FieldRule(
                "A018",
                permissions,
                new TelephonyCallbackI(telephonyManager, 0)
        ));

        items.add(new FieldRule(
                "A019",
                permissions,
                new TelephonyCallbackJ(telephonyManager, 0)
        ));

        items.add(new FieldRule(
                "A020",
                permissions,
                new TelephonyCallbackK(telephonyManager, 0)
        ));

        items.add(new FieldRule(
                "A021",
                permissions,
                new TelephonyIndexedCallback(telephonyManager, 1)
        ));

        items.add(new FieldRule(
                "A022",
                permissions,
                new TelephonyIndexedCallbackTwo(telephonyManager, 1)
        ));

        items.add(new FieldRule(
                "A023",
                permissions,
                new TelephonyIndexedCallbackThree(telephonyManager, 1)
        ));

        items.add(new FieldRule(
                "A024",
                permissions,
                new TelephonyCallbackD(telephonyManager, 1)
        ));

        // A025 — Поддержка режима TTY
        items.add(new FieldRule(
                    "A025", permissions,
                    rule -> {
                        // The TelephonyManager value is written first.
                        if (telephonyManager != null) {
                            rule.value = String.valueOf(telephonyManager.isTtyModeSupported());
                        }
                        // On Android P and later, when a TelecomManager is present, its value
                        // replaces the one written above.
                        if (telecomManager != null && VERSION.SDK_INT >= VERSION_CODES.P) {
                            rule.value = String.valueOf(telecomManager.isTtySupported());
                        }
                    }
        ));

        items.add(new FieldRule(
                "A026", permissions,
                new TelephonyCallbackF(telephonyManager, 1)
        ));

        items.add(new FieldRule(
                "A027", permissions,
                new TelephonyCallbackG(telephonyManager, 1)
        ));
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final void addSecureSettingsItems() {
        items.add(new FieldRule(
                "A065",
                null,
                new SdkManagerIndexedCallbackTwo(this, 5)
        ));

        items.add(new FieldRule(
                "A066",
                null,
                new SdkCallbackJ(this, 4)
        ));

        items.add(new FieldRule(
                "A067",
                null,
                new SdkCallbackK(this, 4)
        ));

        items.add(new FieldRule(
                "A068",
                null,
                new SdkCallbackL(this, 4)
        ));

        items.add(new FieldRule(
                "A069",
                null,
                new SdkManagerIndexedCallback(this, 4)
        ));

        items.add(new FieldRule(
                "A071",
                null,
                new SdkManagerIndexedCallbackTwo(this, 6)
        ));

        items.add(new FieldRule(
                "A073",
                null,
                new SdkCallbackI(this, 5)
        ));

        items.add(new FieldRule(
                "A074",
                null,
                new SdkCallbackF(this, 6)
        ));

        items.add(new FieldRule(
                "A075",
                null,
                new CollectorIndexedCallback(this, 7)
        ));
        items.add(new FieldRule(
                "A076",
                null,
                new CollectorIndexedCallbackTwo(this, 7)
        ));
        items.add(new FieldRule(
                "A077",
                null,
                new SdkCallbackI(this, 4)
        ));

        items.add(new FieldRule(
                "A078",
                null,
                new SdkCallbackF(this, 5)
        ));

        items.add(new FieldRule(
                "A079",
                null,
                new CollectorIndexedCallback(this, 6)
        ));

        items.add(new FieldRule(
                "A080",
                null,
                new CollectorIndexedCallbackTwo(this, 6)
        ));

        items.add(new FieldRule(
                "A081",
                null,
                new CollectorIndexedCallbackThree(this, 5)
        ));

        items.add(new FieldRule(
                "A082",
                null,
                new CollectorIndexedCallbackFour(this, 6)
        ));

        items.add(new FieldRule(
                "A083",
                null,
                new CollectorIndexedCallbackFive(this, 5)
        ));
    }

    public final void addGlobalSettingsItems() {
        items.add(new FieldRule(
                "A084",
                null,
                new CollectorIndexedCallbackFour(this, 4)
        ));

        items.add(new FieldRule(
                "A085",
                null,
                new SdkCallbackF(this, 4)
        ));

        items.add(new FieldRule(
                "A086",
                null,
                new CollectorIndexedCallback(this, 5)
        ));

        items.add(new FieldRule(
                "A087",
                null,
                new CollectorIndexedCallbackTwo(this, 5)
        ));

        items.add(new FieldRule(
                "A088",
                null,
                new CollectorIndexedCallbackThree(this, 4)
        ));

        items.add(new FieldRule(
                "A089",
                null,
                new CollectorIndexedCallbackFour(this, 5)
        ));

        items.add(new FieldRule(
                "A070",
                null,
                new CollectorIndexedCallbackFive(this, 4)
        ));

        items.add(new FieldRule(
                "A090",
                null,
                new SdkCallbackJ(this, 3)
        ));

        items.add(new FieldRule(
                "A072",
                null,
                new SdkCallbackK(this, 3)
        ));

        items.add(new FieldRule(
                "A091",
                null,
                new SdkCallbackL(this, 3)
        ));

        items.add(new FieldRule(
                "A092",
                null,
                new CollectorIndexedCallbackFive(this, 3)
        ));

        items.add(new FieldRule(
                "A093",
                null,
                new SdkCallbackJ(this, 2)
        ));

        items.add(new FieldRule(
                "A094",
                null,
                new SdkCallbackK(this, 2)
        ));

        items.add(new FieldRule(
                "A095",
                null,
                new SdkCallbackL(this, 2)
        ));

        items.add(new FieldRule(
                "A096",
                null,
                new SdkManagerIndexedCallback(this, 3)
        ));

        items.add(new FieldRule(
                "A097",
                null,
                new SdkManagerIndexedCallbackTwo(this, 4)
        ));

        items.add(new FieldRule(
                "A098",
                null,
                new SdkCallbackI(this, 3)
        ));
    }

    public final void addSystemSettingsItems() {
        items.add(new FieldRule(
                "A099",
                null,
                new CollectorIndexedCallbackTwo(this, 2)
        ));

        items.add(new FieldRule(
                "A100",
                null,
                new CollectorIndexedCallback(this, 3)
        ));

        items.add(new FieldRule(
                "A101",
                null,
                new SdkCallbackK(this, 1)
        ));

        items.add(new FieldRule(
                "A102",
                null,
                new SdkCallbackL(this, 1)
        ));

        items.add(new FieldRule(
                "A103",
                null,
                new SdkManagerIndexedCallback(this, 2)
        ));

        items.add(new FieldRule(
                "A104",
                null,
                new SdkManagerIndexedCallbackTwo(this, 3)
        ));

        items.add(new FieldRule(
                "A105",
                null,
                new SdkCallbackI(this, 2)
        ));

        items.add(new FieldRule(
                "A106",
                null,
                new SdkCallbackF(this, 3)
        ));

        items.add(new FieldRule(
                "A107",
                null,
                new CollectorIndexedCallback(this, 4)
        ));

        items.add(new FieldRule(
                "A108",
                null,
                new CollectorIndexedCallbackTwo(this, 4)
        ));

        items.add(new FieldRule(
                "A109",
                null,
                new CollectorIndexedCallbackThree(this, 2)
        ));

        items.add(new FieldRule(
                "A110",
                null,
                new CollectorIndexedCallbackFour(this, 2)
        ));

        items.add(new FieldRule(
                "A111",
                null,
                new CollectorIndexedCallbackFive(this, 1)
        ));

        items.add(new FieldRule(
                "A112",
                null,
                new SdkCallbackJ(this, 0)
        ));

        items.add(new FieldRule(
                "A113",
                null,
                new SdkCallbackK(this, 0)
        ));

        items.add(new FieldRule(
                "A114",
                null,
                new SdkCallbackL(this, 0)
        ));

        items.add(new FieldRule(
                "A115",
                null,
                new SdkManagerIndexedCallback(this, 1)
        ));

        items.add(new FieldRule(
                "A116",
                null,
                new SdkManagerIndexedCallbackTwo(this, 2)
        ));

        items.add(new FieldRule(
                "A117",
                null,
                new SdkCallbackI(this, 1)
        ));

        items.add(new FieldRule(
                "A118",
                null,
                new SdkCallbackF(this, 2)
        ));

        items.add(new FieldRule(
                "A119",
                null,
                new CollectorIndexedCallbackTwo(this, 3)
        ));

        items.add(new FieldRule(
                "A120",
                null,
                new CollectorIndexedCallbackThree(this, 3)
        ));

        items.add(new FieldRule(
                "A121",
                null,
                new CollectorIndexedCallbackFour(this, 3)
        ));

        items.add(new FieldRule(
                "A122",
                null,
                new CollectorIndexedCallbackFive(this, 2)
        ));

        items.add(new FieldRule(
                "A123",
                null,
                new SdkCallbackJ(this, 1)
        ));
    }

    public final void addPackageManagerItems() {
        items.add(new FieldRule(
                "A124",
                null,
                new SdkCallbackF(this, 0)
        ));

        items.add(new FieldRule(
                "A125",
                null,
                new CollectorIndexedCallback(this, 1)
        ));

        items.add(new FieldRule(
                "A126",
                null,
                new CollectorIndexedCallbackTwo(this, 1)
        ));

        items.add(new FieldRule(
                "A127",
                null,
                new CollectorIndexedCallbackThree(this, 1)
        ));

        items.add(new FieldRule(
                "A128",
                null,
                new CollectorIndexedCallbackFour(this, 1)
        ));
    }

    public final void addEnvironmentItems() {
        items.add(new FieldRule(
                "A129",
                null,
                new SdkCallbackC(1)
        ));
    }

    public final void addLocaleItems() {
        items.add(new FieldRule(
                "A130",
                null,
                new SdkCallbackA(1)
        ));
    }

    public final void addDisplayMetricsItems() {
        items.add(new FieldRule(
                "A131",
                null,
                new CollectorIndexedCallback(this, 0)
        ));

        items.add(new FieldRule(
                "A132",
                null,
                new CollectorIndexedCallbackTwo(this, 0)
        ));

        items.add(new FieldRule(
                "A133",
                null,
                new CollectorIndexedCallbackThree(this, 0)
        ));

        items.add(new FieldRule(
                "A134",
                null,
                new CollectorIndexedCallbackFour(this, 0)
        ));

        items.add(new FieldRule(
                "A135",
                null,
                new CollectorIndexedCallbackFive(this, 0)
        ));
    }

    public final void addStorageItems() {
        items.add(new FieldRule(
                "A136",
                null,
                new SdkCallbackD(3)
        ));
    }

    /**
     * Получает последнее доступное местоположение и задаёт его широту в описатель правила
     *
     * @param fieldRule Описатель правила
     */
    private void loadLatitude(final FieldRule fieldRule) {

        // GPS is tried first and the network provider only when GPS has no last known location; if
        // neither has one, the value is left unchanged.
        final LocationManager locationManager =
                SdkUtils.getSystemServiceSafe(context, Context.LOCATION_SERVICE);
        if (locationManager != null) {
            final Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                fieldRule.value = String.valueOf(location.getLatitude());
            } else {
                final Location networkLocation = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (networkLocation != null) {
                    fieldRule.value = String.valueOf(networkLocation.getLatitude());
                }
            }
        }
    }

    /**
     * Пытается получить значение параметра tts_default_rate
     *
     * @param fieldRule Описатель правила
     */
    private void loadTtsDefaultRate(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.Secure.getString(context.getContentResolver(), "tts_default_rate");
    }

    /**
     * Пытается получить значение параметра tts_default_pitch
     *
     * @param fieldRule Описатель правила
     */
    private void loadTtsDefaultPitch(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.Secure.getString(context.getContentResolver(), "tts_default_pitch");
    }

    /**
     * Пытается получить значение параметра speak_password
     *
     * @param fieldRule Описатель правила
     */
    private void loadSpeakPassword(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.Secure.getString(context.getContentResolver(), "speak_password");
    }

    /**
     * Получает последнее доступное местоположение и задаёт его долготу в описатель правила
     *
     * @param fieldRule Описатель правила
     */
    private void loadLongitude(final FieldRule fieldRule) {
        final LocationManager locationManager =
                SdkUtils.getSystemServiceSafe(context, Context.LOCATION_SERVICE);
        if (locationManager != null) {
            final Location location =
                    locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                fieldRule.value = String.valueOf(location.getLongitude());
            } else {
                final Location networkLocation = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (networkLocation != null) {
                    fieldRule.value = String.valueOf(networkLocation.getLongitude());
                }
            }
        }
    }

    /**
     * Пытается получить значение параметра tts_default_synth
     *
     * @param fieldRule Описатель правила
     */
    private void loadTtsDefaultSynth(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.Secure.getString(context.getContentResolver(), "tts_default_synth");
    }

    /**
     * Пытается получить значение параметра location_mode
     *
     * @param fieldRule Описатель правила
     */
    private void loadLocationMode(final FieldRule fieldRule) {
        // Below API 28 the raw location_mode setting string is returned; from API 28 the value is
        // "true" or "false" from isLocationEnabled, so the format depends on the Android version.
        if (VERSION.SDK_INT < VERSION_CODES.P) {
            fieldRule.value =
                    Settings.Secure.getString(context.getContentResolver(), "location_mode");
        } else {
            final LocationManager locationManager =
                    SdkUtils.getSystemServiceSafe(context, Context.LOCATION_SERVICE);
            // With no LocationManager the value is left unchanged.
            if (locationManager == null) {
                return;
            }
            fieldRule.value = String.valueOf(locationManager.isLocationEnabled());
        }
    }

    /**
     * Возвращает значение Build.VERSION.CODENAME
     *
     * @param fieldRule Описатель правила
     */
    public static void loadBuildCodename(final FieldRule fieldRule) {
        fieldRule.value = Build.VERSION.CODENAME;
    }

    /**
     * Пытается получить значение параметра tts_enabled_plugins
     *
     * @param fieldRule Описатель правила
     */
    private void loadTtsEnabledPlugins(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.Secure.getString(context.getContentResolver(), "tts_enabled_plugins");
    }

    /**
     * Пытается получить значение параметра accelerometer_rotation
     *
     * @param fieldRule Описатель правила
     */
    private void loadAccelerometerRotation(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "accelerometer_rotation");
    }

    /**
     * Возвращает значение Build.VERSION.RELEASE
     *
     * @param fieldRule Описатель правила
     */
    public static void loadBuildRelease(final FieldRule fieldRule) {
        fieldRule.value = Build.VERSION.RELEASE;
    }

    /**
     * Пытается получить значение параметра end_button_behavior
     *
     * @param fieldRule Описатель правила
     */
    private void loadEndButtonBehavior(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "end_button_behavior");
    }

    /**
     * Возвращает имя TimeZone по умолчанию
     *
     * @param fieldRule Описатель правила
     */
    public static void loadTimeZoneName(final FieldRule fieldRule) {
        fieldRule.value = TimeZone.getDefault().getDisplayName();
    }

    /**
     * Пытается получить значение параметра bluetooth_discoverability
     *
     * @param fieldRule Описатель правила
     */
    private void loadBluetoothDiscoverability(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "bluetooth_discoverability");
    }

    /**
     * Пытается получить значение параметра sound_effects_enabled
     *
     * @param fieldRule Описатель правила
     */
    private void loadSoundEffectsEnabled(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "sound_effects_enabled");
    }

    /**
     * Пытается получить значение параметра android_id (Secure)
     *
     * @param fieldRule Описатель правила
     */
    private void loadAndroidId(final FieldRule fieldRule) {
        fieldRule.value = Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Пытается получить значение параметра bluetooth_discoverability_timeout
     *
     * @param fieldRule Описатель правила
     */
    private void loadBluetoothDiscoverabilityTimeout(final FieldRule fieldRule) {
        fieldRule.value = Settings.System.getString(context.getContentResolver(),
                "bluetooth_discoverability_timeout");
    }

    /**
     * Возвращает фактическое разрешение экрана устройства
     *
     * @param fieldRule Описатель правила
     */
    private void loadRealScreenSize(final FieldRule fieldRule) {
        // Unlike the other lookups, this uses getSystemService directly.
        final WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        final Point screenSize = new Point();
        display.getRealSize(screenSize);
        // The result is width by height in pixels, for example "1080x2340". The default locale is
        // used for formatting, so the digits follow that locale.
        fieldRule.value =
                String.format(Locale.getDefault(), "%dx%d", screenSize.x, screenSize.y);
    }

    /**
     * Пытается получить значение параметра date_format
     *
     * @param fieldRule Описатель правила
     */
    private void loadDateFormat(final FieldRule fieldRule) {
        fieldRule.value = Settings.System.getString(context.getContentResolver(), "date_format");
    }

    /**
     * Пытается получить значение параметра vibrate_when_ringing
     *
     * @param fieldRule Описатель правила
     */
    private void loadVibrateWhenRinging(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "vibrate_when_ringing");
    }

    /**
     * Пытается получить значение параметра vibrate_on
     *
     * @param fieldRule Описатель правила
     */
    private void loadVibrateOn(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "vibrate_on");
    }

    /**
     * Возвращает имя Bluetooth адаптера
     *
     * @param fieldRule Описатель правила
     */
    public static void loadBluetoothAdapterName(final FieldRule fieldRule) {
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            fieldRule.value = BluetoothAdapter.getDefaultAdapter().getName();
        }
    }

    /**
     * Пытается получить значение параметра dtmf_tone_type
     *
     * @param fieldRule Описатель правила
     */
    private void loadDtmfToneType(final FieldRule fieldRule) {
        fieldRule.value = Settings.System.getString(context.getContentResolver(), "dtmf_tone_type");
    }

    /**
     * Пытается получить значение параметра allowed_geolocation_origins
     *
     * @param fieldRule Описатель правила
     */
    private void loadAllowedGeolocationOrigins(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.Secure.getString(context.getContentResolver(), "allowed_geolocation_origins");
    }

    /**
     * Получает локальный IPv4 адрес устройства
     *
     * @param fieldRule Описатель правила
     */
    public static void loadLocalIpAddress(final FieldRule fieldRule) {
        // The first non-loopback IPv4 address found is kept. If there is none, or listing the
        // interfaces fails, the value is set to null.
        String localIpAddress = null;
        try {
            for (final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                final NetworkInterface networkInterface = en.nextElement();
                for (final Enumeration<InetAddress> enumIpAddr =
                     networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    final InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() &&
                            inetAddress instanceof Inet4Address) {
                        localIpAddress = inetAddress.getHostAddress();
                        // The return still runs the finally block, so the value is set to the
                        // address found.
                        return;
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException is logged and not rethrown.
            Logger.log(LogLevel.ERROR, "Error on getting Local IP Address value", e);
        } finally {
            // This runs on every path, including the early return, so the value is always
            // overwritten.
            fieldRule.value = localIpAddress;
        }
    }

    /**
     * Пытается получить значение параметра dtmf_tone
     *
     * @param fieldRule Описатель правила
     */
    private void loadDtmfTone(final FieldRule fieldRule) {
        fieldRule.value = Settings.System.getString(context.getContentResolver(), "dtmf_tone");
    }

    /**
     * Возвращает одно из значений Display Density
     *
     * @param fieldRule Описатель правила
     */
    private void loadXdpi(final FieldRule fieldRule) {
        fieldRule.value = String.valueOf(context.getResources().getDisplayMetrics().xdpi);
    }

    /**
     * Пытается получить значение параметра wifi_networks_available_notification_on
     *
     * @param fieldRule Описатель правила
     */
    private void loadWifiNetworksNotification(final FieldRule fieldRule) {
        // From Android O this method throws SdkException instead of reading the setting; the
        // caller has to handle the exception.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            throw new SdkException("Parameter not supported in this Android version");
        }
        fieldRule.value = Settings.Global.getString(context.getContentResolver(),
                "wifi_networks_available_notification_on");
    }

    /**
     * Возвращает одно из значений Display Density
     *
     * @param fieldRule Описатель правила
     */
    private void loadDisplayDensityDpi(final FieldRule fieldRule) {
        fieldRule.value = String.valueOf(
                context.getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * Пытается получить значение параметра font_scale
     *
     * @param fieldRule Описатель правила
     */
    private void loadFontScale(final FieldRule fieldRule) {
        fieldRule.value = Settings.System.getString(context.getContentResolver(), "font_scale");
    }

    /**
     * Пытается получить значение параметра auto_caps
     *
     * @param fieldRule Описатель правила
     */
    private void loadAutoCaps(final FieldRule fieldRule) {
        fieldRule.value = Settings.System.getString(context.getContentResolver(), "auto_caps");
    }

    /**
     * Возвращает одно из значений Display Density
     *
     * @param fieldRule Описатель правила
     */
    private void loadScaledDensity(final FieldRule fieldRule) {
        fieldRule.value = String.valueOf(
                context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Пытается получить значение параметра haptic_feedback_enabled
     *
     * @param fieldRule Описатель правила
     */
    private void loadHapticFeedbackEnabled(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "haptic_feedback_enabled");
    }

    /**
     * Пытается получить значение параметра airplane_mode_radios
     *
     * @param fieldRule Описатель правила
     */
    private void loadAirplaneModeRadios(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.Global.getString(context.getContentResolver(), "airplane_mode_radios");
    }

    /**
     * Возвращает одно из значений Display Density
     *
     * @param fieldRule Описатель правила
     */
    private void loadDisplayDensity(final FieldRule fieldRule) {
        fieldRule.value = String.valueOf(context.getResources().getDisplayMetrics().density);
    }

    /**
     * Возвращает одно из значений Display Density
     *
     * @param fieldRule Описатель правила
     */
    private void loadYdpi(final FieldRule fieldRule) {
        fieldRule.value = String.valueOf(context.getResources().getDisplayMetrics().ydpi);
    }

    /**
     * Пытается получить значение параметра mode_ringer_streams_affected
     *
     * @param fieldRule Описатель правила
     */
    private void loadModeRingerStreamsAffected(final FieldRule fieldRule) {
        fieldRule.value = Settings.System.getString(context.getContentResolver(),
                "mode_ringer_streams_affected");
    }

    /**
     * Пытается получить значение Android ID
     *
     * @param fieldRule Описатель правила
     */
    private void loadAndroidIdSecure(final FieldRule fieldRule) {
        fieldRule.value = Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Пытается получить значение параметра accessibility_display_inversion_enabled
     *
     * @param fieldRule Описатель правила
     */
    private void loadAccessibilityDisplayInversionEnabled(final FieldRule fieldRule) {
        fieldRule.value = Settings.Secure.getString(context.getContentResolver(),
                "accessibility_display_inversion_enabled");
    }

    /**
     * Пытается получить значение параметра accessibility_enabled
     *
     * @param fieldRule Описатель правила
     */
    private void loadAccessibilityEnabled(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.Secure.getString(context.getContentResolver(), "accessibility_enabled");
    }

    /**
     * Пытается получить значение параметра notification_sound
     *
     * @param fieldRule Описатель правила
     */
    private void loadNotificationSound(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "notification_sound");
    }

    /**
     * Возвращает результат запроса
     * {@link android.os.Environment#getExternalStorageState()}
     *
     * @param fieldRule Описатель правила
     */
    public static void loadExternalStorageState(final FieldRule fieldRule) {
        fieldRule.value = Environment.getExternalStorageState();
    }

    /**
     * Пытается получить значение параметра mute_streams_affected
     *
     * @param fieldRule Описатель правила
     */
    private void loadMuteStreamsAffected(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "mute_streams_affected");
    }

    /**
     * Возвращает количество доступных на устройстве {@link Locale}
     *
     * @param fieldRule Описатель правила
     */
    public static void loadAvailableLocaleCount(final FieldRule fieldRule) {
        fieldRule.value = String.valueOf(Locale.getAvailableLocales().length);
    }

    /**
     * Пытается получить значение параметра ringtone
     *
     * @param fieldRule Описатель правила
     */
    private void loadRingtone(final FieldRule fieldRule) {
        fieldRule.value = Settings.System.getString(context.getContentResolver(), "ringtone");
    }

    /**
     * Возвращает признак работы устройства в безопасном режиме
     *
     * @param fieldRule Описатель правила
     */
    private void loadSafeMode(final FieldRule fieldRule) {
        fieldRule.value = String.valueOf(context.getPackageManager().isSafeMode());
    }

    /**
     * Пытается получить значение параметра screen_brightness
     *
     * @param fieldRule Описатель правила
     */
    private void loadScreenBrightness(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "screen_brightness");
    }

    /**
     * Возвращает список имён пакетов, установленных на устройстве
     *
     * @param fieldRule Описатель правила
     */
    private void loadInstalledPackages(final FieldRule fieldRule) {
        // Flag 0 requests the application info for installed packages without extra metadata.
        final PackageManager packageManager = context.getPackageManager();
        final List<ApplicationInfo> installedApplications =
                packageManager.getInstalledApplications(0);
        final List<String> installedPackageNames =
                new ArrayList<>(installedApplications.size());
        for (final ApplicationInfo applicationInfo : installedApplications) {
            installedPackageNames.add(applicationInfo.packageName);
        }
        try {
            // The package names are stored as a JSON array; a serialization failure sets the
            // value to null.
            fieldRule.value = jsonMapper.writeValueAsString(installedPackageNames);
        } catch (JsonProcessingException ignore) {
            fieldRule.value = null;
        }
    }

    /**
     * Пытается получить значение параметра screen_brightness_mode
     *
     * @param fieldRule Описатель правила
     */
    private void loadScreenBrightnessMode(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "screen_brightness_mode");
    }

    /**
     * Пытается получить значение имени приложения, установившего ПО
     *
     * @param fieldRule Описатель правила
     */
    private void loadInstallerPackage(final FieldRule fieldRule) {
        final PackageManager packageManager = context.getPackageManager();
        fieldRule.value =
                packageManager.getInstallerPackageName(context.getApplicationContext().getPackageName());
    }

    /**
     * Пытается получить значение параметра screen_off_timeout
     *
     * @param fieldRule Описатель правила
     */
    private void loadScreenOffTimeout(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "screen_off_timeout");
    }

    /**
     * Пытается получить значение количества системно-доступных фич
     *
     * @param fieldRule Описатель правила
     */
    private void loadSystemFeatureCount(final FieldRule fieldRule) {
        fieldRule.value = String.valueOf(context.getPackageManager().
                getSystemAvailableFeatures().length);
    }

    /**
     * Пытается получить значение количества системно-доступных разделяемых библиотек
     *
     * @param fieldRule Описатель правила
     */
    private void loadSharedLibraryCount(final FieldRule fieldRule) {
        // Only the length of the array is reported.
        final String[] libsArray = context.getPackageManager().getSystemSharedLibraryNames();
        fieldRule.value = String.valueOf(libsArray.length);
    }

    /**
     * Пытается получить значение параметра auto_time
     *
     * @param fieldRule Описатель правила
     */
    private void loadAutoTime(final FieldRule fieldRule) {
        fieldRule.value = Settings.Global.getString(context.getContentResolver(), "auto_time");
    }

    /**
     * Пытается получить значение параметра auto_punctuate
     *
     * @param fieldRule Описатель правила
     */
    private void loadAutoPunctuate(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "auto_punctuate");
    }

    /**
     * Пытается получить значение параметра auto_time_zone
     *
     * @param fieldRule Описатель правила
     */
    private void loadAutoTimeZone(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.Global.getString(context.getContentResolver(), "auto_time_zone");
    }

    /**
     * Пытается получить значение параметра auto_replace
     *
     * @param fieldRule Описатель правила
     */
    private void loadAutoReplace(final FieldRule fieldRule) {
        fieldRule.value = Settings.System.getString(context.getContentResolver(), "auto_replace");
    }

    /**
     * Пытается получить значение параметра data_roaming
     *
     * @param fieldRule Описатель правила
     */
    private void loadDataRoaming(final FieldRule fieldRule) {
        fieldRule.value = Settings.Global.getString(context.getContentResolver(), "data_roaming");
    }

    /**
     * Пытается получить значение параметра show_password
     *
     * @param fieldRule Описатель правила
     */
    private void loadShowPassword(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "show_password");
    }

    /**
     * Пытается получить значение параметра development_settings_enabled
     *
     * @param fieldRule Описатель правила
     */
    private void loadDevelopmentSettingsEnabled(final FieldRule fieldRule) {
        fieldRule.value = Settings.Global.getString(context.getContentResolver(),
                "development_settings_enabled");
    }

    /**
     * Пытается получить значение параметра time_12_24
     *
     * @param fieldRule Описатель правила
     */
    private void loadTime12_24(final FieldRule fieldRule) {
        fieldRule.value = Settings.System.getString(context.getContentResolver(), "time_12_24");
    }

    /**
     * Пытается получить значение параметра device_provisioned
     *
     * @param fieldRule Описатель правила
     */
    private void loadDeviceProvisioned(final FieldRule fieldRule) {
        fieldRule.value = Settings.Global.getString(context.getContentResolver(), "device_provisioned");
    }

    /**
     * Пытается получить значение параметра user_rotation
     *
     * @param fieldRule Описатель правила
     */
    private void loadUserRotation(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.System.getString(context.getContentResolver(), "user_rotation");
    }

    /**
     * Пытается получить значение параметра network_preference
     *
     * @param fieldRule Описатель правила
     */
    private void loadNetworkPreference(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.Global.getString(context.getContentResolver(), "network_preference");
    }

    /**
     * Возвращает MAC адрес локального Bluetooth
     *
     * @param bluetoothManager {@link BluetoothManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadBluetoothAddress(final BluetoothManager bluetoothManager, final FieldRule fieldRule) {
        // If the manager or its adapter is null, the value is left unchanged.
        if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
            fieldRule.value = bluetoothManager.getAdapter().getAddress();
        }
    }

    /**
     * Возвращает MAC адрес локального Wi-Fi
     *
     * @param wifiManager {@link WifiManager}, если null — значение не устанавливается
     * @param fieldRule   Описатель правила
     */
    public static void loadWifiMacAddress(final WifiManager wifiManager, final FieldRule fieldRule) {
        // If the manager or its connection info is null, the value is left unchanged.
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            fieldRule.value = wifiManager.getConnectionInfo().getMacAddress();
        }
    }

    /**
     * Возвращает IMEI устройства
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadImei(final TelephonyManager telephonyManager, final FieldRule fieldRule) {
        if (telephonyManager != null) {
            // From Android O getImei is used; older versions use getDeviceId.
            fieldRule.value = VERSION.SDK_INT >= VERSION_CODES.O ?
                    telephonyManager.getImei() : telephonyManager.getDeviceId();
        }
    }

    /**
     * Записывает переданное значение в описатель правила
     *
     * @param value     Значение
     * @param fieldRule Описатель правила
     */
    public static void loadPackageName(final String value, final FieldRule fieldRule) {
        fieldRule.value = value;
    }

    /**
     * Возвращает тег языка локали
     *
     * @param locale {@link Locale}
     * @param fieldRule     Описатель правила
     */
    public static void loadLanguageTag(final Locale locale, final FieldRule fieldRule) {
        fieldRule.value = locale.toLanguageTag();
    }


    /**
     * Возвращает BSSID точки доступа к текущей WiFi сети
     *
     * @param wifiManager {@link WifiManager}, если null — значение не устанавливается
     * @param fieldRule   Описатель правила
     */
    public static void loadWifiBssid(final WifiManager wifiManager, final FieldRule fieldRule) {
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            fieldRule.value = wifiManager.getConnectionInfo().getBSSID();
        }
    }

    /**
     * Возвращает IMSI устройства
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadSubscriberId(final TelephonyManager telephonyManager,
                                        final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getSubscriberId();
        }
    }

    /**
     * Записывает переданное значение в описатель правила
     *
     * @param value     Значение
     * @param fieldRule Описатель правила
     */
    public static void loadSdkAppId(final String value, final FieldRule fieldRule) {
        fieldRule.value = value;
    }

    /**
     * Возвращает BOARD
     *
     * @param fieldRule Описатель правила
     */
    public static void loadBoard(final FieldRule fieldRule) {
        fieldRule.value = Build.BOARD;
    }

    /**
     * Записывает переданное значение в описатель правила
     *
     * @param value     Значение
     * @param fieldRule Описатель правила
     */
    public static void loadSdkVersion(final String value, final FieldRule fieldRule) {
        fieldRule.value = value;
    }

    /**
     * Возвращает BOOTLOADER
     *
     * @param fieldRule Описатель правила
     */
    public static void loadBootloader(final FieldRule fieldRule) {
        fieldRule.value = Build.BOOTLOADER;
    }

    /**
     * Возвращает BRAND
     *
     * @param fieldRule Описатель правила
     */
    public static void loadBrand(final FieldRule fieldRule) {
        fieldRule.value = Build.BRAND;
    }

    /**
     * Возвращает BuildTime
     *
     * @param fieldRule Описатель правила
     */
    public static void loadBuildTime(final FieldRule fieldRule) {
        fieldRule.value = String.valueOf(Build.TIME);
    }

    /**
     * Возвращает BuildId
     *
     * @param fieldRule Описатель правила
     */
    public static void loadBuildId(final FieldRule fieldRule) {
        fieldRule.value = Build.ID;
    }

    /**
     * Возвращает Version DISPLAY
     *
     * @param fieldRule Описатель правила
     */
    public static void loadDisplay(final FieldRule fieldRule) {
        fieldRule.value = Build.DISPLAY;
    }

    /**
     * Возвращает значение Build.VERSION.CODENAME
     *
     * @param fieldRule Описатель правила
     */
    public static void loadVersionCodename(final FieldRule fieldRule) {
        fieldRule.value = Build.VERSION.CODENAME;
    }

    /**
     * Возвращает version INCREMENTAL
     *
     * @param fieldRule Описатель правила
     */
    public static void loadBuildIncremental(final FieldRule fieldRule) {
        fieldRule.value = Build.VERSION.INCREMENTAL;
    }

    /**
     * Возвращает Version PREVIEW_SDK_INT
     *
     * @param fieldRule Описатель правила
     */
    public static void loadPreviewSdkInt(final FieldRule fieldRule) {
        fieldRule.value = String.valueOf(Build.VERSION.PREVIEW_SDK_INT);
    }

    /**
     * Возвращает Version SDK_INT
     *
     * @param fieldRule Описатель правила
     */
    public static void loadSdkInt(final FieldRule fieldRule) {
        fieldRule.value = String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Возвращает securityPatch
     *
     * @param fieldRule Описатель правила
     */
    public static void loadSecurityPatch(final FieldRule fieldRule) {
        fieldRule.value = Build.VERSION.SECURITY_PATCH;
    }

    /**
     * Возвращает DEVICE
     *
     * @param fieldRule Описатель правила
     */
    public static void loadDevice(final FieldRule fieldRule) {
        fieldRule.value = Build.DEVICE;
    }

    /**
     * Возвращает FINGERPRINT
     *
     * @param fieldRule Описатель правила
     */
    public static void loadFingerprint(final FieldRule fieldRule) {
        fieldRule.value = Build.FINGERPRINT;
    }

    /**
     * Возвращает HARDWARE
     *
     * @param fieldRule Описатель правила
     */
    public static void loadHardware(final FieldRule fieldRule) {
        fieldRule.value = Build.HARDWARE;
    }

    /**
     * Возвращает MANUFACTURER
     *
     * @param fieldRule Описатель правила
     */
    public static void loadManufacturer(final FieldRule fieldRule) {
        fieldRule.value = Build.MANUFACTURER;
    }

    /**
     * Возвращает MODEL
     *
     * @param fieldRule Описатель правила
     */
    public static void loadModel(final FieldRule fieldRule) {
        fieldRule.value = Build.MODEL;
    }

    /**
     * Возвращает OsName
     *
     * @param fieldRule Описатель правила
     */
    public static void loadOsName(final FieldRule fieldRule) {
        fieldRule.value = "Android";
    }

    /**
     * Возвращает PRODUCT
     *
     * @param fieldRule Описатель правила
     */
    public static void loadProduct(final FieldRule fieldRule) {
        fieldRule.value = Build.PRODUCT;
    }

    /**
     * Возвращает radioVersion
     *
     * @param fieldRule Описатель правила
     */
    public static void loadRadioVersion(final FieldRule fieldRule) {
        fieldRule.value = Build.getRadioVersion();
    }

    /**
     * Возвращает SERIAL
     *
     * @param fieldRule Описатель правила
     */
    public static void loadSerial(final FieldRule fieldRule) {
        // From Android O Build.getSerial() is used; older versions read the Build.SERIAL field.
        fieldRule.value = (VERSION.SDK_INT >= VERSION_CODES.O ? Build.getSerial() : Build.SERIAL);
    }

    /**
     * Возвращает Supported32BitAbis
     *
     * @param fieldRule Описатель правила
     */
    private void loadSupported32BitAbis(final FieldRule fieldRule) {
        try {
            // Serialized as a JSON array; on an error the value becomes null.
            fieldRule.value = jsonMapper.writeValueAsString(Build.SUPPORTED_32_BIT_ABIS);
        } catch (JsonProcessingException ignore) {
            fieldRule.value = null;
        }
    }

    /**
     * Возвращает Supported64BitAbis
     *
     * @param fieldRule Описатель правила
     */
    private void loadSupported64BitAbis(final FieldRule fieldRule) {
        try {
            // Serialized as a JSON array; on an error the value becomes null.
            fieldRule.value = jsonMapper.writeValueAsString(Build.SUPPORTED_64_BIT_ABIS);
        } catch (JsonProcessingException ignore) {
            fieldRule.value = null;
        }
    }

    /**
     * Возвращает TAGS
     *
     * @param fieldRule Описатель правила
     */
    public static void loadTags(final FieldRule fieldRule) {
        fieldRule.value = Build.TAGS;
    }

    /**
     * Возвращает Type
     *
     * @param fieldRule Описатель правила
     */
    public static void loadBuildType(final FieldRule fieldRule) {
        fieldRule.value = Build.TYPE;
    }

    /**
     * Возвращает User
     *
     * @param fieldRule Описатель правила
     */
    public static void loadBuildUser(final FieldRule fieldRule) {
        fieldRule.value = Build.USER;
    }

    /**
     * Пытается получить значение Secure.SKIP_FIRST_USE_HINTS
     *
     * @param fieldRule Описатель правила
     */
    private void loadSkipFirstUseHints(final FieldRule fieldRule) {
        fieldRule.value = Settings.Secure.getString(context.getContentResolver(), "skip_first_use_hints");
    }

    /**
     * Пытается получить значение Global.WAIT_FOR_DEBUGGER
     *
     * @param fieldRule Описатель правила
     */
    private void loadWaitForDebugger(final FieldRule fieldRule) {
        fieldRule.value =
                Settings.Global.getString(context.getContentResolver(), "wait_for_debugger");
    }

    /**
     * Пытается получить значение Global.USB_MASS_STORAGE_ENABLED
     *
     * @param fieldRule Описатель правила
     */
    private void loadUsbMassStorageEnabled(final FieldRule fieldRule) {
        fieldRule.value = Settings.Global.getString(
                context.getContentResolver(), "usb_mass_storage_enabled");
    }

    /**
     * Пытается получить значение Global.TRANSITION_ANIMATION_SCALE
     *
     * @param fieldRule Описатель правила
     */
    private void loadTransitionAnimationScale(final FieldRule fieldRule) {
        fieldRule.value = Settings.Global.getString(
                context.getContentResolver(), "transition_animation_scale");
    }

    /**
     * Пытается получить значение Global.HTTP_PROXY
     *
     * @param fieldRule Описатель правила
     */
    private void loadHttpProxy(final FieldRule fieldRule) {
        fieldRule.value = Settings.Global.getString(context.getContentResolver(), "http_proxy");
    }

    /**
     * Пытается получить значение Global.STAY_ON_WHILE_PLUGGED_IN
     *
     * @param fieldRule Описатель правила
     */
    private void loadStayOnWhilePluggedIn(final FieldRule fieldRule) {
        fieldRule.value = Settings.Global.getString(
                context.getContentResolver(), "stay_on_while_plugged_in");
    }

    /**
     * Пытается получить значение Secure.ENABLED_ACCESSIBILITY_SERVICES
     *
     * @param fieldRule Описатель правила
     */
    private void loadEnabledAccessibilityServices(final FieldRule fieldRule) {
        fieldRule.value = Settings.Secure.getString(
                context.getContentResolver(), "enabled_accessibility_services");
    }

    /**
     * Пытается получить значение Secure.INPUT_METHOD_SELECTOR_VISIBILITY
     *
     * @param fieldRule Описатель правила
     */
    private void loadInputMethodSelectorVisibility(final FieldRule fieldRule) {
        fieldRule.value = Settings.Secure.getString(
                context.getContentResolver(), "input_method_selector_visibility");
    }

    /**
     * Пытается получить значение Global.ANIMATOR_DURATION_SCALE
     *
     * @param fieldRule Описатель правила
     */
    private void loadAnimatorDurationScale(final FieldRule fieldRule) {
        fieldRule.value = Settings.Global.getString(
                context.getContentResolver(), "animator_duration_scale");
    }

    /**
     * Пытается получить значение Global.USE_GOOGLE_MAIL
     *
     * @param fieldRule Описатель правила
     */
    private void loadUseGoogleMail(final FieldRule fieldRule) {
        fieldRule.value = Settings.Global.getString(context.getContentResolver(), "use_google_mail");
    }

    /**
     * Пытается получить значение Global.ADB_ENABLED
     *
     * @param fieldRule Описатель правила
     */
    private void loadAdbEnabled(final FieldRule fieldRule) {
        fieldRule.value = Settings.Global.getString(context.getContentResolver(), "adb_enabled");
    }

    /**
     * Пытается получить значение Secure.DEFAULT_INPUT_METHOD
     *
     * @param fieldRule Описатель правила
     */
    private void loadDefaultInputMethod(final FieldRule fieldRule) {
        fieldRule.value = Settings.Secure.getString(
                context.getContentResolver(), "default_input_method");
    }

    /**
     * Пытается получить значение Secure.ENABLED_INPUT_METHODS
     *
     * @param fieldRule Описатель правила
     */
    private void loadEnabledInputMethods(final FieldRule fieldRule) {
        fieldRule.value = Settings.Secure.getString(
                context.getContentResolver(), "enabled_input_methods");
    }

    /**
     * Пытается получить значение Secure.INSTALL_NON_MARKET_APPS
     *
     * @param fieldRule Описатель правила
     */
    private void loadInstallNonMarketApps(final FieldRule fieldRule) {
        // Below Android O the raw setting string is returned; from O it is "true" or "false" from
        // canRequestPackageInstalls for this application, so the value's meaning changes with the
        // version.
        fieldRule.value = VERSION.SDK_INT < VERSION_CODES.O ?
                Settings.Secure.getString(context.getContentResolver(), "install_non_market_apps") :
                Boolean.toString(context.getPackageManager().canRequestPackageInstalls());
    }

    /**
     * Пытается получить значение Global.ALWAYS_FINISH_ACTIVITIES
     *
     * @param fieldRule Описатель правила
     */
    private void loadAlwaysFinishActivities(final FieldRule fieldRule) {
        fieldRule.value = Settings.Global.getString(
                context.getContentResolver(), "always_finish_activities");
    }

    /**
     * Возвращает, поддерживает ли устройство Wifi Preferred Network Offload
     *
     * @param wifiManager Менеджер Wi-Fi подключения
     * @param fieldRule   Описатель правила
     */
    public static void loadWifiPreferredNetworkOffload(
            final WifiManager wifiManager, final FieldRule fieldRule) {
        if (wifiManager != null) {
            fieldRule.value = String.valueOf(wifiManager.isPreferredNetworkOffloadSupported());
        }
    }

    /**
     * Возвращает, поддерживается ли диапазон 5 ГГц
     *
     * @param wifiManager Менеджер Wi-Fi подключения
     * @param fieldRule   Описатель правила
     */
    public static void loadWifi5GhzBandSupported(final WifiManager wifiManager,
                                                 final FieldRule fieldRule) {
        if (wifiManager != null) {
            fieldRule.value = String.valueOf(wifiManager.is5GHzBandSupported());
        }
    }

    /**
     * Возвращает, поддерживается ли Wi-Fi P2P (Wi-Fi Direct)
     *
     * @param wifiManager Менеджер Wi-Fi подключения
     * @param fieldRule   Описатель правила
     */
    public static void loadWifiP2pSupported(final WifiManager wifiManager,
                                            final FieldRule fieldRule) {
        if (wifiManager != null) {
            fieldRule.value = String.valueOf(wifiManager.isP2pSupported());
        }
    }

    /**
     * Возвращает, поддерживает ли устройство Wifi Enhanced Power Reporting
     *
     * @param wifiManager Менеджер Wi-Fi подключения
     * @param fieldRule   Описатель правила
     */
    public static void loadWifiEnhancedPowerReporting(
            final WifiManager wifiManager, final FieldRule fieldRule) {
        if (wifiManager != null) {
            fieldRule.value = String.valueOf(wifiManager.isEnhancedPowerReportingSupported());
        }
    }

    /**
     * Возвращает, доступно ли сканирование Wi-Fi при выключенном Wi-Fi
     *
     * @param wifiManager Менеджер Wi-Fi подключения
     * @param fieldRule   Описатель правила
     */
    public static void loadWifiScanAlwaysAvailable(
            final WifiManager wifiManager, final FieldRule fieldRule) {
        if (wifiManager != null) {
            fieldRule.value = String.valueOf(wifiManager.isScanAlwaysAvailable());
        }
    }

    /**
     * Возвращает, поддерживает ли устройство TDLS
     *
     * @param wifiManager Менеджер Wi-Fi подключения
     * @param fieldRule   Описатель правила
     */
    public static void loadWifiTdlsSupported(
            final WifiManager wifiManager, final FieldRule fieldRule) {
        if (wifiManager != null) {
            fieldRule.value = String.valueOf(wifiManager.isTdlsSupported());
        }
    }

    /**
     * Возвращает, поддерживает ли устройство Wi-Fi RTT
     *
     * @param wifiManager Менеджер Wi-Fi подключения
     * @param fieldRule   Описатель правила
     */
    private void loadWifiRttSupported(
            final WifiManager wifiManager, final FieldRule fieldRule) {
        if (wifiManager != null) {
            // Below Android P the device-to-AP RTT flag is used; from P the FEATURE_WIFI_RTT
            // system feature is used.
            fieldRule.value = String.valueOf(VERSION.SDK_INT < VERSION_CODES.P ?
                    wifiManager.isDeviceToApRttSupported() :
                    context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_RTT));
        }
    }

    /**
     * Возвращает URL профиля MMS User Agent
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadMmsUaProfUrl(final TelephonyManager telephonyManager,
                                        final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getMmsUAProfUrl();
        }
    }

    /**
     * Возвращает MMS User Agent
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadMmsUserAgent(final TelephonyManager telephonyManager,
                                        final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getMmsUserAgent();
        }
    }

    /**
     * Возвращает Group Identifier Level 1 SIM
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadGroupIdLevel1(final TelephonyManager telephonyManager,
                                         final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getGroupIdLevel1();
        }
    }

    /**
     * Возвращает статус SIM устройства
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadSimState(final TelephonyManager telephonyManager,
                                    final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = String.valueOf(telephonyManager.getSimState());
        }
    }

    /**
     * Возвращает значение SimSerialNumber
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadSimSerialNumber(final TelephonyManager telephonyManager,
                                           final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getSimSerialNumber();
        }
    }

    /**
     * Возвращает значение SimOperatorName
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadSimOperatorName(final TelephonyManager telephonyManager,
                                           final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getSimOperatorName();
        }
    }

    /**
     * Возвращает ISO код страны SIM устройства
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadSimCountryIso(final TelephonyManager telephonyManager,
                                         final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getSimCountryIso();
        }
    }

    /**
     * Возвращает MCC+MNC оператора SIM
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadSimOperator(final TelephonyManager telephonyManager,
                                       final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getSimOperator();
        }
    }

    /**
     * Возвращает версию ПО устройства
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadDeviceSoftwareVersion(final TelephonyManager telephonyManager,
                                                 final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getDeviceSoftwareVersion();
        }
    }

    /**
     * Возвращает VoiceMailAlphaTag
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadVoiceMailAlphaTag(final TelephonyManager telephonyManager,
                                             final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getVoiceMailAlphaTag();
        }
    }

    /**
     * Возвращает номер голосовой почты
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadVoiceMailNumber(final TelephonyManager telephonyManager,
                                           final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getVoiceMailNumber();
        }
    }

    /**
     * Возвращает номер телефона линии 1
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadLine1Number(final TelephonyManager telephonyManager,
                                       final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getLine1Number();
        }
    }

    /**
     * Возвращает Network Country ISO устройства
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadNetworkCountryIso(final TelephonyManager telephonyManager,
                                             final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getNetworkCountryIso();
        }
    }

    /**
     * Возвращает Network Operator устройства
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadNetworkOperator(final TelephonyManager telephonyManager,
                                           final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getNetworkOperator();
        }
    }

    /**
     * Возвращает Network Operator Name устройства
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadNetworkOperatorName(final TelephonyManager telephonyManager,
                                               final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = telephonyManager.getNetworkOperatorName();
        }
    }

    /**
     * Возвращает количество телефонных слотов устройства
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadPhoneCount(final TelephonyManager telephonyManager,
                                      final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = String.valueOf(telephonyManager.getPhoneCount());
        }
    }

    /**
     * Возвращает Network Type устройства
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadNetworkType(final TelephonyManager telephonyManager,
                                       final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = String.valueOf(telephonyManager.getNetworkType());
        }
    }

    /**
     * Возвращает Phone Type устройства
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadPhoneType(final TelephonyManager telephonyManager,
                                     final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = String.valueOf(telephonyManager.getPhoneType());
        }
    }

    /**
     * Возвращает признак наличия SIM
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadHasIccCard(final TelephonyManager telephonyManager,
                                      final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = String.valueOf(telephonyManager.hasIccCard());
        }
    }

    /**
     * Возвращает HearingAidCompatibilitySupported устройства
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadHearingAidCompatibilitySupported(final TelephonyManager telephonyManager,
                                                            final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = String.valueOf(telephonyManager.isHearingAidCompatibilitySupported());
        }
    }

    /**
     * Возвращает признак WorldPhone (поддержка GSM и CDMA)
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadWorldPhone(final TelephonyManager telephonyManager,
                                      final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = String.valueOf(telephonyManager.isWorldPhone());
        }
    }

    /**
     * Возвращает признак нахождения в роуминге
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadNetworkRoaming(final TelephonyManager telephonyManager,
                                          final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = String.valueOf(telephonyManager.isNetworkRoaming());
        }
    }

    /**
     * Возвращает, поддерживает ли устройство голосовые вызовы
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadVoiceCapable(final TelephonyManager telephonyManager,
                                        final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = String.valueOf(telephonyManager.isVoiceCapable());
        }
    }

    /**
     * Возвращает SMS Capable устройства
     *
     * @param telephonyManager {@link TelephonyManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadSmsCapable(final TelephonyManager telephonyManager,
                                      final FieldRule fieldRule) {
        if (telephonyManager != null) {
            fieldRule.value = String.valueOf(telephonyManager.isSmsCapable());
        }
    }

    /**
     * Возвращает общий размер системного раздела
     *
     * @param fieldRule Описатель правила
     */
    public static void loadRootStorageTotal(final FieldRule fieldRule) {
        final StatFs rootStatFs =
                new StatFs(Environment.getRootDirectory().getAbsolutePath());

        // The total size of the system root partition in bytes, as a decimal string.
        fieldRule.value = String.valueOf(rootStatFs.getTotalBytes());
    }

    /**
     * Возвращает идентификатор сети из Wi-Fi интерфейса
     *
     * @param wifiManager {@link WifiManager}, если null — значение не устанавливается
     * @param fieldRule   Описатель правила
     */
    public static void loadWifiNetworkId(final WifiManager wifiManager, final FieldRule fieldRule) {
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            fieldRule.value = String.valueOf(wifiManager.getConnectionInfo().getNetworkId());
        }
    }

    /**
     * Возвращает SSID текущей Wi-Fi сети
     *
     * @param wifiManager {@link WifiManager}, если null — значение не устанавливается
     * @param fieldRule   Описатель правила
     */
    public static void loadWifiSsid(final WifiManager wifiManager, final FieldRule fieldRule) {
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            fieldRule.value = wifiManager.getConnectionInfo().getSSID();
        }
    }

    /**
     * Возвращает признак включения Bluetooth адаптера
     *
     * @param bluetoothManager {@link BluetoothManager}, если null — значение не устанавливается
     * @param fieldRule     Описатель правила
     */
    public static void loadBluetoothEnabled(final BluetoothManager bluetoothManager,
                                            final FieldRule fieldRule) {
        if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
            fieldRule.value = String.valueOf(bluetoothManager.getAdapter().isEnabled());
        }
    }

    /**
     * Сообщает, что параметр недоступен в этой версии Android
     *
     * @param fieldRule Описатель правила
     */
    private void loadUnavailableParam(final FieldRule fieldRule) {
        // Always throws; the rule that uses this handler gets no value.
        throw new SdkException("Param is not available in this Android version");
    }

    // Статические точки входа к методам сборщика для классов-обработчиков правил

    public static void loadUseGoogleMailStatic(final DeviceInfoCollector collector,
                                               final FieldRule fieldRule) {
        // These static entry points let rule handler classes call this collector's private methods
        // on a given instance.
        collector.loadUseGoogleMail(fieldRule);
    }

    public static void loadSpeakPasswordStatic(final DeviceInfoCollector collector,
                                               final FieldRule fieldRule) {
        collector.loadSpeakPassword(fieldRule);
    }

    public static void loadLocationModeStatic(final DeviceInfoCollector collector,
                                              final FieldRule fieldRule) {
        collector.loadLocationMode(fieldRule);
    }

    public static void loadLatitudeStatic(final DeviceInfoCollector collector,
                                          final FieldRule fieldRule) {
        collector.loadLatitude(fieldRule);
    }

    public static void loadEndButtonBehaviorStatic(final DeviceInfoCollector collector,
                                                   final FieldRule fieldRule) {
        collector.loadEndButtonBehavior(fieldRule);
    }

    public static void loadSoundEffectsEnabledStatic(final DeviceInfoCollector collector,
                                                     final FieldRule fieldRule) {
        collector.loadSoundEffectsEnabled(fieldRule);
    }

    public static void loadAdbEnabledStatic(final DeviceInfoCollector collector,
                                            final FieldRule fieldRule) {
        collector.loadAdbEnabled(fieldRule);
    }

    public static void loadVibrateWhenRingingStatic(final DeviceInfoCollector collector,
                                                    final FieldRule fieldRule) {
        collector.loadVibrateWhenRinging(fieldRule);
    }

    public static void loadAllowedGeolocationOriginsStatic(final DeviceInfoCollector collector,
                                                           final FieldRule fieldRule) {
        collector.loadAllowedGeolocationOrigins(fieldRule);
    }

    public static void loadXdpiStatic(final DeviceInfoCollector collector,
                                      final FieldRule fieldRule) {
        collector.loadXdpi(fieldRule);
    }

    public static void loadWifiNetworksNotificationStatic(final DeviceInfoCollector collector,
                                                          final FieldRule fieldRule) {
        collector.loadWifiNetworksNotification(fieldRule);
    }

    public static void loadAutoCapsStatic(final DeviceInfoCollector collector,
                                          final FieldRule fieldRule) {
        collector.loadAutoCaps(fieldRule);
    }

    public static void loadAirplaneModeRadiosStatic(final DeviceInfoCollector collector,
                                                    final FieldRule fieldRule) {
        collector.loadAirplaneModeRadios(fieldRule);
    }

    public static void loadAndroidIdSecureStatic(final DeviceInfoCollector collector,
                                                 final FieldRule fieldRule) {
        collector.loadAndroidIdSecure(fieldRule);
    }

    public static void loadTtsEnabledPluginsStatic(final DeviceInfoCollector collector,
                                                   final FieldRule fieldRule) {
        collector.loadTtsEnabledPlugins(fieldRule);
    }

    public static void loadRingtoneStatic(final DeviceInfoCollector collector,
                                          final FieldRule fieldRule) {
        collector.loadRingtone(fieldRule);
    }

    public static void loadScreenBrightnessModeStatic(final DeviceInfoCollector collector,
                                                      final FieldRule fieldRule) {
        collector.loadScreenBrightnessMode(fieldRule);
    }

    public static void loadSafeModeStatic(final DeviceInfoCollector collector,
                                          final FieldRule fieldRule) {
        collector.loadSafeMode(fieldRule);
    }

    public static void loadDateFormatStatic(final DeviceInfoCollector collector,
                                            final FieldRule fieldRule) {
        collector.loadDateFormat(fieldRule);
    }

    public static void loadUnavailableParamStatic(final DeviceInfoCollector collector,
                                                  final FieldRule fieldRule) {
        collector.loadUnavailableParam(fieldRule);
    }

    public static void loadDevelopmentSettingsEnabledStatic(final DeviceInfoCollector collector,
                                                            final FieldRule fieldRule) {
        collector.loadDevelopmentSettingsEnabled(fieldRule);
    }

    public static void loadAutoTimeStatic(final DeviceInfoCollector collector,
                                          final FieldRule fieldRule) {
        collector.loadAutoTime(fieldRule);
    }

    public static void loadInputMethodSelectorVisibilityStatic(final DeviceInfoCollector collector,
                                                               final FieldRule fieldRule) {
        collector.loadInputMethodSelectorVisibility(fieldRule);
    }

    public static void loadYdpiStatic(final DeviceInfoCollector collector,
                                      final FieldRule fieldRule) {
        collector.loadYdpi(fieldRule);
    }

    public static void loadSkipFirstUseHintsStatic(final DeviceInfoCollector collector,
                                                   final FieldRule fieldRule) {
        collector.loadSkipFirstUseHints(fieldRule);
    }

    public static void loadAccessibilityEnabledStatic(final DeviceInfoCollector collector,
                                                      final FieldRule fieldRule) {
        collector.loadAccessibilityEnabled(fieldRule);
    }

    public static void loadModeRingerStreamsAffectedStatic(final DeviceInfoCollector collector,
                                                           final FieldRule fieldRule) {
        collector.loadModeRingerStreamsAffected(fieldRule);
    }

    public static void loadBluetoothDiscoverabilityTimeoutStatic(final DeviceInfoCollector collector,
                                                                 final FieldRule fieldRule) {
        collector.loadBluetoothDiscoverabilityTimeout(fieldRule);
    }

    public static void loadNotificationSoundStatic(final DeviceInfoCollector collector,
                                                   final FieldRule fieldRule) {
        collector.loadNotificationSound(fieldRule);
    }

    public static void loadUserRotationStatic(final DeviceInfoCollector collector,
                                              final FieldRule fieldRule) {
        collector.loadUserRotation(fieldRule);
    }

    public static void loadScreenBrightnessStatic(final DeviceInfoCollector collector,
                                                  final FieldRule fieldRule) {
        collector.loadScreenBrightness(fieldRule);
    }

    public static void loadWifiRttSupportedStatic(final DeviceInfoCollector collector,
                                                  final WifiManager wifiManager,
                                                  final FieldRule fieldRule) {
        // Same as above, with the Wi-Fi manager passed through to the method.
        collector.loadWifiRttSupported(wifiManager, fieldRule);
    }

    public static void loadHttpProxyStatic(final DeviceInfoCollector collector,
                                           final FieldRule fieldRule) {
        collector.loadHttpProxy(fieldRule);
    }

    public static void loadShowPasswordStatic(final DeviceInfoCollector collector,
                                              final FieldRule fieldRule) {
        collector.loadShowPassword(fieldRule);
    }

    public static void loadScreenOffTimeoutStatic(final DeviceInfoCollector collector,
                                                  final FieldRule fieldRule) {
        collector.loadScreenOffTimeout(fieldRule);
    }

    public static void loadAnimatorDurationScaleStatic(final DeviceInfoCollector collector,
                                                       final FieldRule fieldRule) {
        collector.loadAnimatorDurationScale(fieldRule);
    }

    public static void loadFontScaleStatic(final DeviceInfoCollector collector,
                                           final FieldRule fieldRule) {
        collector.loadFontScale(fieldRule);
    }

    public static void loadTime12_24Static(final DeviceInfoCollector collector,
                                           final FieldRule fieldRule) {
        collector.loadTime12_24(fieldRule);
    }

    public static void loadHapticFeedbackEnabledStatic(final DeviceInfoCollector collector,
                                                       final FieldRule fieldRule) {
        collector.loadHapticFeedbackEnabled(fieldRule);
    }

    public static void loadInstallNonMarketAppsStatic(final DeviceInfoCollector collector,
                                                      final FieldRule fieldRule) {
        collector.loadInstallNonMarketApps(fieldRule);
    }

    public static void loadBluetoothDiscoverabilityStatic(final DeviceInfoCollector collector,
                                                          final FieldRule fieldRule) {
        collector.loadBluetoothDiscoverability(fieldRule);
    }

    public static void loadDtmfToneTypeStatic(final DeviceInfoCollector collector,
                                              final FieldRule fieldRule) {
        collector.loadDtmfToneType(fieldRule);
    }

    public static void loadAccelerometerRotationStatic(final DeviceInfoCollector collector,
                                                       final FieldRule fieldRule) {
        collector.loadAccelerometerRotation(fieldRule);
    }

    public static void loadDtmfToneStatic(final DeviceInfoCollector collector,
                                          final FieldRule fieldRule) {
        collector.loadDtmfTone(fieldRule);
    }

    public static void loadSupported32BitAbisStatic(final DeviceInfoCollector collector,
                                                    final FieldRule fieldRule) {
        collector.loadSupported32BitAbis(fieldRule);
    }

    public static void loadUsbMassStorageEnabledStatic(final DeviceInfoCollector collector,
                                                       final FieldRule fieldRule) {
        collector.loadUsbMassStorageEnabled(fieldRule);
    }

    public static void loadAndroidIdStatic(final DeviceInfoCollector collector,
                                           final FieldRule fieldRule) {
        collector.loadAndroidId(fieldRule);
    }

    public static void loadLongitudeStatic(final DeviceInfoCollector collector,
                                           final FieldRule fieldRule) {
        collector.loadLongitude(fieldRule);
    }

    public static void loadDeviceProvisionedStatic(final DeviceInfoCollector collector,
                                                   final FieldRule fieldRule) {
        collector.loadDeviceProvisioned(fieldRule);
    }

    public static void loadNetworkPreferenceStatic(final DeviceInfoCollector collector,
                                                   final FieldRule fieldRule) {
        collector.loadNetworkPreference(fieldRule);
    }

    public static void loadDataRoamingStatic(final DeviceInfoCollector collector,
                                             final FieldRule fieldRule) {
        collector.loadDataRoaming(fieldRule);
    }

    public static void loadDisplayDensityStatic(final DeviceInfoCollector collector,
                                                final FieldRule fieldRule) {
        collector.loadDisplayDensity(fieldRule);
    }

    public static void loadMuteStreamsAffectedStatic(final DeviceInfoCollector collector,
                                                     final FieldRule fieldRule) {
        collector.loadMuteStreamsAffected(fieldRule);
    }

    public static void loadScaledDensityStatic(final DeviceInfoCollector collector,
                                               final FieldRule fieldRule) {
        collector.loadScaledDensity(fieldRule);
    }

    public static void loadAutoReplaceStatic(final DeviceInfoCollector collector,
                                             final FieldRule fieldRule) {
        collector.loadAutoReplace(fieldRule);
    }

    public static void loadDefaultInputMethodStatic(final DeviceInfoCollector collector,
                                                    final FieldRule fieldRule) {
        collector.loadDefaultInputMethod(fieldRule);
    }

    public static void loadEnabledInputMethodsStatic(final DeviceInfoCollector collector,
                                                     final FieldRule fieldRule) {
        collector.loadEnabledInputMethods(fieldRule);
    }

    public static void loadInstalledPackagesStatic(final DeviceInfoCollector collector,
                                                   final FieldRule fieldRule) {
        collector.loadInstalledPackages(fieldRule);
    }

    public static void loadAccessibilityDisplayInversionEnabledStatic(final DeviceInfoCollector collector,
                                                                      final FieldRule fieldRule) {
        collector.loadAccessibilityDisplayInversionEnabled(fieldRule);
    }

    public static void loadWaitForDebuggerStatic(final DeviceInfoCollector collector,
                                                 final FieldRule fieldRule) {
        collector.loadWaitForDebugger(fieldRule);
    }

    public static void loadEnabledAccessibilityServicesStatic(final DeviceInfoCollector collector,
                                                              final FieldRule fieldRule) {
        collector.loadEnabledAccessibilityServices(fieldRule);
    }

    public static void loadSupported64BitAbisStatic(final DeviceInfoCollector collector,
                                                    final FieldRule fieldRule) {
        collector.loadSupported64BitAbis(fieldRule);
    }

    public static void loadTtsDefaultPitchStatic(final DeviceInfoCollector collector,
                                                 final FieldRule fieldRule) {
        collector.loadTtsDefaultPitch(fieldRule);
    }

    public static void loadAutoPunctuateStatic(final DeviceInfoCollector collector,
                                               final FieldRule fieldRule) {
        collector.loadAutoPunctuate(fieldRule);
    }

    public static void loadInstallerPackageStatic(final DeviceInfoCollector collector,
                                                  final FieldRule fieldRule) {
        collector.loadInstallerPackage(fieldRule);
    }

    public static void loadAutoTimeZoneStatic(final DeviceInfoCollector collector,
                                              final FieldRule fieldRule) {
        collector.loadAutoTimeZone(fieldRule);
    }

    public static void loadSharedLibraryCountStatic(final DeviceInfoCollector collector,
                                                    final FieldRule fieldRule) {
        collector.loadSharedLibraryCount(fieldRule);
    }

    public static void loadDisplayDensityDpiStatic(final DeviceInfoCollector collector,
                                                   final FieldRule fieldRule) {
        collector.loadDisplayDensityDpi(fieldRule);
    }

    public static void loadTransitionAnimationScaleStatic(final DeviceInfoCollector collector,
                                                          final FieldRule fieldRule) {
        collector.loadTransitionAnimationScale(fieldRule);
    }

    public static void loadTtsDefaultSynthStatic(final DeviceInfoCollector collector,
                                                 final FieldRule fieldRule) {
        collector.loadTtsDefaultSynth(fieldRule);
    }

    public static void loadVibrateOnStatic(final DeviceInfoCollector collector,
                                           final FieldRule fieldRule) {
        collector.loadVibrateOn(fieldRule);
    }

    public static void loadAlwaysFinishActivitiesStatic(final DeviceInfoCollector collector,
                                                        final FieldRule fieldRule) {
        collector.loadAlwaysFinishActivities(fieldRule);
    }

    public static void loadRealScreenSizeStatic(final DeviceInfoCollector collector,
                                                final FieldRule fieldRule) {
        collector.loadRealScreenSize(fieldRule);
    }

    public static void loadTtsDefaultRateStatic(final DeviceInfoCollector collector,
                                                final FieldRule fieldRule) {
        collector.loadTtsDefaultRate(fieldRule);
    }

    public static void loadSystemFeatureCountStatic(final DeviceInfoCollector collector,
                                                    final FieldRule fieldRule) {
        collector.loadSystemFeatureCount(fieldRule);
    }

    public static void loadStayOnWhilePluggedInStatic(final DeviceInfoCollector collector,
                                                      final FieldRule fieldRule) {
        collector.loadStayOnWhilePluggedIn(fieldRule);
    }
}
