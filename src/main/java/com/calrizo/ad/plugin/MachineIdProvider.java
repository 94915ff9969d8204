/*
 * Supplies a machine id that is resolved once, then cached in memory. An id from CalrizoAdConfig
 * wins. Otherwise the value stored through SpUtils is used. Failing both, a freshly generated
 * hashed id is created and written back so later runs reuse it.
 */
package com.calrizo.ad.plugin;

import android.os.SystemClock;
import android.text.TextUtils;

import com.calrizo.biz.utils.HashUtils;
import com.calrizo.biz.utils.IdUtils;
import com.calrizo.biz.utils.SpUtils;
import com.calrizo.config.CalrizoAdConfig;

public class MachineIdProvider {

    private static MachineIdProvider instance;
    /**
     * Once non-empty, it is returned as is, so later config changes are not seen.
     */
    private String machineId;


    public static MachineIdProvider getInstance() {
        if (instance == null) {
            synchronized (MachineIdProvider.class) {
                if (instance == null) {
                    instance = new MachineIdProvider();
                }
            }
        }
        return instance;
    }

    private String generateMachineId() {
        try {
            // Hashes a random id joined with the elapsed realtime; if that throws, it falls back
            // to hashing a random id alone.
            return HashUtils.hash(IdUtils.generateId() + SystemClock.elapsedRealtime());
        } catch (Exception e) {
            // ignore
        }
        return HashUtils.hash(IdUtils.generateId());
    }

    public String getMachineId() {
        if (TextUtils.isEmpty(machineId)) {
            String configMachineId = CalrizoAdConfig.getInstance().getMachineId();
            if (!TextUtils.isEmpty(configMachineId)) {
                // A config-supplied id is cached but not persisted.
                machineId = configMachineId;
                return machineId;
            }
            machineId = SpUtils.getInstance().getString("machine", "CALRIZO_MACHINE_ID");
            if (TextUtils.isEmpty(machineId)) {
                machineId = generateMachineId();
                // Persisted only when newly generated, so a stored id is never overwritten here.
                SpUtils.getInstance().putString("machine", "CALRIZO_MACHINE_ID", machineId);
            }
        }
        return machineId;
    }
}
