/*
 * Single-method callback that receives a clicked view.
 */
package com.tortator.ui.page;

import android.view.View;

public interface ViewClickHandler {
    void handleViewClick(View view);
}
