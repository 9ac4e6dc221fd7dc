package com.synevel.galaxykeyboardthemes.activity;

import android.view.View;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;

/**
 * Click handler for one font row. It stores the chosen index and applies that typeface to every
 * preview key.
 */
public class FontSelectListener implements View.OnClickListener{
    public final FontActivity.FontAdapter fontHolder;
    public final int fontIndex;
    /**
     * index is used directly as a position in fontTypefaces, so it must be a valid position there.
     */
    public FontSelectListener(FontActivity.FontAdapter fontHolder, int index) {
        this.fontHolder=fontHolder;
        this.fontIndex=index;
    }


    @Override
    public void onClick(View v) {
        // Recorded on the activity before the rows are rebound at the end of onClick.
        fontHolder.activity.selectedFontIndex = fontIndex;
        // apply() writes the preference asynchronously under the key "font".
        ApplicationKeyboard.editor.putInt("font", fontIndex).apply();

        // Every preview key gets the same typeface. Any new preview key view has to be added to
        // this list.
        fontHolder.activity.keyQ.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyW.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyE.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyR.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyT.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyY.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyU.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyI.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyO.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyP.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyA.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyS.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyD.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyF.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyG.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyH.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyJ.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyK.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyL.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyZ.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyX.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyC.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyV.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyB.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyN.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.keyM.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.key1.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        fontHolder.activity.key2.setTypeface(fontHolder.activity.fontTypefaces.get(fontIndex));
        // Rebinds all rows so the selection state is redrawn.
        fontHolder.notifyDataSetChanged();
    }
}
