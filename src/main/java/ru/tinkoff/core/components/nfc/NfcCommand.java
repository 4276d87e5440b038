package ru.tinkoff.core.components.nfc;

import android.os.Bundle;

import java.io.IOException;

/**
 * One exchange with a connected tag; the channel is open while it runs and closed afterwards.
 */
public interface NfcCommand {
    Bundle execute(NfcExchanger.IsoChannel channel) throws IOException, NfcTransportException, NoAppIdException;
}
