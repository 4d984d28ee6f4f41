// Stand-in for the R8 outline androidx.appcompat.widget.u0_2 (appcompat is not on the classpath):
// a(a, b, c, d) computes (a - b) * c + d, the lerp step of LookupTableInterpolator.
package androidx.appcompat.widget;

public final class u0_2 {

    private u0_2() {
    }

    public static float a(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
