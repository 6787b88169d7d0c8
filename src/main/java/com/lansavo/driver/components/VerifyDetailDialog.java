package com.lansavo.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lansavo.driver.R;

/**
 * The verify detail dialog.
 */
public abstract class VerifyDetailDialog extends Dialog implements OnClickListener {
    /**
     * The verify button.
     */
    private MyFontButton verifyButton;

    /**
     * The cancel button.
     */
    private MyFontButton cancelButton;

    /**
     * The email field.
     */
    private EditText emailField;

    /**
     * The sms field.
     */
    private EditText smsField;

    /**
     * Instantiates a new dialog.
     *
     * @param context   the context
     * @param showEmail whether the email field is shown
     * @param showSms   whether the sms field is shown
     */
    public VerifyDetailDialog(Context context, boolean showEmail, boolean showSms) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verify_detail);
        emailField = (EditText) findViewById(R.id.etEmailVerify);
        smsField = (EditText) findViewById(R.id.etSMSVerify);
        verifyButton = (MyFontButton) findViewById(R.id.btnVerify);
        cancelButton = (MyFontButton) findViewById(R.id.btnVerifyCancel);
        verifyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        // These only make the fields visible. A false flag leaves the field as the layout declares
        // it.
        if (showEmail) {
            emailField.setVisibility(View.VISIBLE);
        }
        if (showSms) {
            smsField.setVisibility(View.VISIBLE);
        }


        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside touches do not close it, so only Verify or Cancel lead
        // anywhere.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // onVerify receives both fields whether or not they are visible, so callers check against
        // the flags they passed. Neither branch dismisses the dialog.
        switch (v.getId()) {
            case R.id.btnVerify:
                onVerify(emailField, smsField);
                break;
            case R.id.btnVerifyCancel:
                onCancel();
                break;
        }
    }

    /**
     * This gets called when the verify button is clicked.
     *
     * @param emailField the email field
     * @param smsField   the sms field
     */
    public abstract void onVerify(EditText emailField, EditText smsField);

    /**
     * This gets called when the cancel button is clicked.
     */
    public abstract void onCancel();
}
