package app.plans

import androidx.navigation.NavHostController

/** What the home body (PlanScreenContent) hands on to RelayCard: the screen's NavHostController. */
typealias PlansViewModel = NavHostController
