/*
 * Builds and shows a settings dialog that mirrors FullscreenActivity's sound, random-letter,
 * smaller-letter and guide flags and its brush colour, and lets the user pick one of six colour
 * buttons. On save it writes every value to FullscreenActivity.preferences and then calls
 * FullscreenActivity.loadSettings. show looks up the views into static fields, then builds a
 * BrushColorListener whose constructor and clicks work on those fields, so the listener cannot be
 * created before show has run. The picked colour waits in the static brushColor until the save
 * button writes it.
 */
package jalraRio;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public abstract class SettingsDialog  {
    /**
     * Static references to the views of the dialog most recently shown; show reassigns them each
     * time, and the listener and save handler read them later.
     */
    static SwitchCompat soundSwitch, letRandomSwitch,smallerSwitch, guidesSwitch;
    static ImageButton blackButton, redButton, greenButton, blueButton,violetButton, randomButton;
    static TextView infoText;
    static LinearLayout optionsLayout;
    static  View.OnClickListener colorClickListener;
    /**
     * Colour picked in the dialog but not yet saved; show overwrites it with
     * FullscreenActivity.brushColor, so a cancelled choice is forgotten.
     */
    static int brushColor = FullscreenActivity.BrushColor.b_black.value;

    public static class BrushColorListener implements View.OnClickListener{
        /**
         * Static, so each new listener overwrites the context shared by all instances;
         * highlightButton uses it to load the ring drawable.
         */
        static Context context;

         public BrushColorListener(Context context) {
            this.context=context;
            // Clears any highlight left on the six static buttons, which must already be looked
            // up; show does that before constructing the listener.
            resetButtons();
        }

        private void resetButtons(){
            blackButton.setImageDrawable(null);
            blackButton.setScaleX(1);
            blackButton.setScaleY(1);

            redButton.setImageDrawable(null);
            redButton.setScaleX(1);
            redButton.setScaleY(1);

            greenButton.setImageDrawable(null);
            greenButton.setScaleX(1);
            greenButton.setScaleY(1);

            blueButton.setImageDrawable(null);
            blueButton.setScaleX(1);
            blueButton.setScaleY(1);

            violetButton.setImageDrawable(null);
            violetButton.setScaleX(1);
            violetButton.setScaleY(1);

            randomButton.setImageDrawable(null);
            randomButton.setScaleX(1);
            randomButton.setScaleY(1);
        }

        /**
         * Marks the chosen button with the circle_empty drawable and enlarges it by 30 percent, to
         * scale 1.3.
         */
        private void highlightButton(ImageButton button){
            button.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_empty));
            button.setScaleX(1.3f);
            button.setScaleY(1.3f);
        }

        @Override
        public void onClick(View view) {
            // Each case stores the colour, clears every button and then highlights one, so exactly
            // one button looks selected afterwards; an id not listed changes nothing. For example,
            // tapping red sets brushColor to BrushColor.b_red.value and enlarges only redButton.
            switch (view.getId()){
                case R.id.color_black_button:
                    brushColor = FullscreenActivity.BrushColor.b_black.value;
                    resetButtons();
                    highlightButton(blackButton);
                    break;
                case R.id.color_red_button:
                    brushColor = FullscreenActivity.BrushColor.b_red.value;
                    resetButtons();
                    highlightButton(redButton);
                    break;
                case R.id.color_green_button:
                    brushColor = FullscreenActivity.BrushColor.b_green.value;
                    resetButtons();
                    highlightButton(greenButton);
                    break;
                case R.id.color_blue_button:
                    brushColor = FullscreenActivity.BrushColor.b_blue.value;
                    resetButtons();
                    highlightButton(blueButton);
                    break;
                case R.id.color_violet_button:
                    brushColor = FullscreenActivity.BrushColor.b_voilet.value;
                    resetButtons();
                    highlightButton(violetButton);
                    break;
                case R.id.color_random_button:
                    brushColor = FullscreenActivity.BrushColor.b_random.value;
                    resetButtons();
                    highlightButton(randomButton);
                    break;
            }

        }
    }

     public static void show(Context context) {
        // Seeds the pending colour from the live setting, so saving without touching a colour
        // button writes the current value back unchanged.
        brushColor = FullscreenActivity.brushColor;
        final Dialog dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.settings_dialog);

        soundSwitch = dialog.findViewById(R.id.sound_switch);
        letRandomSwitch = dialog.findViewById(R.id.let_random_switch);
        smallerSwitch = dialog.findViewById(R.id.smaller_letters_switch);
        guidesSwitch = dialog.findViewById(R.id.guides_switch);
        // The switches start from the live flags in FullscreenActivity, not from preferences.
        soundSwitch.setChecked(FullscreenActivity.soundEnabled);
        letRandomSwitch.setChecked(FullscreenActivity.letRandom);
        smallerSwitch.setChecked(FullscreenActivity.smallerLetters);
        guidesSwitch.setChecked(FullscreenActivity.guidesEnabled);

        optionsLayout = dialog.findViewById(R.id.options_layout);
        infoText = dialog.findViewById(R.id.settings_info_text);

        // When fullVersion is false, the info text and options layout are taken out of the layout
        // with GONE rather than just hidden.
        if (FullscreenActivity.fullVersion) {
            infoText.setVisibility(View.VISIBLE);
            optionsLayout.setVisibility(View.VISIBLE);
        }
        else {
            infoText.setVisibility(View.GONE);
            optionsLayout.setVisibility(View.GONE);
        }

        blackButton = dialog.findViewById(R.id.color_black_button);
        redButton = dialog.findViewById(R.id.color_red_button);
        greenButton = dialog.findViewById(R.id.color_green_button);
        blueButton = dialog.findViewById(R.id.color_blue_button);
        violetButton = dialog.findViewById(R.id.color_violet_button);
        randomButton = dialog.findViewById(R.id.color_random_button);

        // Built only after all six buttons are assigned, because its constructor calls
        // resetButtons on them; one shared listener serves every colour button.
        colorClickListener = new BrushColorListener(context);
        blackButton.setOnClickListener(colorClickListener);
        redButton.setOnClickListener(colorClickListener);
        greenButton.setOnClickListener(colorClickListener);
        blueButton.setOnClickListener(colorClickListener);
        violetButton.setOnClickListener(colorClickListener);
        randomButton.setOnClickListener(colorClickListener);

        // Highlights the button matching the current colour, using the same look as
        // highlightButton; if the value matches none of the six, no button is marked.
        if (FullscreenActivity.brushColor == FullscreenActivity.BrushColor.b_black.value){
            blackButton.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_empty));
            blackButton.setScaleX(1.3f);
            blackButton.setScaleY(1.3f);
        }

        if (FullscreenActivity.brushColor == FullscreenActivity.BrushColor.b_red.value){
            redButton.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_empty));
            redButton.setScaleX(1.3f);
            redButton.setScaleY(1.3f);
        }

        if (FullscreenActivity.brushColor == FullscreenActivity.BrushColor.b_green.value){
            greenButton.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_empty));
            greenButton.setScaleX(1.3f);
            greenButton.setScaleY(1.3f);
        }

        if (FullscreenActivity.brushColor == FullscreenActivity.BrushColor.b_blue.value){
            blueButton.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_empty));
            blueButton.setScaleX(1.3f);
            blueButton.setScaleY(1.3f);
        }

        if (FullscreenActivity.brushColor == FullscreenActivity.BrushColor.b_voilet.value){
            violetButton.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_empty));
            violetButton.setScaleX(1.3f);
            violetButton.setScaleY(1.3f);
        }

        if (FullscreenActivity.brushColor == FullscreenActivity.BrushColor.b_random.value){
            randomButton.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_empty));
            randomButton.setScaleX(1.3f);
            randomButton.setScaleY(1.3f);
        }


        Button saveButton = dialog.findViewById(R.id.in_dialog_save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes all five settings under the sett_ keys, taking the pending brushColor
                // rather than the activity's value.
                SharedPreferences.Editor editor = FullscreenActivity.preferences.edit();
                editor.putBoolean("sett_sound",soundSwitch.isChecked());
                editor.putBoolean("sett_let_random",letRandomSwitch.isChecked());
                editor.putBoolean("sett_smaller",smallerSwitch.isChecked());
                editor.putBoolean("sett_guides",guidesSwitch.isChecked());
                editor.putInt("sett_brushcolor", brushColor);
                // commit writes synchronously, so loadSettings on the next line reads the values
                // just stored.
                editor.commit();
                FullscreenActivity.loadSettings(FullscreenActivity.preferences);
                dialog.dismiss();
            }
        });

        Button cancelButton = dialog.findViewById(R.id.in_dialog_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog: switch changes and any picked colour are dropped,
                // since nothing is written and show resets brushColor next time.
                dialog.dismiss();
            }
        });
        dialog.show();
    }



}
