package com.pritania.util;

import com.pritania.dialog.SimpleAlertDialog;
import com.pritania.dialog.SimpleTipDialog;

/**
 * Confirm and cancel of DialogUtil's two-button dialogs, each a Runnable (null does nothing).
 * A named class, because DialogUtil has no anonymous classes.
 */
class DialogButtons implements SimpleTipDialog.Listener, SimpleAlertDialog.Listener {
    private final Runnable confirm;
    private final Runnable cancel;

    /**
     * In DialogUtil only the disclaimer passes both runnables; every other dialog passes null for
     * cancel.
     */
    DialogButtons(Runnable confirm, Runnable cancel) {
        this.confirm = confirm;
        this.cancel = cancel;
    }

    @Override
    public void onConfirm() {
        if (confirm != null) {
            confirm.run();
        }
    }

    @Override
    public void onCancel() {
        if (cancel != null) {
            cancel.run();
        }
    }
}
