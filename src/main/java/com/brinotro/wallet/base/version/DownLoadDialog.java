/*
 * Dialog with no title that the update code drives from outside. It is made with create and shown
 * with showDialog, then fed the size once and the progress as it changes. The cancel button either
 * hands the dialog to a CancelListener or simply dismisses it.
 */
package com.brinotro.wallet.base.version;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinotro.wallet.base.R;

import java.util.Locale;

/**
 * Progress of the update download: the package size, a bar with the percentage, and a cancel
 * button that hands the dialog to the CancelListener.
 */
public class DownLoadDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView progressText;
    private final TextView sizeText;
    private CancelListener cancelListener;

    private DownLoadDialog(FragmentActivity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_download);
        // Back and outside taps don't close it, so the cancel button is the only way out for the
        // user.
        setCancelable(false);
        progressBar = findViewById(R.id.pb_download);
        progressText = findViewById(R.id.tv_download_progress);
        sizeText = findViewById(R.id.tv_download_size);
        findViewById(R.id.btn_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the dialog and must dismiss it itself. Only when no
                // listener is set does the button dismiss the dialog.
                if (cancelListener != null) {
                    cancelListener.onCancel(DownLoadDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public static DownLoadDialog create(FragmentActivity activity) {
        return new DownLoadDialog(activity);
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void showDialog() {
        show();
    }

    /**
     * @param totalSize the package size in bytes
     */
    public void setTotalSize(int totalSize) {
        // Bytes are shown as megabytes with one decimal: 5,242,880 becomes "5.0M". The fixed
        // Locale keeps a dot as the separator on any device.
        sizeText.setText(String.format(Locale.CHINA, "%.1fM", totalSize / 1024f / 1024f));
    }

    /**
     * @param progress the percentage downloaded, 0 to 100
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The text shows the raw value, so 42 reads "42%".
        progressText.setText(progress + "%");
    }

    public interface CancelListener {
        void onCancel(Dialog dialog);
    }
}
