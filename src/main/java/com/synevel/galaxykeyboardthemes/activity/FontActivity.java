/*
 * Lists selectable keyboard fonts in a vertical RecyclerView, draws each row in its own face, and
 * marks the stored choice with a check icon. onCreate binds the layout, looks up 28 key preview
 * labels, builds fontTypefaces, attaches FontAdapter and reads the saved index from the "font"
 * preference. Row position and list index are the same number throughout, so the stored value,
 * selectedFontIndex and the list must stay aligned. Inserting a font in the middle shifts every
 * later index. Tapping a row goes through FontSelectListener, which receives the adapter and the
 * row position.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.R;

import java.util.ArrayList;

import base.BaseActivity;

public class FontActivity extends BaseActivity {

    public RecyclerView fontList;

    /**
     * Row data: entry i is shown in row i. onCreate builds 41 entries, and index 0 is the system
     * default face.
     */
    public ArrayList<Typeface> fontTypefaces = new ArrayList<>();

    /**
     * Position of the row that shows the check icon. It is -1 until onCreate reads the "font"
     * preference, and -1 matches no row, so nothing is marked before then. The preference default
     * of 0 marks the system default row.
     */
    public int selectedFontIndex = -1;

    /**
     * Preview key labels, one per on-screen key, looked up once in onCreate so they exist before
     * any row can be tapped.
     */
    public TextView keyQ, keyW, keyE, keyR, keyT, keyY, keyU, keyI, keyO, keyP,
            keyA, keyS, keyD, keyF, keyG, keyH, keyJ, keyK, keyL,
            keyZ, keyX, keyC, keyV, keyB, keyN, keyM, key1, key2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);

        fontList = (RecyclerView) findViewById(R.id.fontRecyclerView);
        // Passing false for reverse keeps the first font at the top of the list.
        fontList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header back button takes the same path as the back key, which only finishes
                // this screen.
                onBackPressed();
            }
        });

        keyQ = (TextView) findViewById(R.id.key_q);
        keyW = (TextView) findViewById(R.id.key_w);
        keyE = (TextView) findViewById(R.id.key_e);
        keyR = (TextView) findViewById(R.id.key_r);
        keyT = (TextView) findViewById(R.id.key_t);
        keyY = (TextView) findViewById(R.id.key_y);
        keyU = (TextView) findViewById(R.id.key_u);
        keyI = (TextView) findViewById(R.id.key_i);
        keyO = (TextView) findViewById(R.id.key_o);
        keyP = (TextView) findViewById(R.id.key_p);
        keyA = (TextView) findViewById(R.id.key_a);
        keyS = (TextView) findViewById(R.id.key_s);
        keyD = (TextView) findViewById(R.id.key_d);
        keyF = (TextView) findViewById(R.id.key_f);
        keyG = (TextView) findViewById(R.id.key_g);
        keyH = (TextView) findViewById(R.id.key_h);
        keyJ = (TextView) findViewById(R.id.key_j);
        keyK = (TextView) findViewById(R.id.key_k);
        keyL = (TextView) findViewById(R.id.key_l);
        keyZ = (TextView) findViewById(R.id.key_z);
        keyX = (TextView) findViewById(R.id.key_x);
        keyC = (TextView) findViewById(R.id.key_c);
        keyV = (TextView) findViewById(R.id.key_v);
        keyB = (TextView) findViewById(R.id.key_b);
        keyN = (TextView) findViewById(R.id.key_n);
        keyM = (TextView) findViewById(R.id.key_m);
        key1 = (TextView) findViewById(R.id.key_1);
        key2 = (TextView) findViewById(R.id.key_2);

        // The list starts empty so that index 0 is the system default face and each following add
        // takes the next index. The 41 entries below give positions 0 to 40.
        this.fontTypefaces.clear();
        this.fontTypefaces.add(Typeface.DEFAULT);
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f1));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f2));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f3));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f31));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f5));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f6));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f7));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f8));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f9));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f10));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f11));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f12));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f13));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f14));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f15));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f16));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f18));

        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f31));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f20));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f21));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f22));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f23));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f24));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f26));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f27));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f28));


        // The faces from f101 onward take indices 27 to 40, because 27 entries come before them.
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f101));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f102));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f103));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f104));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f105));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f106));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f107));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f108));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f109));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f110));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f111));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f112));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f113));
        fontTypefaces.add(ResourcesCompat.getFont(this, R.font.f114));

        // The adapter reads selectedFontIndex when rows are bound during a later layout pass, not
        // when it is created, so setting the index on the next line still marks the right row.
        this.fontList.setAdapter(new FontAdapter());
        // A stored value above 40 matches no position, so in that case no row shows the check
        // icon.
        this.selectedFontIndex = ApplicationKeyboard.sharedPreferences.getInt("font", 0);
    }

    @Override
    public void onBackPressed() {
        // Ends the screen directly, and the header back button routes here too.
        finish();
    }

    /**
     * Draws one row per entry of fontTypefaces and reads the activity's selectedFontIndex on every
     * bind, so changing that field and rebinding moves the check icon.
     */
    public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

        /** The screen the rows belong to; FontSelectListener reaches the keys and fonts through it. */
        public final FontActivity activity = FontActivity.this;

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params while leaving RecyclerView to attach it.
            return new FontViewHolder(LayoutInflater.from(FontActivity.this).inflate(R.layout.layout_font_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(FontViewHolder holder, int position) {
            // Holders are reused across positions, so both branches are needed. Without GONE, a
            // recycled row would keep the icon of the row it showed before.
            if (FontActivity.this.selectedFontIndex == position) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
            // The sample text takes the face at the same index, and position 0 gets
            // Typeface.DEFAULT.
            holder.fontText.setTypeface(FontActivity.this.fontTypefaces.get(position));
            // A fresh listener is created on each bind and captures that bind's position.
            holder.itemView.setOnClickListener(new FontSelectListener(this, position));
        }

        @Override
        public int getItemCount() {
            // This is 41 with the list that onCreate builds.
            return FontActivity.this.fontTypefaces.size();
        }

        /**
         * Caches one row's check icon and sample text so binding does not search the view tree
         * each time.
         */
        public class FontViewHolder extends RecyclerView.ViewHolder {
            public ImageView selectIcon;
            public TextView fontText;

            public FontViewHolder( View view) {
                super(view);
                this.selectIcon = (ImageView) view.findViewById(R.id.select0);
                this.fontText = (TextView) view.findViewById(R.id.fontTxt0);
            }
        }
    }


}
