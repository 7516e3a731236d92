/*
 * A bottom-anchored, title-less payment confirmation dialog. The constructor builds the window and
 * wires both clickable views. setAmount fills the price text. setOnViewClickListener supplies the
 * single listener that both click handlers forward to, passing the view that was tapped.
 */
package com.brinotro.wallet.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.wallet.R;

/**
 * Bottom dialog confirming a payment: the price, the Alipay row and the pay button, each handed
 * to the OnViewClickListener.
 */
public class ComfirmRepayDialog extends Dialog {

    private final TextView amountView;
    private OnViewClickListener onViewClickListener;

    public ComfirmRepayDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, because Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comfirm_repay);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full screen width and only as tall as the content. Together with BOTTOM gravity, this
        // makes the dialog sit along the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        amountView = findViewById(R.id.tv_repay_amount);
        final RelativeLayout alipayLayout = findViewById(R.id.rl_alipay);
        final Button payButton = findViewById(R.id.btn_repay_pay);
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set, or after it is set to null, are ignored.
                if (onViewClickListener != null) {
                    onViewClickListener.onLayoutClick(alipayLayout);
                }
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onButtonClick(payButton);
                }
            }
        });
    }

    /**
     * Shows the price to pay, in yuan.
     */
    public void setAmount(String amount) {
        // The text is shown as given after a ¥ sign with no formatting: "12.5" shows as ¥12.5, and
        // null shows as ¥null.
        amountView.setText("¥" + amount);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onLayoutClick(RelativeLayout layout);

        void onButtonClick(Button button);
    }
}
