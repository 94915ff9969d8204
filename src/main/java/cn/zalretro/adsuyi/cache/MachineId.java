/*
 * Supplies a per-install machine id. It checks memory first, then the "machine" preferences file,
 * and otherwise generates a new id and saves it there, so later sessions reuse the same value.
 */
package cn.zalretro.adsuyi.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.zalretro.adsuyi.core.tool.RandomUtil;
import cn.zalretro.adsuyi.core.tool.StringCodec;

public class MachineId{

    public static MachineId instance;

    public static MachineId getInstance() {
        if (instance == null) {
            synchronized (MachineId.class) {
                if (instance == null) {
                    instance = new MachineId();
                }
            }
        }
        return instance;
    }

    public String machineId;

    public MachineId() {

    }

    public String getMachineId() {
        if (!TextUtils.isEmpty(machineId)) {
            return machineId;
        }
        // Kept under the "machine" preferences name, which is a different file from the one used
        // by the default-string helpers.
        machineId = PrefsStore.getInstance().getString2("machine", "ADSUYI_MACHINE_ID");
        if (!TextUtils.isEmpty(machineId)) {
            return machineId;
        }
        machineId = generateMachineId();
        PrefsStore.getInstance().putString2("machine", "ADSUYI_MACHINE_ID", machineId);
        return machineId;
    }

    /**
     * Encodes 32 random characters followed by the elapsed-realtime counter. If that throws, the
     * encoding is tried again with the random characters alone.
     */
    public final String generateMachineId() {
        String machineId;
        try {
            long time = SystemClock.elapsedRealtime();
            machineId = StringCodec.encode(RandomUtil.randomString(32)
                    + time);
        } catch (Exception e) {
            machineId = StringCodec.encode(RandomUtil.randomString(32));
        }
        return machineId;
    }
}
