/*
 * Shows a full-screen subscription screen with three plan tiles, tracks which plan is highlighted,
 * and starts a purchase through the shared BillingManager singleton. The activity registers itself
 * as a billing listener in onCreate and unregisters in onDestroy, so purchase results reach it
 * through the listener callbacks only while it is alive. Tile clicks update the selected state of
 * the layouts and the visibility of the dots. The buy button reads the dots to pick a product id.
 * A successful purchase marks the shared AppSettings as VIP and then closes the screen.
 */
package com.renvatec.scan;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.store.core.BillingManager;
import app.billing.store.core.listener.BillingListener;
import app.vip.state.AppSettings;
import app.vip.state.data.config.UserConfig;

import com.android.billingclient.api.Purchase;
import com.time.warpscan.R;

public class VIPActivity extends AppCompatActivity implements View.OnClickListener, BillingListener {

    public FrameLayout weekPlanLayout;
    public FrameLayout threeMonthsPlanLayout;
    public FrameLayout yearPlanLayout;
    public View weekDot;
    public View threeMonthsDot;
    public View yearDot;
    public View buyButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features requested before setContentView, so this call must
        // stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vip);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        weekPlanLayout = findViewById(R.id.fl_week);
        threeMonthsPlanLayout = findViewById(R.id.fl_3months);
        yearPlanLayout = findViewById(R.id.fl_year);

        weekPlanLayout.setOnClickListener(this);
        threeMonthsPlanLayout.setOnClickListener(this);
        yearPlanLayout.setOnClickListener(this);

        // The week plan starts highlighted, which matches the other two dots being hidden below.
        weekPlanLayout.setSelected(true);

        weekDot = findViewById(R.id.dot_week);
        threeMonthsDot = findViewById(R.id.dot_3months);
        yearDot = findViewById(R.id.dot_year);

        threeMonthsDot.setVisibility(View.INVISIBLE);
        yearDot.setVisibility(View.INVISIBLE);

        TextView textView = findViewById(R.id.scroll_text);
        // ScrollingMovementMethod lets this TextView scroll its own text without a surrounding
        // ScrollView.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());

        buyButton = findViewById(R.id.button);
        buyButton.setOnClickListener(this);
        // Register for billing callbacks only once
        BillingManager billingManager = BillingManager.getInstance();
        // The contains check keeps at most one entry per activity instance, so a single purchase
        // result does not fire these callbacks twice.
        if (!billingManager.listeners.contains(this)) {
            billingManager.listeners.add(this);
        }
    }

    @Override
    public void onDestroy() {
        BillingManager billingManager = BillingManager.getInstance();
        // Removing the activity here stops the singleton from holding a reference to a destroyed
        // activity and calling back into it.
        if (billingManager.listeners.contains(this)) {
            billingManager.listeners.remove(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                Bundle params;
                String item;
                // The product id comes from whichever dot view reports isSelected, checked in
                // week, three-month, then year order; if none does, the click returns without
                // launching a purchase.
                if (weekDot.isSelected()) {
                    params = new Bundle();
                    item = "subs_plan_one_week";
                } else if (threeMonthsDot.isSelected()) {
                    params = new Bundle();
                    item = "subs_plan_three_month";
                } else if (yearDot.isSelected()) {
                    params = new Bundle();
                    item = "subs_plan_one_year";
                } else {
                    return;
                }
                // The same id is passed as the item to buy and is also stored under product_id in
                // params, which the manager receives with the purchase request.
                params.putString("product_id", item);
                BillingManager.getInstance().launchPurchase(this, item, params);
                break;
            case R.id.fl_week:
                // Each tile case selects its own layout and deselects the other two, and shows
                // only its own dot, so exactly one plan appears active.
                weekPlanLayout.setSelected(true);
                threeMonthsPlanLayout.setSelected(false);
                yearPlanLayout.setSelected(false);

                weekDot.setVisibility(View.VISIBLE);
                threeMonthsDot.setVisibility(View.INVISIBLE);
                yearDot.setVisibility(View.INVISIBLE);
                break;
            case R.id.fl_3months:
                weekPlanLayout.setSelected(false);
                threeMonthsPlanLayout.setSelected(true);
                yearPlanLayout.setSelected(false);

                weekDot.setVisibility(View.INVISIBLE);
                threeMonthsDot.setVisibility(View.VISIBLE);
                yearDot.setVisibility(View.INVISIBLE);
                break;
            case R.id.fl_year:
                weekPlanLayout.setSelected(false);
                threeMonthsPlanLayout.setSelected(false);
                yearPlanLayout.setSelected(true);

                weekDot.setVisibility(View.INVISIBLE);
                threeMonthsDot.setVisibility(View.INVISIBLE);
                yearDot.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPurchaseFailed(Bundle config) {

    }

    @Override
    public void onBillingServiceReady() {

    }

    @Override
    public void onPurchaseSuccess(Purchase purchase, Bundle params) {
        Toast.makeText(this, R.string.congratulations, Toast.LENGTH_LONG).show();
        AppSettings settings = AppSettings.getInstance();
        // Both flags are set on the shared singleton; when userConfig is null, only settings.vip
        // changes and the ad setting is left as it was.
        settings.vip = true;
        UserConfig userConfig = settings.userConfig;
        if (userConfig != null) {
            userConfig.vip = true;
            userConfig.showAds = false;
        }
        // Closes this screen once the VIP flags are written, returning to the previous screen.
        onBackPressed();
    }

    @Override
    public void onPurchaseUpdated(Purchase purchase, Bundle params) {

    }
}
