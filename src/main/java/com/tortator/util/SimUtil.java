/*
 * Reads the SIM subscriber id from TelephonyManager, returning null when it is absent or only
 * whitespace; a non-blank id is returned untrimmed.
 */
package com.tortator.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtil {

        public static String getSubscriberId(Context context)
        {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                String subscriberId = tm.getSubscriberId();

                if (subscriberId == null || subscriberId.trim().equals("")) {
                        return null;
                }

                return subscriberId;
        }
}
