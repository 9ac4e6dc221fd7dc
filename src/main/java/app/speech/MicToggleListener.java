/*
 * Drives voice input from a microphone toggle. Checking it starts the recognizer with the stored
 * intent, shows a spinning bar and swaps in the enabled image. Unchecking stops the recognizer,
 * hides the bar and shows a wait message. When the host reports the keyboard as not enabled, it
 * opens StartActivity instead and touches neither the recognizer nor the views. The recognizer,
 * bar, status text and button are the same objects SpeechRecognitionListener updates from its
 * callbacks.
 */
package app.speech;

import android.content.Intent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.synevel.galaxykeyboardthemes.R;
import com.synevel.galaxykeyboardthemes.activity.StartActivity;

public class MicToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final VoiceInputController host;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final SpeechRecognizer recognizer;
    public final Intent recognizerIntent;
    public final ToggleButton micButton;
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // By the time this runs, the toggle's checked state has already flipped, so the early
        // return skips only the recognizer and view updates.
        if (!host.isKeyboardEnabled()) {
            // A new task is needed when starting from a service.
            host.ime.startActivity(new Intent(host.ime, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        if (isChecked) {
            statusText.setText("Listening ...");
            // The bar spins until onBeginningOfSpeech turns it into a level meter.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            recognizer.startListening(recognizerIntent);
            micButton.setBackgroundResource(R.drawable.audio_enable);
            return;
        }
        // Stopping asks the recognizer to finish with the audio already captured. The text arrives
        // later through the recognition callbacks, hence the wait message rather than an idle one.
        statusText.setText("Please Wait");
        progressBar.setIndeterminate(false);
        // INVISIBLE hides the bar but keeps its layout space.
        progressBar.setVisibility(View.INVISIBLE);
        recognizer.stopListening();
        micButton.setBackgroundResource(R.drawable.audio_disable);
    }

    public MicToggleListener(VoiceInputController host, TextView statusText, ProgressBar progressBar, SpeechRecognizer recognizer, Intent recognizerIntent, ToggleButton micButton) {
        this.host = host;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.recognizer = recognizer;
        this.recognizerIntent = recognizerIntent;
        this.micButton = micButton;
    }
}
