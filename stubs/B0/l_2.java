// Stand-in for the Google Mobile Ads SDK, which is not served here: an ad load error.
package B0;

public class l_2 extends b_2 {
}
