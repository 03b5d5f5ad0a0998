/*
 * Offers two purchases, keyed "adv_remove_plus_00" and "adv_remove_plus_01". They are priced from
 * FullscreenActivity.skuDetailsMap and bought through the shared FullscreenActivity.billingClient.
 * updatePrices sets the button labels and enabled state from the ownership flags and loaded
 * prices. It runs in onCreate and again in every onResume, so the labels refresh after the
 * purchase screen closes. The close button finishes the activity.
 */
package jalraRio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingFlowParams;

public class InappActivity extends Activity  implements View.OnClickListener {

    ImageButton closeButton;
    Button removeButton00;
    Button removeButton01;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_layout00);

        updatePrices();
    }

    /**
     * Both buttons start disabled and are enabled only in branches that have a price to show. With
     * fullPlusVersion both read as owned. With only fullVersion the first reads as owned and the
     * second shows its price. Otherwise prices need a non-empty map, or else both buttons show the
     * no-prices text.
     */
    private void updatePrices() {

        closeButton = (ImageButton)findViewById(R.id.close00);
        closeButton.setOnClickListener(this);

        removeButton00 =(Button)findViewById(R.id.removeButton00);
        removeButton00.setOnClickListener(InappActivity.this);
        removeButton00.setEnabled(false);

        removeButton01 = (Button)findViewById(R.id.removeButton01);
        removeButton01.setOnClickListener(InappActivity.this);
        removeButton01.setEnabled(false);

        if (FullscreenActivity.fullPlusVersion) {
            removeButton01.setText(getResources().getText(R.string.full_version_level_all));
            removeButton00.setText(getResources().getText(R.string.full_version_level_all));
        }
        else {
            if (FullscreenActivity.fullVersion ){
                removeButton00.setText(getResources().getText(R.string.full_version_level_all));

                removeButton01.setText("" + ((SkuDetails) FullscreenActivity.skuDetailsMap.get("adv_remove_plus_01")).getPrice());
                removeButton01.setEnabled(true);
            }
            else {

                if ( FullscreenActivity.skuDetailsMap!=null && FullscreenActivity.skuDetailsMap.size() >0) {// if prices ready make visible ...

                    removeButton00.setText(""+((SkuDetails) FullscreenActivity.skuDetailsMap.get("adv_remove_plus_00")).getPrice());
                    removeButton00.setEnabled(true);
                    removeButton01.setText(""+((SkuDetails) FullscreenActivity.skuDetailsMap.get("adv_remove_plus_01")).getPrice());
                    removeButton01.setEnabled(true);
                }
                else {
                    removeButton00.setText(getResources().getText(R.string.no_prices));
                    removeButton00.setEnabled(false);
                    removeButton01.setText(getResources().getText(R.string.no_prices));
                    removeButton01.setEnabled(false);
                }
            }}
    }
    /**
     * Starts the billing flow for skuName with its stored SkuDetails and does nothing while the
     * map is empty. The flow opens over this activity, which resumes when it closes.
     */
    private void launchPurchase(String skuName) {

        if (FullscreenActivity.skuDetailsMap.size() > 0) {

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) FullscreenActivity.skuDetailsMap.get(skuName)).build();

            //launch the billing flow
            FullscreenActivity.billingClient.launchBillingFlow(this, billingFlowParams);

        }

    }

    @Override
    public void onClick(View view) {
        String sku;

        // Each remove button maps to its product key, matching the prices shown on it by
        // updatePrices.
        switch (view.getId()) {

            case R.id.removeButton00:
                sku = "adv_remove_plus_00";
                launchPurchase(sku);
                onRestart();
                break;

            case R.id.removeButton01:
                sku = "adv_remove_plus_01";
                launchPurchase(sku);
                onRestart();
                break;

            case R.id.close00: this.finish();
                break;

            default:
                break;

        }}

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePrices();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
}
