/*
 * Deletes one character before the cursor in the host input method's current field on each click
 * of the attached view.
 */
package app.speech;

import android.view.View;

public class BackspaceClickListener implements View.OnClickListener {
    public final VoiceInputController host;

    @Override
    public void onClick(View view) {
        host.ime.getCurrentInputConnection().deleteSurroundingText(1, 0);
    }

    public BackspaceClickListener(VoiceInputController host) {
        this.host = host;
    }
}
