package com.lansavo.driver.drawer;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.MainDrawerActivity;
import com.lansavo.driver.R;
import com.lansavo.driver.adapter.DrawerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The drawer's rows: a flagged title shows a dot, except the bank row, which a flag hides; the
 * row comes back at the drawer's width once the flag goes.
 */
@RunWith(LansavoTestRunner.class)
public class DrawerAdapterTest {

    @Test
    public void dotsShowAndAFlaggedBankRowIsHidden() {
        DrawerSession.signIn(RuntimeEnvironment.getApplication());
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcvDrawerMenu);
        DrawerAdapter adapter = (DrawerAdapter) list.getAdapter();

        adapter.addDot(activity.getString(R.string.text_Document));
        adapter.addDot(activity.getString(R.string.text_bank_detail));
        adapter.notifyDataSetChanged();
        Await.step();
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ivDot).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ivDot).getVisibility());
        View bank = row(list, 4);
        assertEquals(View.GONE, bank.getVisibility());
        assertEquals(0, bank.getLayoutParams().height);

        adapter.removeDot(activity.getString(R.string.text_bank_detail));
        adapter.notifyDataSetChanged();
        Await.step();
        bank = row(list, 4);
        assertEquals(View.VISIBLE, bank.getVisibility());
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.menu_img_width), bank.getLayoutParams().width);
        assertEquals(View.GONE, bank.findViewById(R.id.ivDot).getVisibility());
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
