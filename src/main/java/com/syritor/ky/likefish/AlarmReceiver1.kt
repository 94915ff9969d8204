/*
 * Shows a short "Alarm triggered!" toast on the main thread each time this receiver gets a
 * broadcast, whatever the intent holds.
 */
package com.syritor.ky.likefish

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

class AlarmReceiver1 : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Toast.makeText(context, "Alarm triggered!", Toast.LENGTH_SHORT).show()
    }
}
