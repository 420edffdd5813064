/*
 * Runs the VIP purchase screen under Robolectric as a free user and checks its layout, plan
 * choice, back button and billing callbacks. Before each test the shared billing listener list is
 * emptied and the VIP flag is reset, because both live in singletons that outlast a single test.
 * The activity is then set up and is expected to register itself as a listener. The order of the
 * plans array (week, three months, year) gives the index that assertChosen and the expected
 * product ids use.
 */
package com.renvatec.scan;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import app.billing.store.core.BillingManager;
import app.billing.store.core.listener.BillingListener;
import app.vip.state.AppSettings;
import com.android.billingclient.api.Purchase;
import com.time.warpscan.R;

@RunWith(RobolectricTestRunner.class)
public class VIPActivityTest {

    /**
     * This is the list the billing manager notifies, kept here so tests can inspect it and add
     * their own listeners.
     */
    private final List<BillingListener> listeners = BillingManager.getInstance().listeners;
    private final ActivityController<VIPActivity> controller = Robolectric.buildActivity(VIPActivity.class);
    private VIPActivity a;
    private View[] plans;

    @Before
    public void openAsFreeUser() {
        listeners.clear();
        AppSettings.getInstance().vip = false;
        a = controller.setup().get();
        plans = new View[] {a.weekPlanLayout, a.threeMonthsPlanLayout, a.yearPlanLayout};
    }

    /**
     * Exactly the given index must be selected with a visible dot, and the other two must be
     * unselected with dots that are invisible rather than gone.
     */
    private void assertChosen(int plan) {
        View[] dots = {a.weekDot, a.threeMonthsDot, a.yearDot};
        for (int i = 0; i < 3; i++) {
            assertEquals(i == plan, plans[i].isSelected());
            assertEquals(i == plan ? View.VISIBLE : View.INVISIBLE, dots[i].getVisibility());
        }
    }

    @Test
    public void opensFullscreenWithWeekPlanChosen() {
        // A nonzero masked value means the fullscreen flag is set.
        assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertNull(a.getSupportActionBar());
        assertChosen(0);
        assertTrue(listeners.contains(a));
    }

    @Test
    public void backClosesTheScreen() {
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tappingAPlanMovesTheChoiceAndTheDot() {
        // The order 1, 2, 0 moves the choice on each tap, ending back on the initial week plan.
        for (int plan : new int[] {1, 2, 0}) {
            plans[plan].performClick();
            assertChosen(plan);
        }
    }

    @Test
    public void buyAsksBillingForTheChosenPlanAndIsAnsweredUnpaid() {
        List<String> unpaid = new ArrayList<>();
        // This listener is added after the activity, so it is notified second and records the
        // product id that each failure carries.
        listeners.add(new BillingListener() {
            public void onPurchaseFailed(Bundle config) { unpaid.add(config.getString("product_id")); }
            public void onBillingServiceReady() { }
            public void onPurchaseSuccess(Purchase purchase, Bundle params) { }
            public void onPurchaseUpdated(Purchase purchase, Bundle params) { }
        });
        for (View plan : plans) {
            plan.performClick();
            a.buyButton.performClick();
        }
        assertEquals(List.of("subs_plan_one_week", "subs_plan_three_month", "subs_plan_one_year"), unpaid);
        // A failed purchase must neither close the screen nor grant VIP.
        assertFalse(a.isFinishing() || AppSettings.getInstance().vip);
    }

    @Test
    public void paidPurchaseMakesTheUserVipWithoutAds() {
        // Index 0 is the activity, since setup cleared the list before creating it.
        listeners.get(0).onPurchaseSuccess(new Purchase(), new Bundle());
        assertEquals(a.getString(R.string.congratulations), ShadowToast.getTextOfLatestToast());
        AppSettings s = AppSettings.getInstance();
        assertTrue(s.vip && s.userConfig.vip && !s.userConfig.showAds && a.isFinishing());
        // Destroying the activity is expected to unregister it, so no stale listener reaches later
        // tests.
        controller.destroy();
        assertFalse(listeners.contains(a));
    }
}
