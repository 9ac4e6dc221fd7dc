package app.speech;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.synevel.galaxykeyboardthemes.R;
import com.synevel.galaxykeyboardthemes.latinSam.LatinIME;

import java.util.ArrayList;

/**
 * The keyboard's voice input: a panel shown in place of the keys, where the mic button starts
 * and stops a speech recognizer whose text is typed into the field.
 */
public class VoiceInputController {
    public final LatinIME ime;
    /**
     * In the order SpeechRecognitionListener.onError indexes them: audio, client, insufficient
     * permissions, network, network timeout, no match, recognizer busy, server, speech timeout,
     * then any other error.
     */
    public final ArrayList<String> errorMessages = new ArrayList<>();
    public final View panel;
    public final SpeechRecognizer recognizer;

    public VoiceInputController(LatinIME ime) {
        this.ime = ime;
        errorMessages.add("Audio recording error");
        errorMessages.add("Client side error");
        errorMessages.add("Insufficient permissions");
        errorMessages.add("Network error");
        errorMessages.add("Network timeout");
        errorMessages.add("No match");
        errorMessages.add("Recognition service busy");
        errorMessages.add("Error from server");
        errorMessages.add("No speech input");
        errorMessages.add("Didn't understand, please try again.");

        panel = LayoutInflater.from(ime).inflate(R.layout.voice_input_panel, null);
        TextView statusText = panel.findViewById(R.id.voiceStatus);
        ProgressBar progressBar = panel.findViewById(R.id.voiceProgress);
        ToggleButton micButton = panel.findViewById(R.id.micButton);

        recognizer = SpeechRecognizer.createSpeechRecognizer(ime);
        recognizer.setRecognitionListener(new SpeechRecognitionListener(this, progressBar, micButton, statusText));
        Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        micButton.setOnCheckedChangeListener(new MicToggleListener(this, statusText, progressBar, recognizer, recognizerIntent, micButton));

        panel.findViewById(R.id.voiceBackspace).setOnClickListener(new BackspaceClickListener(this));
        panel.findViewById(R.id.voiceKeyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ime.showKeys();
            }
        });
    }

    /**
     * Whether this keyboard is in the enabled list; matched by package, as StartActivity does.
     */
    public boolean isKeyboardEnabled() {
        InputMethodManager manager = (InputMethodManager) ime.getSystemService(LatinIME.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(ime.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
