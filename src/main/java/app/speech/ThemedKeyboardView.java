/*
 * A custom View that draws the keys of a Keyboard object using theme-dependent styling. The
 * constructor reads styled attributes and preferences, and setKeyboard installs a keyboard and
 * requests a full redraw. onDraw either paints straight to a hardware canvas or refreshes a cached
 * offscreen bitmap and copies it to the screen. The drawing chain is drawKeys, then drawKey for
 * each key, which calls drawKeyBackground, drawKeyLabel and drawKeyIcon. For theme ids 9 and 99,
 * every frame rebuilds the static sharedShader gradient, shifts it by a growing phase and
 * schedules another frame 50 ms later. In those themes keys are drawn in view coordinates as
 * gradient shapes or bitmap masks, not translated into key-local space. State shared across these
 * calls includes fullRedraw, dirtyKeys, offscreenBitmap and the static sharedShader and
 * gradientColors.
 */
package app.speech;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.R;

import keyboard.KeyboardRefresher;
import keydraw.KeyDrawParams;
import keydraw.KeyIconProvider;
import keydraw.KeyStyle;
import prefs.ColorPrefs;
import textutil.TextMeasure;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A view that renders a virtual {@link Keyboard} and its keys.
 */
public class ThemedKeyboardView extends View {
    /**
     * Filled once in the constructor from keyBackground's own padding; drawKeyBackground grows
     * every background by these insets, so they must describe the drawable's padded edge.
     */
    public final Rect padding = new Rect();

    // Drawing
    public final Drawable keyBackground;
    public final Drawable altKeyBackground;
    public final Drawable specialKeyBackground;
    /**
     * Width ratio for a nine-patch space bar icon, read from the spacebarIconWidthRatio attribute
     * with default 1; with 0.5 on a 400 px key the icon gets 200 px.
     */
    public final float ninePatchScale;
    /**
     * Right-edge gaps for hint text: drawKeyLabel uses textOffsetX for plain hint letters and
     * textOffsetY for shifted-letter hints.
     */
    public final float textOffsetX, textOffsetY;
    /**
     * Defaults to -1; any value at or below 0 makes drawKeyLabel clear the shadow layer instead of
     * setting one.
     */
    public final float shadowRadius;
    /**
     * Only read back through getVerticalCorrection; nothing in this view uses it for drawing.
     */
    public final float verticalCorrection;
    /**
     * View-wide label flags, OR-ed with a key's own flags when drawKeyLabel picks the hint label's
     * y position.
     */
    public final int labelFlags;

    /**
     * Applied as the view background in drawKeys only when its alpha is above 0 and the keyboard
     * has a key with code 32.
     */
    public int backgroundColor = Color.TRANSPARENT;
    public Keyboard keyboard;

    /**
     * Holds the ledKeyboardThm, gradientColor, animationColor and speedColor values that are read
     * again on every frame and for every key, so changes take effect without a new view.
     */
    public SharedPreferences prefs;
    // Key drawing tools
    public final KeyDrawParams keyDrawParams = new KeyDrawParams();
    /**
     * Attribute defaults from the Keyboard_Key style; setKeyboard layers them into keyDrawParams
     * before the keyboard's own visual attributes.
     */
    public final KeyStyle keyParams;
    /**
     * Keys queued by invalidateKey for a partial repaint; drawKeys empties it after each pass,
     * whichever path it took.
     */
    public final HashSet<Key> dirtyKeys = new HashSet<>();
    public final Rect clipBounds = new Rect();
    // The keyboard bitmap for faster updates
    public Bitmap offscreenBitmap;
    // Whether everything has to be redrawn
    public boolean fullRedraw;
    /**
     * Draws into offscreenBitmap; it is bound to a bitmap only when onDraw creates a new one and
     * unbound by releaseBuffer.
     */
    public final Canvas offscreenCanvas = new Canvas();
    /**
     * Reused for each shifted-letter hint so font metrics are not allocated per key.
     */
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * The paint drawKeys passes to drawKey and on to drawKeyLabel; in LED frames it carries
     * sharedShader, and its shader is what the LED outline branches copy into keyPaint.
     */
    public final Paint shaderPaint = new Paint();
    /**
     * Fixed pivot at the origin that gradientAnchor is rotated about in onDraw.
     */
    public final PointF gradientOrigin;
    /**
     * Static, so every instance shares it and each constructor resets it; onDraw swaps in an entry
     * of ledColorSets when gradientColor is 101 to 105, otherwise the previous array stays.
     */
    public static int[] gradientColors;
    /**
     * Moving point whose x is the animation phase; rotated by 50 degrees it gives the gradient's
     * translation.
     */
    public final PointF gradientAnchor;
    /**
     * Colour arrays for the gradient. With an LED theme and ledKeyboardThm 81 to 95 the
     * constructor adds one set first, which shifts the five fixed sets after it up by one index.
     */
    public ArrayList<int[]> ledColorSets = new ArrayList<>();
    /**
     * Created lazily in onDraw and reset each frame by setTranslate, or replaced by a rotation
     * when animationColor is 104.
     */
    public Matrix gradientMatrix;
    /**
     * Grows by speedColor / 2 on every LED frame and never wraps; the MIRROR tile mode lets the
     * gradient keep cycling as it grows.
     */
    public float animationPhase;
    /**
     * Anti-aliased paint for the LED outlines and fills; each branch in drawKey sets its shader,
     * style and alpha again before drawing.
     */
    public Paint keyPaint;

