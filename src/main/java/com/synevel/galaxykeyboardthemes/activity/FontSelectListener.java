/*
 * Handles a tap on one font row: it records the row's index as the activity's selectedFontIndex,
 * stores it under the "font" preference key, and restyles the preview keyboard with the matching
 * typeface from fontTypefaces before asking the adapter to rebind.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.view.View;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;

/**
 * Each instance serves one row, and its adapter and position are final, so pointing a row at
 * another font takes a new listener.
 */
public class FontSelectListener implements View.OnClickListener{
    public final FontActivity.FontAdapter adapter;
    public final int position;
    /**
     * position is used directly in fontTypefaces, so it must be a valid position there.
     */
    public FontSelectListener(FontActivity.FontAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }


    @Override
    public void onClick(View v) {
        // The selection lives on the activity and is shared by all rows, so this tap replaces any
        // earlier choice.
        adapter.activity.selectedFontIndex = position;
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // the value is the plain list index, e.g. tapping the third row stores 2.
        ApplicationKeyboard.editor.putInt("font", position).apply();

        // The same typeface goes onto 28 preview keys, the 26 letter keys in keyboard row order
        // plus key1 and key2; a key added to the preview must be added here too or it keeps the
        // old font.
        adapter.activity.keyQ.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyW.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyE.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyR.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyT.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyY.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyU.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyI.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyO.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyP.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyA.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyS.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyD.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyF.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyG.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyH.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyJ.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyK.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyL.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyZ.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyX.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyC.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyV.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyB.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyN.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.keyM.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.key1.setTypeface(adapter.activity.fontTypefaces.get(position));
        adapter.activity.key2.setTypeface(adapter.activity.fontTypefaces.get(position));
        // Rebinds every visible row so anything the adapter draws from selectedFontIndex reflects
        // this tap.
        adapter.notifyDataSetChanged();
    }
}
