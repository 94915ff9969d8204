package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.syritor.typelist.R;
import com.syritor.typelist.view.weight.BezierProgressView;

/**
 * Shows a work's download progress (0-100) on the round wave view; closes itself at 100.
 */
public class DownloadDialog extends Dialog {
    private BezierProgressView progressView;
    private int progress;

    public DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        setCanceledOnTouchOutside(false);
        progressView = findViewById(R.id.download_progress);
    }

    @Override
    public void show() {
        progress = 0;
        super.show();
        progressView.setProgress(0);
    }

    public void updateProgress(int progress) {
        this.progress = progress;
        if (progressView != null) {
            progressView.setProgress(progress);
        }
        if (progress >= 100 && isShowing()) {
            dismiss();
        }
    }
}
