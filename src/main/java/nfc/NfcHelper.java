package nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.os.Parcelable;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * NFC for other.TransparActivity: the adapter and foreground-dispatch settings the activity enables
 * in onResume, and the text written on a tag (an NDEF text record such as "12:450").
 */
public class NfcHelper {
    public static NfcAdapter nfcAdapter;
    public static PendingIntent pendingIntent;
    public static IntentFilter[] intentFilters = new IntentFilter[]{
            new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED),
            new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
            new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)};
    public static String[][] techLists = new String[][]{{Ndef.class.getName()}};

    /** Foreground dispatch sends each tag back to activity through onNewIntent. */
    public static void init(Activity activity) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
    }

    /** The text of the tag's first NDEF record; "" when the intent carries none. */
    public static String readNFCFromTag(Intent intent) {
        Parcelable[] raw = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (raw == null || raw.length == 0) {
            return "";
        }
        NdefRecord[] records = ((NdefMessage) raw[0]).getRecords();
        if (records.length == 0) {
            return "";
        }
        byte[] payload = records[0].getPayload();
        if (records[0].getTnf() == NdefRecord.TNF_WELL_KNOWN
                && Arrays.equals(records[0].getType(), NdefRecord.RTD_TEXT)) {
            // Text record: status byte (bit 7 = UTF-16, low 6 bits = language-code length), code, text.
            Charset charset = Charset.forName((payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16");
            int languageLength = payload[0] & 0x3f;
            return new String(payload, 1 + languageLength, payload.length - 1 - languageLength, charset);
        }
        return new String(payload, Charset.forName("UTF-8"));
    }
}
