package com.lansavo.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lansavo.driver.R;

/**
 * The password verification dialog.
 */
public abstract class VerifyPasswordDialog extends Dialog implements OnClickListener, OnEditorActionListener {
    /**
     * The title view.
     */
    private MyTitleFontTextView titleView;

    /**
     * The disable password button.
     */
    private MyFontButton disablePasswordButton;

    /**
     * The enable password button.
     */
    private MyFontButton enablePasswordButton;

    /**
     * The password field.
     */
    private EditText passwordField;

    /**
     * The forgot password label.
     */
    private MyFontTextView forgotPasswordView;

    /**
     * Instantiates a new verify password dialog.
     *
     * @param context      the context
     * @param title        the title
     * @param enableText   the enable text
     * @param disableText  the disable text
     * @param hint         the hint
     * @param changeInputt whether the field takes an email address
     */
    public VerifyPasswordDialog(Context context, String title, String enableText, String disableText, String hint, boolean changeInputt) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verify_account);
        passwordField = (EditText) findViewById(R.id.etCurrentPassword);
        disablePasswordButton = (MyFontButton) findViewById(R.id.btnDisablePassword);
        enablePasswordButton = (MyFontButton) findViewById(R.id.btnEnablePassword);
        titleView = (MyTitleFontTextView) findViewById(R.id.tvDialogMessageEnable);
        titleView.setText(title);
        disablePasswordButton.setOnClickListener(this);
        enablePasswordButton.setOnClickListener(this);
        disablePasswordButton.setText(disableText);
        enablePasswordButton.setText(enableText);
        passwordField = (EditText) findViewById(R.id.etCurrentPassword);
        passwordField.setOnEditorActionListener(this);
        passwordField.setHint(hint);
        forgotPasswordView = (MyFontTextView) findViewById(R.id.tvProfileForgotPassword);
        forgotPasswordView.setOnClickListener(this);
        // This replaces the input type from the layout. maskPassword can later replace it again.
        if (changeInputt) {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside touches do not close it, so only the buttons and the forgot
        // label lead anywhere.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // No branch dismisses the dialog. onEnablePassword gets the field itself, so subclasses
        // read the entered text from it.
        switch (v.getId()) {
            case R.id.btnDisablePassword:
                onDisablePassword();
                break;
            case R.id.btnEnablePassword:
                onEnablePassword(passwordField);
                break;

            case R.id.tvProfileForgotPassword:
                onForgotPassword();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on the keyboard acts like the enable button. Any other action or view returns false
        // so the default editor handling continues.
        if (v.getId() == R.id.etCurrentPassword && actionId == EditorInfo.IME_ACTION_DONE) {
            onEnablePassword(passwordField);

            return true;
        }
        return false;
    }

    /**
     * Masks the field as a numeric password.
     */
    public void maskPassword() {
        // Gives a numeric keypad with masked input and overrides whatever input type the
        // constructor set.
        passwordField.setInputType(EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_NUMBER);
    }

    /**
     * Gets called when disable password clicked.
     */
    public abstract void onDisablePassword();

    /**
     * Gets called when enable password clicked.
     *
     * @param editText the edit text
     */
    public abstract void onEnablePassword(EditText editText);

    /**
     * Gets called when reset password is clicked.
     */
    public abstract void onForgotPassword();
}
