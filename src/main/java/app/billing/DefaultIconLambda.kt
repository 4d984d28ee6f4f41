package app.billing

class DefaultIconLambda(private val layoutScope: x.r_2) : (n0.g_2, Int) -> Unit {
    override fun invoke(composer: n0.g_2, changed: Int) {
        if (changed and 11 == 2 && composer.u()) {
            composer.x()
        } else {
            // Skipping is handled exactly as in the other icon lambdas; otherwise the icon is
            // drawn aligned by the layout scope.
            val icon = e6.a_2.e0()
            val modifier = aa.d_2.O0(c1.k_2.J(z0.h_2.a_2.c, DefaultIconStyle.decoration), 1.25f)
            l0.y1_2.b(icon, null, layoutScope.b(modifier, z0.a_2.a_3.l), 0L, composer, 48, 8)
        }
    }
}
