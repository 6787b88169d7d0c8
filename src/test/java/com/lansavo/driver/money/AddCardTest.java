/*
 * Drives the add-card screen under Robolectric with a signed-in provider. One test covers how
 * typed digits are grouped and which brand icon shows; the other covers the order in which the
 * form refuses incomplete or invalid input. The helpers feed keys into the number field one at a
 * time and read back the resource the field's left icon was made from. The second test ends on a
 * token request that cannot reach Stripe. It then checks that the screen stays open, the stub
 * server got no call and no card was stored.
 */
package com.lansavo.driver.money;

import static com.lansavo.driver.TestApp.pickDate;
import static com.lansavo.driver.TestApp.signIn;
import static com.lansavo.driver.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.lansavo.driver.AddCardActivity_Driver;
import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.TestApp;
import com.lansavo.server.MoneyArea;
import com.lansavo.server.Provider;
import com.lansavo.server.StubServer;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Add card: the number grouped as typed with the brand's icon, the expiry from the picker, the
 * form's checks, and the Stripe token request, which can't reach Stripe here.
 */
@RunWith(LansavoTestRunner.class)
public class AddCardTest {

    /** Types the keys one by one, as a keyboard does. */
    private static void type(EditText field, String keys) {
        // Appending each character on its own gives the field's text listeners one change per key,
        // so grouping and brand detection run as they would while typing.
        for (char key : keys.toCharArray()) {
            field.getText().append(key);
        }
    }

    /** The resource the icon left of the number was made from, or 0. */
    private static int brandIcon(EditText number) {
        // Index 0 of the compound drawables is the left one. A missing icon yields 0, which is
        // what the brand table expects for prefixes with no brand.
        Drawable icon = number.getCompoundDrawables()[0];
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void theNumberIsGroupedAsTypedAndItsBrandShown() {
        signIn();
        AddCardActivity_Driver screen = TestApp.start(AddCardActivity_Driver.class);
        EditText number = screen.findViewById(R.id.etCreditCardNumber);

        // Five digits already show the grouping: "42424" becomes "4242-4", a dash after each
        // fourth digit, and the leading 4 already selects the Visa icon.
        type(number, "42424");
        assertEquals("4242-4", number.getText().toString());
        assertEquals(R.drawable.ub__creditcard_visa, brandIcon(number));
        // Eleven more digits make sixteen, shown as four groups of four.
        type(number, "24242424242");
        assertEquals("4242-4242-4242-4242", number.getText().toString());
        // Sixteen digits open the expiry picker.
        assertTrue(Screen.dialog() instanceof DatePickerDialog);

        // Each pair is a typed prefix and the drawable name expected for it, where null means no
        // icon. The names are resolved at run time with getIdentifier.
        String[][] brands = {{"378282", "ub__creditcard_amex"}, {"6011", "ub__creditcard_discover"},
                {"5555", "ub__creditcard_mastercard"}, {"3056", "ub__creditcard_discover"}, {"3530", null}, {"9", null}};
        for (String[] brand : brands) {
            // Clearing the field first also checks that empty text removes the icon, so each
            // prefix is judged on its own.
            number.setText("");
            assertEquals(0, brandIcon(number));
            type(number, brand[0]);
            int expected = brand[1] == null ? 0 : screen.getResources().getIdentifier(brand[1], "drawable", screen.getPackageName());
            // The prefix is the assertion message, so a failure names the row of the table.
            assertEquals(brand[0], expected, brandIcon(number));
        }
    }

    @Test
    public void theFormIsCheckedAndStripeIsAskedForAToken() {
        Provider provider = signIn();
        AddCardActivity_Driver screen = TestApp.start(AddCardActivity_Driver.class);
        EditText number = screen.findViewById(R.id.etCreditCardNumber);
        EditText expiry = screen.findViewById(R.id.etMonth);
        // The toolbar icon is the form's submit; each submit shows only the toast for the first
        // field that fails.
        Runnable done = () -> tap(screen, R.id.ivToolbarIcon);

        // The refusals come in a fixed order: name, number, expiry, CVV. Each field is filled only
        // after its toast is seen.
        done.run();
        assertEquals("Please enter the card holder's name.", Screen.latestToast());
        TestApp.type(screen, R.id.etCardHolderName, "Ann Martin");
        done.run();
        assertEquals("Please enter the card number.", Screen.latestToast());
        type(number, "4242424242424241");
        // Sixteen digits open the expiry picker by themselves. Dismissing it leaves the expiry
        // empty, so the next refusal is about the month.
        Screen.dialog().dismiss();
        done.run();
        assertEquals("Please pick the expiry month.", Screen.latestToast());

        int year = Calendar.getInstance().get(Calendar.YEAR);
        tap(expiry);
        // The month argument counts from zero: 2 is shown as "3/" followed by the year.
        pickDate(year + 2, 2, 1);
        assertEquals("3/" + (year + 2), expiry.getText().toString());
        done.run();
        assertEquals("Please enter the CVV.", Screen.latestToast());
        TestApp.type(screen, R.id.etCvv, "123");
        done.run();
        // Once every field is present, the number is judged next and is refused although it has
        // sixteen digits.
        assertEquals("The card number is not valid.", Screen.latestToast());

        number.setText("");
        type(number, "4242424242424242");
        // Retyping sixteen digits reopens the picker, so this date answers it without a tap. A
        // year in the past is then refused.
        pickDate(year - 1, 0, 1);
        done.run();
        assertEquals("The expiry date is not valid.", Screen.latestToast());
        tap(expiry);
        pickDate(year + 2, 2, 1);
        // The expiry is set back into the future and the CVV to one digit, which fails the last
        // check.
        TestApp.type(screen, R.id.etCvv, "1");
        done.run();
        assertEquals("The CVV is not valid.", Screen.latestToast());
        // These refusals leave no wait dialog open.
        assertTrue(Screen.showingDialogs().isEmpty());

        // A valid card goes to Stripe (key from the settings reply), which can't be reached here: the code's error path shows.
        long served = StubServer.served();
        TestApp.type(screen, R.id.etCvv, "123");
        done.run();
        // Waits up to 120000 ms, since the failure comes from a real network attempt.
        Await.until("Stripe's answer", () -> "Error".equals(Screen.latestToast()), 120000);
        assertTrue(Screen.showingDialogs().isEmpty());
        assertFalse(screen.isFinishing());
        assertEquals(served, StubServer.served());
        assertTrue(MoneyArea.cards(provider).isEmpty());
        // No result intent was set, so the caller gets no card back.
        assertNull(shadowOf(screen).getResultIntent());
    }
}
