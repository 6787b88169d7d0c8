package com.lansavo.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.lansavo.driver.R;

/**
 * The enable/disable selection dialog.
 */
public abstract class EnableDisableDialog extends Dialog implements OnClickListener {
    /**
     * The message view.
     */
    private MyFontTextView messageView;

    /**
     * The disable button.
     */
    private MyFontButton disableButton;

    /**
     * The enable button.
     */
    private MyFontButton enableButton;

    /**
     * Instantiates a new enable disable dialog.
     *
     * @param context   the context
     * @param message   the message
     * @param disabText the disable button text
     * @param enaText   the enable button text
     */
    public EnableDisableDialog(Context context, String message, String disabText, String enaText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_enable);
        messageView = (MyFontTextView) findViewById(R.id.tvDialogMessageEnable);
        disableButton = (MyFontButton) findViewById(R.id.btnDisable);
        disableButton.setText(disabText);
        enableButton = (MyFontButton) findViewById(R.id.btnEnable);
        enableButton.setText(enaText);
        messageView.setText(message);
        // Both buttons share this dialog as listener, and onClick tells them apart by id.
        disableButton.setOnClickListener(this);
        enableButton.setOnClickListener(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside touches do not close it, so only the two buttons lead anywhere.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Neither branch dismisses the dialog, so onEnable and onDisable must close it themselves.
        // Other view ids are ignored.
        switch (v.getId()) {
            case R.id.btnDisable:
                onDisable();
                break;
            case R.id.btnEnable:
                onEnable();
                break;
        }

    }

    /**
     * Fired when enable button clicked
     */
    public abstract void onEnable();

    /**
     * Fired when disable button clicked
     */
    public abstract void onDisable();

}
