package app.speech;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.synevel.galaxykeyboardthemes.R;

import java.util.ArrayList;
import java.util.Iterator;

public class SpeechRecognitionListener implements RecognitionListener {
    public final VoiceInputController host;
    public final ProgressBar progressBar;
    public final ToggleButton micButton;
    public final TextView statusText;
    public SpeechRecognitionListener(VoiceInputController host, ProgressBar progressBar, ToggleButton toggleButton, TextView textView) {
        this.host = host;
        this.progressBar = progressBar;
        this.micButton = toggleButton;
        this.statusText = textView;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
        progressBar.setIndeterminate(false);
        progressBar.setMax(10);
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // Truncated toward zero, so 7.8 shows as 7 on the 0 to 10 scale; the bar clamps values
        // outside it.
        progressBar.setProgress((int) rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        progressBar.setIndeterminate(true);
        // Unchecking runs MicToggleListener's stop branch, which calls stopListening.
        micButton.setChecked(false);
    }

    @Override
    public void onError(int i) {
        TextView textView = statusText;
        ArrayList<String> arrayList;
        // maps SpeechRecognizer error codes to positions in the message list
        int index = 9;
        // Codes are SpeechRecognizer ERROR_* values; for example, ERROR_AUDIO (3) shows entry 0.
        switch (i) {
            case 1: arrayList = host.errorMessages;index = 4; break;
            case 2: arrayList = host.errorMessages;index = 3; break;
            case 3: arrayList = host.errorMessages; index = 0; break;
            case 4: arrayList = host.errorMessages; index = 7; break;
            case 5: arrayList = host.errorMessages; index = 1; break;
            case 6: arrayList = host.errorMessages; index = 8; break;
            case 7: arrayList = host.errorMessages; index = 5; break;
            case 8: arrayList = host.errorMessages; index = 6; break;
            case 9: arrayList = host.errorMessages; index = 2; break;
            default:
                arrayList = host.errorMessages; break;
        }

        // Unchecked first: the toggle's stop branch writes "Please Wait", which the message replaces.
        micButton.setChecked(false);
        textView.setText(arrayList.get(index));
        // This is set after setChecked(false) so it wins over the background the toggle listener
        // applies.
        micButton.setBackgroundResource(R.drawable.speakpressxml);
    }

    @Override
    public void onResults(Bundle results) {
        Iterator<String> i = results.getStringArrayList("results_recognition").iterator();
        // Only the top candidate is used; an empty list commits an empty string.
        String str = i.hasNext() ? i.next() : "";
        statusText.setText("Tap Mic & Speak");
        micButton.setBackgroundResource(R.drawable.speakpressxml);
        host.ime.getCurrentInputConnection().commitText(str, 1);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
