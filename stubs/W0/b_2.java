// Stand-in for the Google Mobile Ads SDK, which is not served here: a reward item.
package W0;

public class b_2 {
    public final String type;
    public final int amount;

    public b_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
