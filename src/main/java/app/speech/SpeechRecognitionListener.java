/*
 * Turns speech recognizer callbacks into updates of the shared views. Once speech begins, the
 * progress bar becomes a 0–10 level meter fed by input loudness. At speech end it spins again and
 * the mic toggle is unchecked. Errors show a message picked from the host's errorMessages list.
 * Results commit the first candidate into the input method's current field and reset the status
 * text and button image.
 */
package app.speech;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.synevel.galaxykeyboardthemes.R;

import java.util.Iterator;

public class SpeechRecognitionListener implements RecognitionListener {
    public final VoiceInputController host;
    public final ProgressBar progressBar;
    public final ToggleButton micButton;
    public final TextView statusText;
    public SpeechRecognitionListener(VoiceInputController host, ProgressBar progressBar, ToggleButton micButton, TextView statusText) {
        this.host = host;
        this.progressBar = progressBar;
        this.micButton = micButton;
        this.statusText = statusText;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
        progressBar.setIndeterminate(false);
        // A maximum of 10 gives the meter a fixed 0–10 scale for the truncated rmsdB values.
        progressBar.setMax(10);
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // The cast truncates toward zero, so 6.8 dB shows as 6.
        progressBar.setProgress((int) rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        progressBar.setIndeterminate(true);
        micButton.setChecked(false);
    }

    @Override
    public void onError(int error) {
        // maps SpeechRecognizer error codes to positions in the message list
        int index = 9;
        switch (error) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: index = 4; break;
            case SpeechRecognizer.ERROR_NETWORK: index = 3; break;
            case SpeechRecognizer.ERROR_AUDIO: index = 0; break;
            case SpeechRecognizer.ERROR_SERVER: index = 7; break;
            case SpeechRecognizer.ERROR_CLIENT: index = 1; break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: index = 8; break;
            case SpeechRecognizer.ERROR_NO_MATCH: index = 5; break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: index = 6; break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: index = 2; break;
            default:
                break;
        }

        // Unchecked first: the toggle's stop branch writes "Please Wait", which the message replaces.
        micButton.setChecked(false);
        statusText.setText(host.errorMessages.get(index));
        // The same idle image is used here and after results, so the button looks identical
        // whether recognition failed or succeeded.
        micButton.setBackgroundResource(R.drawable.speakpressxml);
    }

    @Override
    public void onResults(Bundle results) {
        // Only the first candidate is used. An empty candidate list commits an empty string.
        Iterator<String> candidates = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).iterator();
        String text = candidates.hasNext() ? candidates.next() : "";
        statusText.setText("Tap Mic & Speak");
        micButton.setBackgroundResource(R.drawable.speakpressxml);
        // A newCursorPosition of 1 leaves the cursor just after the committed text.
        host.ime.getCurrentInputConnection().commitText(text, 1);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
