package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.syritor.typelist.R;

/**
 * Explains why the storage permission is needed before the system asks for it; confirming hands
 * over to OnConfirmListener, cancelling only closes.
 */
public class PermissionDialog extends Dialog {
    public interface OnConfirmListener {
        void onConfirm();
    }

    private final OnConfirmListener listener;

    public PermissionDialog(Context context, int themeResId, OnConfirmListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        findViewById(R.id.permission_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.permission_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
    }
}
