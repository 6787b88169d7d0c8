/*
 * Sets the title to the payment_status string and opens Emergency_ContactsActivity when the
 * add-new-card text is tapped; the back icon finishes the screen.
 */
package com.lansavo.driver.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.contacts.Emergency_ContactsActivity;

public class Add_PaymentActivity extends AppCompatActivity implements View.OnClickListener {
    TextView titleText;
    RelativeLayout backIcon;
    TextView addCardText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__payment);
        initViews();
    }
    /**
     * Forces the title view visible before setting its text, so the title shows whatever its
     * visibility in the layout; both listeners point at this activity's onClick.
     */
    public void initViews(){
        titleText=(TextView)findViewById( R.id.title );
        titleText.setVisibility( View.VISIBLE );
        titleText.setText( R.string.payment_status );
        addCardText=(TextView)findViewById( R.id.add_new_card );
        backIcon=(RelativeLayout)findViewById( R.id.back_icon );
        backIcon.setOnClickListener( this );
        addCardText.setOnClickListener( this );

    }

    @Override
    public void onClick(View view) {
        // Starts the next screen without finishing this one, so back from it returns here; the
        // back icon instead finishes this activity.
        if(view==addCardText){
            Intent intent = new Intent( Add_PaymentActivity.this, Emergency_ContactsActivity.class );
            startActivity( intent );
        }
        if(view==backIcon){
            finish();
        }
    }
}
