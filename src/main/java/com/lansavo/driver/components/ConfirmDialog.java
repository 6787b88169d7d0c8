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
 * The confirmation dialog.
 */
public abstract class ConfirmDialog extends Dialog implements OnClickListener {

    /**
     * The yes button.
     */
    public MyFontButton yesButton;

    /**
     * The no button.
     */
    public MyFontButton noButton;

    /**
     * The label view.
     */
    private MyTitleFontTextView titleView;

    /**
     * The message view.
     */
    private MyFontTextView messageView;

    /**
     * Instantiates a new confirm dialog.
     *
     * @param context     The context.
     * @param titleText   The text for displaying on the title message.
     * @param message     The text for displaying on the message.
     * @param yesBtnLabel The label for the yes button.
     * @param noBtnLabel  The label for the no button.
     */
    public ConfirmDialog(Context context, String titleText, String message, String yesBtnLabel, String noBtnLabel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_big_label);
        titleView = (MyTitleFontTextView) findViewById(R.id.tvDialogLabel);
        messageView = (MyFontTextView) findViewById(R.id.tvDialogMessage);
        yesButton = (MyFontButton) findViewById(R.id.btnYes);
        yesButton.setText(yesBtnLabel);
        noButton = (MyFontButton) findViewById(R.id.btnNo);
        noButton.setText(noBtnLabel);
        // Both buttons share this dialog as listener, and onClick tells them apart by id.
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        titleView.setText(titleText);
        messageView.setText(message);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside touches do not close it, so only the two buttons lead anywhere.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {

        // Neither branch dismisses the dialog, so onYes and onNo must close it themselves. Clicks
        // from any other view id are ignored.
        switch (v.getId()) {

            case R.id.btnNo:
                onNo();
                break;
            case R.id.btnYes:
                onYes();
                break;
        }
    }


    /**
     * This gets called when the yes button on the dialog gets clicked.
     */
    public abstract void onYes();

    /**
     * This gets called when the no button on the dialog gets clicked.
     */
    public abstract void onNo();

}
