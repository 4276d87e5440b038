package ru.lorvimex.tds.sdk.warnings;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import spec.Warning;

/**
 * Collects the device security warnings: SW01 (an su binary is present), SW03 (the device is an
 * emulator) and SW04 (a debugger is attached).
 */
public final class WarningCollector {

    public final List<Warning> warnings = new ArrayList<>();

    public void collect(final Context context) {
        if (hasSuBinary()) {
            warnings.add(() -> "SW01");
        }
        if (Build.FINGERPRINT.startsWith("generic")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")) {
            warnings.add(() -> "SW03");
        }
        if (Debug.isDebuggerConnected()) {
            warnings.add(() -> "SW04");
        }
    }

    private static boolean hasSuBinary() {
        for (final String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
