package app.billing

import com.fenretro.pgpp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @Before
    fun noPlanChosen() = planEntitlements.clear()

    @After
    fun tearDown() = ComposeTree.destroyStarted()

    @Test
    fun pagesLeadThroughThePolicyAndThePlanChoiceToTheInitialPayment() {
        val (activity, navController) = ComposeTree.host()
        val tree = ComposeTree(activity)
        // Each page has one icon button, the one that moves on.
        tree.click(tree.iconButtons().single())
        assertTrue(tree.has("Privacy policy"))
        tree.click(tree.iconButtons().single())
        tree.click("Accept")

        // Pro, Core, Relay: Pro turns Relay on and locks it; Core replaces Pro.
        assertEquals(listOf(false to true, false to true, false to true), tree.switches())
        tree.switch(0)
        assertEquals(listOf(true to true, false to true, true to false), tree.switches())
        tree.switch(1)
        assertEquals(listOf(false to true, true to true, true to false), tree.switches())
        // The plan switches decide the active plan, which is now Core.
        assertEquals(PlanType.Core, getActivePlan())

        // Two more pages lead to the initial payment.
        tree.click(tree.iconButtons().single())
        tree.click(tree.iconButtons().single())
        assertEquals("initial-payment", navController.currentDestination?.route)
    }

    @Test
    fun decliningThePolicyLeavesTheAppWithItsToast() {
        val (activity, _) = ComposeTree.host()
        val tree = ComposeTree(activity)
        tree.click(tree.iconButtons().single())
        tree.click(tree.iconButtons().single())
        tree.click("Decline")

        // Declining the policy finishes the activity.
        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.decline_toast), ShadowToast.getTextOfLatestToast())
    }
}
