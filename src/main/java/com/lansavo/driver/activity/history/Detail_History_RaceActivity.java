/*
 * Shows the race history screen with two vertical lists, one for today and one for yesterday. The
 * same items list feeds both, through two different adapter classes. Tapping the today label opens
 * the trip details screen, and the back control finishes the activity. initViews fills the list,
 * wires both RecyclerViews and the listeners, and runs once from onCreate.
 */
package com.lansavo.driver.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.adapter.RaceDetailAdapter;
import com.lansavo.driver.activity.adapter.RaceDetailListAdapter;

import java.util.ArrayList;

public class Detail_History_RaceActivity extends AppCompatActivity implements View.OnClickListener {
    TextView titleView;
    RecyclerView todayList;
    RecyclerView yesterdayList;
    RaceDetailListAdapter todayAdapter;
    /**
     * This single list object is handed to both adapter constructors.
     */
    ArrayList items = new ArrayList();
    LinearLayoutManager todayLayoutManager;
    LinearLayoutManager yesterdayLayoutManager;
    RaceDetailAdapter yesterdayAdapter;
    TextView todayView;
    RelativeLayout backIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail__history__race);
         initViews();
    }

    public void initViews() {
        // Two fixed entries are added on each initViews call. Since initViews runs only from
        // onCreate, a recreated activity starts with a fresh field and again holds exactly two.
        items.add("Ram");
        items.add("Shyam");
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.detail_of_the_race_history);
        todayView = (TextView) findViewById(R.id.today);
        backIcon = (RelativeLayout) findViewById(R.id.back_icon);

        todayList = (RecyclerView) findViewById(R.id.today_list_item);
        todayLayoutManager = new LinearLayoutManager(this);
        todayAdapter = new RaceDetailListAdapter(this,items);
        // Here the adapter is set before the layout manager, the reverse of the yesterday list. A
        // RecyclerView lays out nothing until both are set, so either order works.
        todayList.setAdapter(todayAdapter);

        todayList.setLayoutManager(todayLayoutManager);

        yesterdayList = (RecyclerView) findViewById(R.id.yesterday_list_item);
        yesterdayLayoutManager = new LinearLayoutManager(this);
        yesterdayAdapter = new RaceDetailAdapter(this, items);

        yesterdayList.setLayoutManager(yesterdayLayoutManager);
        yesterdayList.setAdapter(yesterdayAdapter);

        // The today label, not a list row, is the tap target that opens the trip details screen.
        todayView.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==todayView){
            startActivity(new Intent(Detail_History_RaceActivity.this,Details_History_Rase_TripActivity.class));
        }
        if(v==backIcon){
            finish();
        }
    }
}
