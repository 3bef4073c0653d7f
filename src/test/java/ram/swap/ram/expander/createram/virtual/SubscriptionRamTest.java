/*
 * Drives the subscription and one-time purchase screens with the billing client never connected,
 * so the premium flag must stay off on every path except a handed-in purchase or an "already
 * owned" answer. Every test starts after RamTests.reset(), builds its screen through screen(), and
 * feeds store answers in by hand: BillingCallbacks delivers what the billing client's listeners
 * would receive, and onPurchasesUpdated gets purchases built from JSON. paid() reads the stored
 * premium flag, and next/target report which activity a screen started.
 */
package ram.swap.ram.expander.createram.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ram.swap.ram.expander.createram.virtual.RamTests.next;
import static ram.swap.ram.expander.createram.virtual.RamTests.target;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.main.BillingCallbacks;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.ExitScreenRAM;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.PurchaseActivityRAM;

/** Subscription and purchase screens; billing here answers "unavailable" (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionRamTest {

    @Before
    public void setUp() {
        RamTests.reset();
    }

    /**
     * setup() runs create, start and resume; idling the main looper afterwards runs whatever those
     * posted, so views and billing state have settled before a test inspects them.
     */
    private static SubscriptionActivityRAM screen() {
        SubscriptionActivityRAM screen = Robolectric.buildActivity(SubscriptionActivityRAM.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static boolean paid() {
        return CommonFiles.getPremium(RamTests.context());
    }

    /**
     * Only the response code is set; in the billing library 0 is OK and 7 is ITEM_ALREADY_OWNED,
     * the two codes these tests send.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Returns the one-element list that onPurchasesUpdated receives; the JSON carries product id,
     * purchase state, token and acknowledged flag.
     */
    private static List<Purchase> purchase(String product, boolean acknowledged) throws Exception {
        return Collections.singletonList(new Purchase("{\"productId\":\"" + product + "\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":" + acknowledged + "}", "signature"));
    }

    /**
     * The id is "premium_" plus the lowercased name, so plan("Yearly", "$9") yields
     * premium_yearly, the id the screen preselects.
     */
    private static SkuDetails plan(String name, String price) throws Exception {
        return new SkuDetails("{\"productId\":\"premium_" + name.toLowerCase() + "\",\"type\":\"subs\",\"title\":\"" + name
                + " Subscription (RAM Swapper)\",\"price\":\"" + price + "\"}");
    }

    @Test
    public void cardsSwitchAndBuyOrRestoreLeaveTheUserUnpaid() throws Exception {
        SubscriptionActivityRAM screen = screen();
        // The yearly plan is preselected before any store answer arrives.
        assertEquals("premium_yearly", screen.getCurrentSelectedId());
        // the plans' prices as the store would answer them
        new BillingCallbacks(screen, 0).onSkuDetailsResponse(result(0), Arrays.asList(plan("Yearly", "$9"), plan("Monthly", "$1")));
        // The test expects price + "/Year" on the card and "Get 1 Year / " + price on the button.
        assertEquals("$9/Year", screen.tvYearly.getText().toString());
        assertEquals("Get 1 Year / $9", screen.tvPurchaseText.getText().toString());
        screen.monthlyCard().performClick();
        assertEquals("premium_monthly", screen.getCurrentSelectedId());
        // The selected card gets stroke width 4 and the other card 1, so the width tracks the
        // selection.
        assertEquals(4, screen.monthlyCard().getStrokeWidth());
        assertEquals(1, screen.yearlyCard().getStrokeWidth());
        // "$1/Month" appears whole inside the button text, so the monthly label is built from the
        // already formatted card price.
        assertEquals("Get 1 Month / $1/Month", screen.tvPurchaseText.getText().toString());
        screen.yearlyCard().performClick();
        assertEquals("premium_yearly", screen.getCurrentSelectedId());
        assertEquals(4, screen.yearlyCard().getStrokeWidth());
        screen.findViewById(R.id.btnPurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With billing unconnected, buying starts no activity.
        assertNull(next(screen));
        screen.findViewById(R.id.tvRestore).performClick();
        // Restore reports that billing is not ready instead of querying purchases.
        assertEquals("Billing not ready", ShadowToast.getTextOfLatestToast());
        assertFalse(paid());
    }

    @Test
    public void continueOpensHome() {
        SubscriptionActivityRAM screen = screen();
        screen.findViewById(R.id.btnClose).performClick();
        assertEquals(MainActivityRAM.class.getName(), target(next(screen)));
        // The subscription screen finishes, so back from home does not return to it.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void manageOpensTheStoreSubscriptionsPage() {
        SubscriptionActivityRAM screen = screen();
        screen.findViewById(R.id.tvManage).performClick();
        Intent intent = next(screen);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.vending", intent.getPackage());
        // The link carries the selected sku (premium_yearly by default) and this app's package
        // name.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=premium_yearly&package="
                + screen.getPackageName(), intent.getDataString());
    }

    @Test
    public void backOpensTheExitScreen() {
        SubscriptionActivityRAM screen = screen();
        screen.onBackPressed();
        assertEquals(ExitScreenRAM.class.getName(), target(next(screen)));
    }

    @Test
    public void handedInSubscriptionIsAcknowledgedOrUnlocks() throws Exception {
        SubscriptionActivityRAM screen = screen();
        // unacknowledged: acknowledged first; billing is not connected here, so it stays unpaid
        screen.onPurchasesUpdated(result(0), purchase("premium_yearly", false));
        // Runs anything the purchase handling posted before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(paid());
        // The acknowledgement answer, code 0, is delivered by hand; only then does the flag turn
        // on and the home screen open.
        new BillingCallbacks(screen, 1).onAcknowledgePurchaseResponse(result(0)); // the store's answer to it
        assertTrue(paid());
        assertEquals(MainActivityRAM.class.getName(), target(next(screen)));
        // Clears the flag so the acknowledged case below has to set it again by itself.
        CommonFiles.isPremium(RamTests.context(), false);
        // An already acknowledged purchase unlocks at once, with no acknowledgement round trip.
        screen.onPurchasesUpdated(result(0), purchase("premium_yearly", true));
        assertTrue(paid());
        assertEquals(MainActivityRAM.class.getName(), target(next(screen)));
    }

    @Test
    public void handedInOneTimePurchaseUnlocks() throws Exception {
        PurchaseActivityRAM screen = Robolectric.buildActivity(PurchaseActivityRAM.class).setup().get();
        // Restore and start before any purchase must not set the flag.
        screen.restoreButton.performClick();
        screen.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(paid());
        // premiumProductId is used so the purchase matches the product this screen sells.
        screen.onPurchasesUpdated(result(0), purchase(screen.premiumProductId, true));
        assertTrue(paid());
        // Once paid, the buy layout is hidden and the start button says "Get Start".
        assertEquals(View.INVISIBLE, screen.buyLayout.getVisibility());
        assertEquals("Get Start", ((Button) screen.startButton).getText().toString());
        screen.onBackPressed();
        assertEquals(ExitScreenRAM.class.getName(), target(next(screen)));
        // After purchase, start leads to home rather than to a purchase flow.
        screen.startButton.performClick();
        assertEquals(MainActivityRAM.class.getName(), target(next(screen)));
    }

    @Test
    public void alreadyOwnedAnswerUnlocks() {
        // Response 7 with a null purchase list unlocks on its own, with no purchase to inspect.
        screen().onPurchasesUpdated(result(7), null);
        assertTrue(paid());
        // Resets the flag so the purchase screen is shown to unlock independently.
        CommonFiles.isPremium(RamTests.context(), false);
        PurchaseActivityRAM purchase = Robolectric.buildActivity(PurchaseActivityRAM.class).setup().get();
        purchase.onPurchasesUpdated(result(7), null);
        assertTrue(paid());
    }
}