    /**
     * Rebuilt in onDraw on every LED frame and shared by all keys and icons; it stays null until
     * the first such frame has run.
     */
    public static Shader sharedShader; // Shared shader variable
    /**
     * Rotates p about c by a radians with the usual 2D rotation. Example: p = (W, 0), c = (0, 0)
     * and a = 90 degrees give about (0, W); 45 degrees gives about (0.707 W, 0.707 W).
     */
    public static PointF rotatePoint(PointF p, PointF c, double a) {
        return new PointF((float) (Math.cos(a) * (p.x - c.x) - Math.sin(a) * (p.y - c.y) + c.x), (float) (Math.sin(a) * (p.x - c.x) + Math.cos(a) * (p.y - c.y) + c.y));
    }
    /**
     * Uses the keyboardViewStyle theme attribute as the default style, so themes can restyle the
     * view without XML attributes.
     */
    public ThemedKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.keyboardViewStyle);
    }

    /**
     * Reads drawing attributes from two styleable sets, loads preferences and prepares the LED
     * colour sets and paints; keyBackground must resolve to a drawable or getPadding fails.
     */
    public ThemedKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A key background is required, because its padding is read right away. The alternate and
        // special backgrounds fall back to it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KeyboardView, defStyle, R.style.KeyboardView);

        keyBackground = a.getDrawable(R.styleable.KeyboardView_keyBackground);
        // getPadding copies the drawable's padding into the padding field; later backgrounds use
        // these same insets even when a different drawable is drawn.
        keyBackground.getPadding(padding);

        Drawable altKeyBackground = a.getDrawable(R.styleable.KeyboardView_functionalKeyBackground);

        this.altKeyBackground = altKeyBackground == null ? keyBackground : altKeyBackground;

        Drawable specialKeyBackground = a.getDrawable(R.styleable.KeyboardView_spacebarBackground);
        this.specialKeyBackground = specialKeyBackground == null ? keyBackground : specialKeyBackground;

        // Attribute names do not match the fields they fill, so check the styleable entry and not
        // the field name when changing a theme.
        ninePatchScale = a.getFloat(R.styleable.KeyboardView_spacebarIconWidthRatio, 1f);
        textOffsetX = a.getDimension(R.styleable.KeyboardView_keyHintLetterPadding, 0);
        textOffsetY = a.getDimension(R.styleable.KeyboardView_keyShiftedLetterHintPadding, 0);
        // A negative default means that without the attribute no text shadow is drawn.
        shadowRadius = a.getFloat(R.styleable.KeyboardView_keyTextShadowRadius, -1f);
        verticalCorrection = a.getDimension(R.styleable.KeyboardView_verticalCorrection, 0.0f);

        a.recycle();

        // The second lookup uses the same default style but the Keyboard_Key styleable, which
        // supplies key-level defaults such as label flags.
        a = context.obtainStyledAttributes(attrs, R.styleable.Keyboard_Key, defStyle, R.style.KeyboardView);

        labelFlags = a.getInt(R.styleable.Keyboard_Key_keyLabelFlags, 0);
        // Must be read before recycle, since the TypedArray cannot be used afterwards.
        keyParams = KeyStyle.fromTypedArray(a);

        a.recycle();
        // A device-protected storage context lets these preferences be read before the user
        // unlocks the device.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.createDeviceProtectedStorageContext());
        // ledKeyboardThm defaults to 81, and each value from 81 to 95 matches exactly one branch
        // below, so one colour set is added; any other value adds nothing here.
        if (KeyboardThemeState.getInstance(getContext()).themeId == 9 || KeyboardThemeState.getInstance(getContext()).themeId == 99){
            if (prefs.getInt("ledKeyboardThm", 81)==81){
                ledColorSets.add(new int[]{Color.parseColor("#FF00E5"), Color.parseColor("#FF0000")});
            }
            if (prefs.getInt("ledKeyboardThm", 81)==82){
                ledColorSets.add(new int[]{Color.parseColor("#00A3FF"), Color.parseColor("#F2C652"),Color.parseColor("#FF00E6")});
            }
            if (prefs.getInt("ledKeyboardThm", 81)==83){
                ledColorSets.add(new int[]{Color.parseColor("#FF6767"), Color.parseColor("#00FF1A"),Color.parseColor("#332FFF")});
            }
            if (prefs.getInt("ledKeyboardThm", 81)==84){
                ledColorSets.add(new int[]{Color.parseColor("#00A3FF"), Color.parseColor("#33FF00")});
            }
            if (prefs.getInt("ledKeyboardThm", 81)==85){
                ledColorSets.add(new int[]{Color.parseColor("#FF3D00"),Color.parseColor("#FFC700"),Color.parseColor("#14FF00"),Color.parseColor("#61FF00"),Color.parseColor("#00A3FF"),Color.parseColor("#9A35FF"),Color.parseColor("#FF00A8")});
            }
            if (prefs.getInt("ledKeyboardThm", 81)==86){
                ledColorSets.add(new int[]{Color.parseColor("#FF3D00"),Color.parseColor("#FFC700"),Color.parseColor("#14FF00"),Color.parseColor("#61FF00"),Color.parseColor("#00A3FF"),Color.parseColor("#9A35FF"),Color.parseColor("#FF00A8")});
            }
            if (prefs.getInt("ledKeyboardThm", 81)==87){
                ledColorSets.add(new int[]{Color.parseColor("#00D1FF"),Color.parseColor("#CC00FF"),Color.parseColor("#9E00FF")});
            }
            if (prefs.getInt("ledKeyboardThm", 81)==88){
                ledColorSets.add(new int[]{Color.parseColor("#FF7B31"),Color.parseColor("#00FFD1"),Color.parseColor("#B08AFF"),Color.parseColor("#FF228C")});
            }
            if (prefs.getInt("ledKeyboardThm", 81)==89){
                ledColorSets.add(new int[]{Color.parseColor("#FF008A"),Color.parseColor("#0057FF")});
            }
            if (prefs.getInt("ledKeyboardThm", 81)==90){
                ledColorSets.add(new int[]{Color.parseColor("#FF3D00"),Color.parseColor("#FFC700"),Color.parseColor("#14FF00"),Color.parseColor("#61FF00"),Color.parseColor("#00A3FF"),Color.parseColor("#9A35FF"),Color.parseColor("#FF00A8")});
            }
            if (prefs.getInt("ledKeyboardThm", 81)==91){
                ledColorSets.add(new int[]{Color.parseColor("#FF3D00"),Color.parseColor("#FFC700"),Color.parseColor("#14FF00"),Color.parseColor("#61FF00"),Color.parseColor("#00A3FF"),Color.parseColor("#9A35FF"),Color.parseColor("#FF00A8")});
            }
            if (prefs.getInt("ledKeyboardThm", 81)==92){
                ledColorSets.add(new int[]{Color.parseColor("#FF0000"),Color.parseColor("#FFD600")});
            }
            if (prefs.getInt("ledKeyboardThm", 81)==93){
                ledColorSets.add(new int[]{Color.parseColor("#FF3D00"),Color.parseColor("#FFC700"),Color.parseColor("#14FF00"),Color.parseColor("#61FF00"),Color.parseColor("#00A3FF"),Color.parseColor("#9A35FF"),Color.parseColor("#FF00A8")});
            }
            if (prefs.getInt("ledKeyboardThm", 81)==94){
                ledColorSets.add(new int[]{Color.parseColor("#FFA800"),Color.parseColor("#7000FF")});
            }
            if (prefs.getInt("ledKeyboardThm", 81)==95){
                ledColorSets.add(new int[]{Color.parseColor("#FF3D00"),Color.parseColor("#FFC700"),Color.parseColor("#14FF00"),Color.parseColor("#61FF00"),Color.parseColor("#00A3FF"),Color.parseColor("#9A35FF"),Color.parseColor("#FF00A8")});
            }

        }
        // Five fixed colour sets always appended, given as packed ARGB ints; onDraw selects from
        // this list by index with gradientColor 101 to 105.
        ledColorSets.add(new int[]{-720809, -2817799, -13611010, -16718337, -16718218, -256});
        ledColorSets.add(new int[]{-769226, -1499549, -6543440});
        ledColorSets.add(new int[]{-5635841, -2818048, -4342339, -16718337});
        ledColorSets.add(new int[]{-4115068, -2019220, -189155, -696256, -559305, -217275, -9088});
        ledColorSets.add(new int[]{-769226, -1499549, -6543440, -10011977, -12627531, -14575885, -16537100, -16728876, -16738680,
                -11751600, -7617718, -3285959, -5317, -16121, -26624, -43230});
        // Initial gradient colours, the same values as the first fixed set, used until a
        // gradientColor preference selects another set.
        gradientColors = new int[]{-720809, -2817799, -13611010, -16718337, -16718218, -256};
        gradientOrigin = new PointF(0.0f, 0.0f);
        gradientAnchor = new PointF(0.0f, 0.0f);

        // Paint.ANTI_ALIAS_FLAG already turns anti-aliasing on; the setter below keeps it
        // explicit.
        keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        keyPaint.setAntiAlias(true);
        shaderPaint.setAntiAlias(true);

    }

    /**
     * Marks a key as invalidated and in need of redraw.
     * @param key The key to invalidate
     */
    public void invalidateKey(Key key) {
        // When a full redraw is already pending every key will be repainted, so tracking this one
        // would only add work.
        if (fullRedraw) return;
        if (key == null) return;
        dirtyKeys.add(key);
        // Key coordinates are relative to the keyboard, so the view padding is added to get the
        // dirty rectangle in view coordinates.
        int x = key.x + getPaddingLeft();
        int y = key.y + getPaddingTop();
        invalidate(x, y, x + key.width, y + key.height);
    }

    /**
     * Draws one key. In LED themes the canvas is not translated and all shapes use view
     * coordinates x and y; in the other themes the canvas is moved to the key's origin and
     * restored at the end, so the background and label helpers work in key-local space.
     */
    public final void drawKey(Key key, Canvas canvas, Paint paint) {
        int x = key.x + getPaddingLeft();
        int y = key.y + getPaddingTop();

        // This translate is paired with the reverse one at the end; both share the same theme
        // check, so the canvas comes back unchanged.
        if (KeyboardThemeState.getInstance(getContext()).themeId != 9 && KeyboardThemeState.getInstance(getContext()).themeId != 99) {
            canvas.translate(x, y);
        }

        // Keys with their own visual attributes draw with a copy of the shared params
        KeyDrawParams params = keyDrawParams;
        // Copying keeps per-key attributes from leaking into the shared keyDrawParams used by all
        // other keys.
        if (key.visualAttributes != null) {
            params = new KeyDrawParams(params);
            params.updateParams(key.height, key.visualAttributes);
        }
        // When the key has no visual attributes this writes into the shared keyDrawParams itself.
        params.alpha = 255;
        if (KeyboardThemeState.getInstance(getContext()).themeId == 9 || KeyboardThemeState.getInstance(getContext()).themeId == 99) {
            // Value 81: gradient outline with a 1 px stroke and 50 px corner radius. Only the
            // ledKeyboardThm values tested below draw a shape here; 82 matches none of them.
            if (prefs.getInt("ledKeyboardThm", 81)==81){
                keyPaint.setShader(shaderPaint.getShader());
                keyPaint.setStyle(Paint.Style.STROKE);
                keyPaint.setAlpha(255);
                keyPaint.setStrokeWidth(1f);
                RectF keyRect = new RectF(x,y,x + key.getDrawWidth(),y + key.height);
                canvas.drawRoundRect(keyRect,50,50,keyPaint);
            }
            // Value 83: the same gradient outline as 81 with 20 px corners.
            if (prefs.getInt("ledKeyboardThm", 81)==83){
                keyPaint.setShader(shaderPaint.getShader());
                keyPaint.setStyle(Paint.Style.STROKE);
                keyPaint.setAlpha(255);
                keyPaint.setStrokeWidth(1f);
                RectF keyRect = new RectF(x,y,x + key.getDrawWidth(),y + key.height);
                canvas.drawRoundRect(keyRect,20,20,keyPaint);
            }
            // Value 84: a faint gradient fill at alpha 40, then a separate 1.5 px gradient border
            // over the same rectangle.
            if (prefs.getInt("ledKeyboardThm", 81)==84){
                keyPaint.setShader(shaderPaint.getShader());
                keyPaint.setStyle(Paint.Style.FILL);
                keyPaint.setAlpha(40);
                RectF baseRect = new RectF(x, y, x + key.getDrawWidth(), y + key.height);
                canvas.drawRoundRect(baseRect, 15, 15, keyPaint); // Base fill with slight radius
                Paint borderPaint = new Paint(); // New paint for the border
                borderPaint.setShader(shaderPaint.getShader()); // Inherit shader
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setAlpha(255);
                borderPaint.setStrokeWidth(1.5f); // Border thickness
                canvas.drawRoundRect(baseRect, 15, 15, borderPaint); // Draw border with the same radius
            }
            // Value 85: a faint gradient fill plus an opaque gradient bar along the bottom of the
            // key.
            if (prefs.getInt("ledKeyboardThm", 81)==85){
                keyPaint.setShader(shaderPaint.getShader());
                keyPaint.setStyle(Paint.Style.FILL);
                keyPaint.setAlpha(40);
                RectF baseRect = new RectF(x, y, x + key.getDrawWidth(), y + key.height);
                canvas.drawRoundRect(baseRect, 20, 20, keyPaint); // Base fill with slight radius
                RectF keyRect = new RectF(x,y,x + key.getDrawWidth(),y + key.height);
                keyPaint.setStyle(Paint.Style.FILL);
                keyPaint.setAlpha(255);
                float height = keyRect.bottom - keyRect.top;

                // Example: a 120 px tall key gets a 6 px bar, inset 20 px from each side.
                float lineHeight = height * 0.05f;  // Line height is 5% of key height, at the key bottom

                RectF underlineRect = new RectF(
                        keyRect.left + 20,
                        keyRect.bottom - lineHeight,  // 5% of key height above the bottom
                        keyRect.right - 20,
                        keyRect.bottom
                );

                canvas.drawRoundRect(underlineRect, 20, 20, keyPaint);
            }
            // Value 86: a 2 px gradient outline narrowed by 10 px on each side, with a filled dot
            // of radius 6 on each corner.
            if (prefs.getInt("ledKeyboardThm", 81)==86){
                keyPaint.setShader(shaderPaint.getShader());
                keyPaint.setStyle(Paint.Style.STROKE); // Draw only the border
                keyPaint.setAlpha(255);
                keyPaint.setStrokeWidth(2);

                RectF keyRect = new RectF(x, y, x + key.getDrawWidth(), y + key.height);

                // Inset the rectangle horizontally
                float inset = 10;
                // inset shrinks the rectangle on both sides, so a 100 px wide key draws an 80 px
                // wide outline.
                keyRect.inset(inset, 0);
                // Draw the outer border
                canvas.drawRoundRect(keyRect, 5, 5, keyPaint); // Slightly rounded corners
                keyPaint.setStyle(Paint.Style.FILL);

                // The dots are centred on the inset rectangle's corners, so half of each dot lies
                // outside the outline.
                canvas.drawCircle(keyRect.left, keyRect.top, 6, keyPaint);
                canvas.drawCircle(keyRect.right, keyRect.top, 6, keyPaint);
                canvas.drawCircle(keyRect.left, keyRect.bottom, 6, keyPaint);
                canvas.drawCircle(keyRect.right, keyRect.bottom, 6, keyPaint);
                }
            // Value 87: the whole key is filled with the opaque gradient using 15 px corners.
            if (prefs.getInt("ledKeyboardThm", 81)==87){
                keyPaint.setShader(shaderPaint.getShader());
                keyPaint.setStyle(Paint.Style.FILL);
                keyPaint.setAlpha(255);
                RectF keyRect = new RectF(x,y,x + key.getDrawWidth(),y + key.height);
                canvas.drawRoundRect(keyRect,15,15,keyPaint);
            }
            // Values 88 to 95 mask the gradient with a bitmap scaled to the key; the space key
            // (code 32) takes the space_ variant of each drawable.
            if (prefs.getInt("ledKeyboardThm", 81) == 88) {
                if (key.code == 32){
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    // Drawing into a separate layer keeps DST_IN confined to that layer. The
                    // gradient rectangle is drawn first, then the scaled bitmap keeps the gradient
                    // only where the bitmap is opaque, which produces a gradient-coloured key
                    // shape. Restoring the layer then puts that shape on the canvas.
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    // The cast needs the resource to be a BitmapDrawable.
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.space_aaaa)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    // The bitmap is scaled to the key's draw width and height on every call, so
                    // each key frame makes a new scaled copy.
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();

                }
                else {
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.aaaa)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();

                }
                }

            // Same layer-and-mask steps as value 88, with the space_bb and bb drawables; values 90
            // to 95 repeat them with their own drawable pairs.
            if (prefs.getInt("ledKeyboardThm", 81) == 89) {
                if (key.code == 32){
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.space_bb)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();

                }
                else {
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.bb)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();

                }
            }
            if (prefs.getInt("ledKeyboardThm", 81) == 90) {
                if (key.code == 32){
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.space_cc)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();

                }
                else {
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cc)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();
                }
            }
            if (prefs.getInt("ledKeyboardThm", 81) == 91) {
                if (key.code == 32){
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.space_dd)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();

                }
                else {
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.dd)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();

                }
            }
            if (prefs.getInt("ledKeyboardThm", 81) == 92) {
                if (key.code == 32){
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.space_ee)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();

                }
                else {
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ee)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();

                }
            }
            if (prefs.getInt("ledKeyboardThm", 81) == 93) {
                if (key.code == 32){
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.space_ff)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();

                }
                else {
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ff)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();

                }
            }
            if (prefs.getInt("ledKeyboardThm", 81) == 94) {
                if (key.code == 32){
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.space_gg)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();

                }
                else {
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.gg)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();

                }
            }
            if (prefs.getInt("ledKeyboardThm", 81) == 95) {
                if (key.code == 32){
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.space_hh)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();
                }
                else {
                    Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint1.setShader(sharedShader);
                    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    Bitmap textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hh)).getBitmap();
                    canvas.drawRect(x, y, x + key.getDrawWidth(), y + key.height, paint1);
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(textBitmap, key.getDrawWidth(), key.height, true), x, y, paint1);
                    canvas.restore();

                }
            }
        }

        // Draw key background.
        do {
            // Action keys skip the whole background block, including the state update, but still
            // get their label below.
            if (key instanceof Key.ActionKey) break;
            Drawable background = keyBackground;

            // backgroundType 2 selects the alternate drawable and 6 the special one; any other
            // type keeps keyBackground, and the constructor makes both fall back to it.
            int keyType = key.backgroundType;
            if (keyType == 2)
                background = altKeyBackground;
            else if (keyType == 6)
                background = specialKeyBackground;

            // keyType also indexes KeyState.STATES, so it must be a valid index there even for
            // types that keep the default drawable.
            Key.KeyState keyState = Key.KeyState.STATES[keyType];
            background.setState(key.pressed ? keyState.pressedState : keyState.normalState);
            // LED themes draw no key background
            if (KeyboardThemeState.getInstance(getContext()).themeId == 9 || KeyboardThemeState.getInstance(getContext()).themeId == 99) break;
            // Theme ids 101 and 102 replace the drawable with a pair chosen by
            // gradientKeyboardTheme (201 to 208), one drawable for the space key (code 32) and one
            // for all others.
            if (KeyboardThemeState.getInstance(getContext()).themeId == 101||KeyboardThemeState.getInstance(getContext()).themeId == 102){
                // The default is 201.
                if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201)==201){
                    if (key.code == 32){
                        background = getResources().getDrawable(R.drawable.space_101);}
                    else{
                        background = getResources().getDrawable(R.drawable.key_101);}
                }
                else if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201)==202){
                    if (key.code == 32){
                        background = getResources().getDrawable(R.drawable.space_102);}
                    else{
                        background = getResources().getDrawable(R.drawable.key_102);}
                }
                else if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201)==203){
                    if (key.code == 32){
                        background = getResources().getDrawable(R.drawable.space_103);}
                    else{
                        background = getResources().getDrawable(R.drawable.key_103);}
                }
                else if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201)==204){
                    if (key.code == 32){
                        background = getResources().getDrawable(R.drawable.space_104);}
                    else{
                        background = getResources().getDrawable(R.drawable.key_104);}
                }
                else if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201)==205){
                    if (key.code == 32){
                        background = getResources().getDrawable(R.drawable.space_105);}
                    else{
                        background = getResources().getDrawable(R.drawable.key_105);}
                }
                else if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201)==206){
                    if (key.code == 32){
                        background = getResources().getDrawable(R.drawable.space_106);}
                    else{
                        background = getResources().getDrawable(R.drawable.key_106);}
                }
                else if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201)==207){
                    if (key.code == 32){
                        background = getResources().getDrawable(R.drawable.space_107);}
                    else{
                        background = getResources().getDrawable(R.drawable.key_107);}
                }
                else if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201)==208){
                    if (key.code == 32){
                        background = getResources().getDrawable(R.drawable.space_108);}
                    else{
                        background = getResources().getDrawable(R.drawable.key_108);}
                }
                else {
                    // Unknown gradient theme: no background is drawn
                    break;
                }
            }

            // Only reached when no break above skipped it, so LED themes, action keys and unknown
            // gradient themes draw no background.
            drawKeyBackground(key, canvas, background);
        } while (false);

        // The label is drawn for every key, including those that got no background.
        drawKeyLabel(key, canvas, paint, params);
        // Undoes the translate made at the top under the same condition.
        if (KeyboardThemeState.getInstance(getContext()).themeId != 9 && KeyboardThemeState.getInstance(getContext()).themeId != 99) {
            canvas.translate(-x, -y);
        }

    }

    /**
     * Draws background with its bounds grown by padding and the canvas shifted back by
     * padding.left and padding.top, so the drawable's content area lines up with the key. Example:
     * a 100 x 60 key with padding 4 on every side gets bounds 108 x 68 drawn from (-4, -4).
     */
    public void drawKeyBackground(Key key, Canvas canvas, Drawable background) {
        int bgWidth = key.width + padding.left + padding.right;
        int bgHeight = key.height + padding.top + padding.bottom;
        final int kbv_x = -padding.left;
        final int kbv_y = -padding.top;
        Rect bounds = background.getBounds();
        // Bounds are reset only when the size changed, because keys of one type often share a
        // drawable and size.
        if (bgWidth != bounds.right || bgHeight != bounds.bottom) {
            background.setBounds(0, 0, bgWidth, bgHeight);
        }
        // LED themes move the bounds to the key's draw position in view coordinates; the padding
        // shift below is still applied on top.
        if (KeyboardThemeState.getInstance(getContext()).themeId == 9 || KeyboardThemeState.getInstance(getContext()).themeId == 99) {
            int x = key.getDrawX();
            int y = key.y + getPaddingTop();
            int x1 = key.getDrawX() + key.getDrawWidth();
            int y1 = getPaddingTop() + key.y + key.height;
            background.setBounds(x, y, x1, y1);
        }

        // The shift is undone right after drawing, leaving the canvas as the caller passed it.
        canvas.translate(kbv_x, kbv_y);
        background.draw(canvas);
        canvas.translate(-kbv_x, -kbv_y);
    }

    /**
     * Draws the label, or the icon when there is no label, and in non-LED themes the hint text.
     * Non-LED drawing uses key-local coordinates (centre = width / 2, height / 2); LED drawing
     * uses view coordinates built from getDrawX, getDrawWidth and the view padding.
     */
    public void drawKeyLabel(Key key, Canvas canvas, Paint paint, KeyDrawParams params) {
        final int width = key.width;
        final int height = key.height;
        // Draw key label
        float centerX = width * 0.5f;
        float centerY = height * 0.5f;

        // Without a keyboard there is no icon provider, so only the label can be drawn.
        Keyboard keyboard = getKeyboard();
        Drawable icon;
        if (keyboard == null) {
            icon = null;
        } else {
            KeyIconProvider iconProvider = keyboard.iconProvider;
            icon = iconProvider.getIconDrawable(key.iconId);
            // The icon gets the same alpha as the text, which drawKey has just set to 255.
            if (icon != null) icon.setAlpha(params.alpha);
        }
        final String label = key.label;

        // Both sizes come from the paint as it is before the label's typeface and size are set, so
        // they reflect the previous key's settings.
        float textHeight = TextMeasure.getCharHeight(paint);
        float textSpaceWidth = TextMeasure.getCharWidth(TextMeasure.REFERENCE_CHARS, paint);
        // pl and pt are the key's top-left in view coordinates; LED drawing adds them because
        // drawKey did not translate the canvas.
        final int pl = key.getDrawX()+getPaddingLeft();
        final int pt = key.y+getPaddingTop();
        final int kw = key.getDrawWidth();
        final int kh = key.height;
        final float hw = kw * 0.5f;
        final float hh = kh * 0.5f;
        // Baseline that centres text vertically: with a 100 px key and textHeight 30, baseline =
        // 50 + 15 = 65.
        final float baseline = hh + textHeight / 2.0f;
        float labelCenterY = centerY;
        if (label != null) {
            // The key picks typeface, size and colour from params, so a per-key copy made in
            // drawKey takes effect here.
            paint.setTypeface(key.selectTypeface(params));
            paint.setTextSize(key.selectTextSize(params));
            paint.setColor(key.selectTextColor(params));
            labelCenterY = centerY + textHeight / 2;
            // Set a drawing offset for the label
            Paint.Align align;
            // Label flag 8 left-aligns the text, starting labelOffCenterRatio reference-character
            // widths right of centre.
            if ((key.labelFlags & 8) != 0) {
                centerX += params.labelOffCenterRatio * textSpaceWidth;
                align = Paint.Align.LEFT;
            } else {
                align = Paint.Align.CENTER;
            }
            paint.setTextAlign(align);
            // Determine x scale to fit the whole label letters in the key
            if ((key.labelFlags & 0x4000) != 0) {
                // Label flag 0x4000 fits wide text into the key using the key's layout width.
                float textWidth = TextMeasure.getStringWidth(label, paint);
                // Add a little gap for the text horizontally.
                final float TEXT_PADDING_FACTOR = 0.9f;
                // Example: key width 100 and text width 150 give ratio min(1, 90 / 150) = 0.6;
                // text that already fits keeps ratio 1.
                float ratio = Math.min(1, TEXT_PADDING_FACTOR * width / textWidth);
                // With both 0x4000 and 0x8000 set the font size shrinks; with only 0x4000 the
                // glyphs are squeezed horizontally.
                if ((key.labelFlags & 0xc000) == 0xc000) {
                    // Both x and y auto scale: reduce the text size.
                    paint.setTextSize(paint.getTextSize() * ratio);
                } else {
                    // Only x auto scale: reduce only x scale.
                    paint.setTextScaleX(ratio);
                }
            }
            paint.setColor(key.selectTextColor(params));
            // Shadow settings are reapplied per key because the same paint is shared by all keys.
            if (shadowRadius > 0) {
                // The text has a shadow.  Set up shadow parameters.
                paint.setShadowLayer(shadowRadius, 0, 0, params.textShadowColor);
            } else {
                paint.clearShadowLayer();
            }
            // Scales the paint's current alpha by params.alpha rather than replacing it.
            applyAlpha(paint, params.alpha);
            if (KeyboardThemeState.getInstance(getContext()).themeId == 9 || KeyboardThemeState.getInstance(getContext()).themeId == 99) {
                // For ledKeyboardThm 81, 84, 87, 89 and 95 the label is plain white with no
                // shader. For other values the paint keeps its shader, so on shaderPaint from
                // drawKeys the label is filled with the gradient.
                if (prefs.getInt("ledKeyboardThm", 81)==87 || prefs.getInt("ledKeyboardThm", 81)==84 || prefs.getInt("ledKeyboardThm", 81)==81 || prefs.getInt("ledKeyboardThm", 81)==89 || prefs.getInt("ledKeyboardThm", 81)==95){
                    paint.setShader(null);
                    paint.setColor(Color.WHITE);}
                // Centred on the key in view coordinates: pl + half the draw width, pt + baseline.
                canvas.drawText(label, 0, label.length(), pl+hw, pt+baseline, paint);
            }
            else {
            // Key-local position; centerX already includes the left-align offset.
            canvas.drawText(label, 0, label.length(), centerX, labelCenterY, paint);}
            // Turn off drop shadow
            paint.clearShadowLayer();
            paint.setTextScaleX(1);
        }
        // The hint label and the icon step below run only for non-LED themes; LED themes use the
        // else branch.
        if (KeyboardThemeState.getInstance(getContext()).themeId != 9 && KeyboardThemeState.getInstance(getContext()).themeId != 99) {
            // Draw hint label.
            final String hint = key.hintLabel;
            if (hint != null) {
                float hintX, hintY;
                // Size and colour depend on the hint kind: a hint label, a shifted-letter hint
                // (active or inactive colour) or a plain hint letter.
                paint.setTextSize(key.hasHintLabel() ? params.hintLabelSize : key.hasShiftedLetterHint() ? params.shiftedLetterHintSize : params.hintLetterSize);
                paint.setColor(key.hasHintLabel() ? params.hintLabelColor :
                        key.hasShiftedLetterHint() ? key.isShiftedLetterActivated() ? params.shiftedLetterHintActivatedColor : params.shiftedLetterHintInactivatedColor : params.hintLetterColor);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                applyAlpha(paint, params.alpha);

                // On the view coordinates of Android the Y coordinate is top to bottom.
                if (key.hasHintLabel()) {
                    // Align hint label to the left
                    hintX = centerX + textSpaceWidth * params.hintLabelOffCenterRatio;
                    // Flag 2 on either the key or the view puts the hint on the label's baseline;
                    // otherwise it sits half a text height below centre.
                    hintY = ((key.labelFlags | labelFlags) & 2) != 0
                            ? labelCenterY : centerY + textHeight / 2;
                    paint.setTextAlign(Paint.Align.LEFT);
                } else if (key.hasShiftedLetterHint()) {
                    // Align hint label to top right
                    hintX = width - textOffsetY - textSpaceWidth / 2;
                    // -fontMetrics.top as the baseline puts the tallest glyph's top at the key's
                    // top edge.
                    paint.getFontMetrics(fontMetrics);
                    // Positioned relative to the key's right edge, inset by textOffsetY and half a
                    // reference character width.
                    hintY = -fontMetrics.top;
                    paint.setTextAlign(Paint.Align.CENTER);
                } else {
                    // The wider of a reference character and the actual hint sets the centre, so
                    // short hints line up in one column.
                    float hintCharWidth = TextMeasure.getCharWidth(TextMeasure.HINT_REFERENCE_CHARS, paint);
                    float hintTextWidth = TextMeasure.getStringWidth(hint, paint);
                    float textWidth = Math.max(hintCharWidth, hintTextWidth);
                        hintX = width - textOffsetX - textWidth / 2;
                    hintY = -paint.ascent();
                    paint.setTextAlign(Paint.Align.CENTER);
                }
                // Shifts every hint kind by a fraction of the text height from params.
                hintY += params.hintLabelVerticalAdjustment * textHeight;
                canvas.drawText(hint, 0, hint.length(), hintX, hintY, paint);
            }

        // A label always takes precedence over an icon, so a key never shows both.
        if (label != null) {
            // if there is a text displayed, no icon should drawn
            return;
        }
        if (icon == null) {
            // if there's no icon, we can return now
            return;
        }

        // Draw icon
        int iconWidth = Math.min(icon.getIntrinsicWidth(), width);

        // A nine-patch space icon stretches to a share of the key width instead of its intrinsic
        // width.
        if (key.code == 32 && icon instanceof NinePatchDrawable) {
            iconWidth = (int) (width * ninePatchScale);
        }

        int iconHeight = icon.getIntrinsicHeight();
        // Label flag 4 pins the icon to the key's bottom; otherwise it is centred vertically.
        int iconY = ((key.labelFlags & 4) == 0)
                ? (height - iconHeight) / 2 : height - iconHeight;
        // Centred horizontally: a 100 px key with a 40 px icon gives iconX = 30.
        int iconX = (width - iconWidth) / 2;
        drawKeyIcon(canvas, icon, iconX, iconY, iconWidth, iconHeight);
    }
        else {
            // Puts sharedShader back on the paint, which the white-label case above may have
            // cleared; for shaderPaint from drawKeys, this is what the next key's LED outline
            // copies through shaderPaint.getShader().
            paint.setShader(sharedShader);

            if (label != null) {
                // if there is a text displayed, no icon should drawn
                return;
            }
            if (icon == null) {
                // if there's no icon, we can return now
                return;
            }
            // Keys with code 5 get no icon here
            if (key.code == 5) {
                return;
            }

            // Draw icon
            int iconWidth = Math.min(icon.getIntrinsicWidth(), kw);

            if (key.code == 32 && icon instanceof NinePatchDrawable) {
                iconWidth = (int) (kw * ninePatchScale);
            }

            int iconHeight = icon.getIntrinsicHeight();
            int iconY = ((key.labelFlags & 4) == 0)
                    ? (kh - iconHeight) / 2 : kh - iconHeight;
            int iconX = (kw - iconWidth) / 2;
            // Adds pl and pt because LED drawing happens on an untranslated canvas.
            drawKeyIcon(canvas, icon, iconX + pl, iconY+pt, iconWidth, iconHeight);
        }
    }

    /**
     * Draw all the key of the drawable board
     *
     * @param canvas The canvas where all the key are drawn
     */
    public final void drawKeys(Canvas canvas) {
        // Chooses between a partial and a full repaint. A partial one runs only on a software
        // canvas with dirty keys and no pending fullRedraw. Either path empties dirtyKeys and
        // clears fullRedraw.
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) return;
        // shaderPaint is passed on, so in LED frames every key reads the current sharedShader
        // through it.
        Paint paint = shaderPaint;
        Drawable background = getBackground();

        // The drawable fetched above stays the one used for the rest of this pass.
        if (Color.alpha(backgroundColor) > 0 && keyboard.getKey(32) != null) {
            setBackgroundColor(backgroundColor);
        }

        // An empty dirty set also means a full repaint, which covers plain invalidate calls that
        // did not come from invalidateKey.
        boolean draw = fullRedraw || dirtyKeys.isEmpty();

        // A hardware canvas always takes the full path, since it gives no retained content to
        // patch.
        final boolean hwAccelerated = canvas.isHardwareAccelerated();
        if (!draw && !hwAccelerated) {
            for (Key key : dirtyKeys) {
                // Only keys of this keyboard are drawn; found ones are cached by code
                boolean keyInList = keyboard.keyCache.indexOfValue(key) >= 0;
                if (!keyInList) {
                    for (Key candidate : keyboard.keys) {
                        if (candidate == key) {
                            keyboard.keyCache.put(candidate.code, candidate);
                            keyInList = true;
                            break;
                        }
                    }
                }
                if (!keyInList) continue;
                if (background != null) {
                    int x = key.x + getPaddingLeft();
                    int y = key.y + getPaddingTop();
                    // The key's area is cleared to transparent and the view background redrawn
                    // inside it, so the key is drawn over a clean patch.
                    clipBounds.set(x, y, x + key.width, y + key.height);
                    canvas.save();
                    canvas.clipRect(clipBounds);
                    canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                    background.draw(canvas);
                    canvas.restore();
                }
                drawKey(key, canvas, paint);
            }
        } else {
            // On a hardware canvas the background is left to the framework; the offscreen bitmap
            // has to be cleared and repainted here.
            if (!hwAccelerated && background != null) {
                canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                background.draw(canvas);
            }
            // Keys are drawn in list order, so a later key paints over an earlier one where they
            // overlap.
            for (Key key : keyboard.keys) {
                drawKey(key, canvas, paint);
            }
        }
        // Cleared on both paths, so keys queued while drawing a full pass are not drawn again.
        dirtyKeys.clear();
        fullRedraw = false;
    }


    public Keyboard getKeyboard() {
        return keyboard;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // LED frames rebuild the gradient before any key is drawn, so all keys in a frame share
        // one shader state.
        if (KeyboardThemeState.getInstance(getContext()).themeId == 9 || KeyboardThemeState.getInstance(getContext()).themeId == 99) {
            if (prefs.getInt("gradientColor", 0)==101){
                gradientColors = ledColorSets.get(0);
            }
            else if (prefs.getInt("gradientColor", 0)==102){
                gradientColors = ledColorSets.get(1);
            }
            else if (prefs.getInt("gradientColor", 0)==103){
                gradientColors = ledColorSets.get(2);
            }
            else if (prefs.getInt("gradientColor", 0)==104){
                gradientColors = ledColorSets.get(3);
            }
            else if (prefs.getInt("gradientColor", 0)==105){
                gradientColors = ledColorSets.get(4);
            }

            // animationColor sets the gradient angle: 102 gives 90 degrees, 103 gives 45, and all
            // other values give 0.
            int a = 0;
            if (prefs.getInt("animationColor", 0)==101){
                a = 0;
            }
            else if (prefs.getInt("animationColor", 0)==102){
                a = 90;
            }
            else if (prefs.getInt("animationColor", 0)==103){
                a = 45;
            }
            // The gradient runs from the origin to the view's width rotated by the angle; at 90
            // degrees the end point is about (0, width), a vertical gradient.
            PointF rotatedBottomPoint = rotatePoint(new PointF(getWidth(), 0), new PointF(0, 0), Math.toRadians(a));

            // With null positions the colours are spread evenly, and MIRROR reflects them past the
            // end point, so later translations keep showing colour.
            sharedShader = new LinearGradient(0f, 0f, rotatedBottomPoint.x, rotatedBottomPoint.y, gradientColors, null, Shader.TileMode.MIRROR);
            shaderPaint.setShader(sharedShader);
            sharedShader.setLocalMatrix(gradientMatrix);

            // The matrix is created only when missing, then reused on every later frame.
            if (gradientMatrix == null) {
                gradientMatrix = new Matrix();
            }

            // speedColor defaults to 10, so the phase grows by 5 per frame.
            animationPhase += prefs.getInt("speedColor", 10)/2f;

            gradientAnchor.x = animationPhase;
            gradientAnchor.y = 0;
            // Example: with a phase of 5 the anchor (5, 0) rotated by 50 degrees gives about
            // (3.21, 3.83), moving the gradient diagonally.
            PointF rotatedPoint = rotatePoint(gradientAnchor, gradientOrigin, Math.toRadians(50));

            gradientMatrix.setTranslate(rotatedPoint.x, rotatedPoint.y);
            // setRotate replaces the translation just set, so value 104 spins the gradient by
            // animationPhase degrees about the view centre.
            if (prefs.getInt("animationColor", 0)==104){
                gradientMatrix.setRotate(animationPhase, getWidth() / 2, getHeight() / 2);
            }
            sharedShader.setLocalMatrix(gradientMatrix);
            // Every LED frame repaints all keys; otherwise a software canvas keeps showing the
            // first frame from the offscreen bitmap.
            fullRedraw = true;
        }
        // A hardware canvas is drawn directly every frame, without the offscreen bitmap.
        if (canvas.isHardwareAccelerated()) {
            drawKeys(canvas);
            if (KeyboardThemeState.getInstance(getContext()).themeId == 9 || KeyboardThemeState.getInstance(getContext()).themeId == 99) {
                // postInvalidateDelayed asks for another onDraw about 50 ms later, which keeps the
                // LED animation running.
                postInvalidateDelayed(50);
            }
            return;
        }
        // Software path: the bitmap is repainted only when something changed or no bitmap exists
        // yet; otherwise the cached image is copied as it is.
        boolean drawAll = fullRedraw || !dirtyKeys.isEmpty();
        if (drawAll || offscreenBitmap == null) {
            boolean reuseBuffer = true;
            final int width = getWidth();
            final int height = getHeight();
            // A zero width or height leaves the buffer as it is, since a bitmap of that size
            // cannot be created.
            if (width != 0 && height != 0) {
                if (offscreenBitmap == null ||
                        offscreenBitmap.getWidth() != width ||
                        offscreenBitmap.getHeight() != height) {
                    releaseBuffer();
                    offscreenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    reuseBuffer = false;
                }
            }
            // A new bitmap holds no keys yet, so it forces a full repaint and binds the offscreen
            // canvas to it.
            if (!reuseBuffer) {
                fullRedraw = true;
                offscreenCanvas.setBitmap(offscreenBitmap);
            }
            // This canvas is kept across frames, so each pass ends in the state it started in.
            int saveCount = offscreenCanvas.save();
            drawKeys(offscreenCanvas);
            offscreenCanvas.restoreToCount(saveCount);
        }
        // The cached bitmap is drawn at the view origin.
        canvas.drawBitmap(offscreenBitmap, 0, 0, null);
        if (KeyboardThemeState.getInstance(getContext()).themeId == 9 || KeyboardThemeState.getInstance(getContext()).themeId == 99) {
            // Software frames schedule the next LED frame too; fullRedraw set above makes each one
            // repaint all keys into the bitmap.
            postInvalidateDelayed(50);
        }
    }

    /**
     * keyboard must not be null, since its key height is read right away.
     */
    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        int keyHeight = keyboard.keyHeight;
        // Later updates override earlier ones: style defaults first, then the keyboard's own
        // visual attributes.
        keyDrawParams.updateParams(keyHeight, keyParams);
        keyDrawParams.updateParams(keyHeight, keyboard.visualAttributes);
        // The background colour is taken from the current colour theme each time a keyboard is
        // set.
        backgroundColor = KeyboardRefresher.getBackgroundColor(ColorPrefs.getTheme(getContext()), getContext());
        dirtyKeys.clear();
        fullRedraw = true;
        // requestLayout is needed as well, because onMeasure sizes the view from the keyboard's
        // occupied area.
        invalidate();
        requestLayout();
    }

    /**
     * Multiplies the paint's alpha by alpha / 255 and keeps its RGB. Example: paint alpha 200 and
     * alpha 128 give 200 * 128 / 255 = 100 with integer division.
     */
    public final void applyAlpha(Paint paint, int alpha) {
        int color   = paint.getColor();
        alpha       = paint.getAlpha() * alpha / 255;
        int red     = Color.red(color);
        int green   = Color.green(color);
        int blue    = Color.blue(color);
        paint.setARGB(alpha, red, green, blue);
    }

    public KeyDrawParams getKeyDrawParams() {
        return keyDrawParams;
    }

    /**
     * In LED themes only BitmapDrawable icons are drawn, as a gradient or white rectangle masked
     * by the bitmap; other drawables draw nothing there. Other themes draw the drawable normally
     * at the given bounds.
     */
    public void drawKeyIcon(Canvas canvas, Drawable drawable, int x, int y, int width, int height) {
        if (KeyboardThemeState.getInstance(getContext()).themeId == 9 || KeyboardThemeState.getInstance(getContext()).themeId == 99) {
            if (drawable instanceof BitmapDrawable) {
                Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                paint1.setShader(sharedShader);
                // The same ledKeyboardThm values that give white labels also give white icons.
                if (prefs.getInt("ledKeyboardThm", 81)==87 || prefs.getInt("ledKeyboardThm", 81)==84 || prefs.getInt("ledKeyboardThm", 81)==81 || prefs.getInt("ledKeyboardThm", 81)==89 || prefs.getInt("ledKeyboardThm", 81)==95){
                    paint1.setShader(null);
                    paint1.setColor(Color.WHITE);}
                canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                Bitmap textBitmap = ((BitmapDrawable) drawable).getBitmap();
                canvas.drawRect(x, y,x + width, y + height, paint1);

                paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // The bitmap is drawn at its own pixel size, not scaled to width and height, so
                // only the part of the rectangle it covers stays visible.
                canvas.drawBitmap(textBitmap, x, y, paint1);
                canvas.restore();
            }
        } else {
            // Translating lets the drawable use bounds from (0, 0); the translate is undone
            // afterwards.
            canvas.translate(x, y);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            canvas.translate(-x, -y);
        }
    }

    /**
     * Releases the offscreen buffer if it exists.
     */
    public final void releaseBuffer() {
        // The canvas is unbound and its matrix reset before the bitmap is recycled.
        offscreenCanvas.setBitmap(null);
        offscreenCanvas.setMatrix(null);
        if (null != offscreenBitmap) {
            offscreenBitmap.recycle();
            offscreenBitmap = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the offscreen bitmap when the view leaves the window; onDraw creates a new one if
        // the view is drawn again.
        releaseBuffer();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a keyboard the default View measurement is used.
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The size is the keyboard's occupied area plus view padding, ignoring the measure specs.
        int width = keyboard.occupiedWidth + getPaddingLeft() + getPaddingRight();
        int height = keyboard.occupiedHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }
    public float getVerticalCorrection() {
        return verticalCorrection;
    }
}
