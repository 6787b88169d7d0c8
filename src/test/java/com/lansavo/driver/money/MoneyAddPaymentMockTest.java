package com.lansavo.driver.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.activity.contacts.Emergency_ContactsActivity;
import com.lansavo.driver.activity.payment.Add_PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The payment mock-up: its title, the add-card link (to the emergency contacts mock-up) and back.
 */
@RunWith(LansavoTestRunner.class)
public class MoneyAddPaymentMockTest {

    @Test
    public void opensAndNavigatesAsCoded() {
        Add_PaymentActivity activity = Robolectric.buildActivity(Add_PaymentActivity.class).setup().get();
        assertTrue(Screen.texts(activity).contains("Statut du paiement"));

        activity.findViewById(R.id.add_new_card).performClick();
        assertEquals(Emergency_ContactsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.back_icon).performClick();
        assertTrue(activity.isFinishing());
    }
}
