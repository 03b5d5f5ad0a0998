// Stand-in for the Google Mobile Ads SDK, which is not served here: an ad request and its builder.
package B0;

public class g_2 {
    g_2() {
    }

    public static class a_2 {
        public g_2 g() {
            return new g_2();
        }
    }
}
