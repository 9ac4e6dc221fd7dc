package app.speech;

import android.content.Intent;
import android.speech.SpeechRecognizer;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.synevel.galaxykeyboardthemes.R;
import com.synevel.galaxykeyboardthemes.activity.StartActivity;
import com.synevel.galaxykeyboardthemes.latinSam.LatinIME;

import java.util.Objects;

/**
 * SpeechRecognitionListener also unchecks this toggle at end of speech and on errors, which runs
 * the stop branch here.
 */
public class MicToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final VoiceInputController host;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final SpeechRecognizer recognizer;
    public final Intent recognizerIntent;
    public final ToggleButton micButton;
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When the keyboard is not enabled, only the setup screen opens; recognition is neither
        // started nor stopped.
        if (!host.isKeyboardEnabled()) {
            // 268435456 = Intent.FLAG_ACTIVITY_NEW_TASK, needed when starting from a service
            host.ime.startActivity(new Intent(host.ime, StartActivity.class).addFlags(268435456));
            return;
        }
        if (isChecked) {
            statusText.setText("Listening ...");
            VoiceInputController voiceInputController = host;
            LatinIME latinIME = voiceInputController.ime;
            Objects.requireNonNull(voiceInputController);
            // 0 is View.VISIBLE; the bar spins until onBeginningOfSpeech turns it into a level
            // meter.
            progressBar.setVisibility(0);
            progressBar.setIndeterminate(true);
            recognizer.startListening(recognizerIntent);
            micButton.setBackgroundResource(R.drawable.audio_enable);
            return;
        }
        statusText.setText("Please Wait");
        VoiceInputController voiceInputController2 = host;
        LatinIME latinIME2 = voiceInputController2.ime;
        Objects.requireNonNull(voiceInputController2);
        progressBar.setIndeterminate(false);
        // 4 is View.INVISIBLE, which hides the bar but keeps its layout space.
        progressBar.setVisibility(4);
        // Final results can still arrive, so "Please Wait" stays until onResults or onError
        // replaces it.
        recognizer.stopListening();
        micButton.setBackgroundResource(R.drawable.audio_disable);
    }

    public MicToggleListener(VoiceInputController host, TextView textView, ProgressBar progressBar, SpeechRecognizer speechRecognizer, Intent intent, ToggleButton toggleButton) {
        this.host = host;
        this.statusText = textView;
        this.progressBar = progressBar;
        this.recognizer = speechRecognizer;
        this.recognizerIntent = intent;
        this.micButton = toggleButton;
    }
}
