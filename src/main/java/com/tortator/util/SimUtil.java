package com.tortator.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtil {

        public static String getSubscriberId2(Context context)
        {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                String ResultOne = tm.getSubscriberId();

                if (ResultOne == null || ResultOne.trim().equals("")) {
                        return null;
                }

                return ResultOne;
        }
}
