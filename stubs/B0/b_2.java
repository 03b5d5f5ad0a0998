// Stand-in for the Google Mobile Ads SDK, which is not served here: an ad error.
package B0;

public class b_2 {
}
