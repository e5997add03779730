/*
 * Draws a horizontal or vertical gradient bar with a draggable round indicator, and reports the
 * colour under the indicator by reading a pixel of the bar's own bitmap. onMeasure enforces a
 * minimum size. onLayout then reads the padding, centres an unplaced indicator, sizes the bar and
 * indicator in updateBounds, rebuilds the gradient through setColors and allocates blank bitmaps.
 * onDraw paints each bitmap only when its dirty flag is set. Touches move the indicator along the
 * bar and call the listener, and SavedState carries the position, colours and bitmaps across
 * recreation.
 */
package com.almefen.cgh.doc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.almefen.cgh.AppStyleables;

public class ColorPickerView extends View {

    private final Rect pickerBounds = new Rect();
    private final Rect indicatorBounds = new Rect();
    /**
     * pickerPaint also draws both finished bitmaps onto the view in onDraw.
     */
    private final Paint pickerPaint, indicatorPaint;
    private LinearGradient gradient;
    private Orientation orientation;
    private OnColorPickerChangeListener changeListener;
    /**
     * These four are the content edges inside the padding. onLayout copies them in, and
     * updateBounds and isInsidePicker use them.
     */
    private int paddingLeft;
    private int paddingTop;
    private int contentBottom;
    private int contentRight;
    /**
     * When true, onDraw repaints the bar bitmap from the gradient before drawing it;
     * indicatorDirty does the same for the indicator bitmap.
     */
    private boolean shaderDirty = true;
    /**
     * Set by updateBounds. It also insets both ends of the bar, so an indicator centred at either
     * end stays inside the content area.
     */
    private int indicatorRadius;
    private boolean indicatorDirty = true;
    private int indicatorColor;
    /**
     * The indicator centre in view coordinates, Integer.MAX_VALUE until onLayout or a restore
     * places it.
     */
    private int indicatorX;
    private int indicatorY;
    private int selectedColor;
    /**
     * Null until setColors runs; until then onLayout falls back to getDefaultColors.
     */
    private int[] colors = null;
    private boolean showIndicator;
    /**
     * True from the start of a drag on the bar until the finger lifts, on the bar or past its ends.
     */
    private boolean tracking;
    /**
     * One-pixel placeholders so that onDraw and getColor have a bitmap before the first layout;
     * recreateBitmaps replaces both.
     */
    private Bitmap pickerBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    private Bitmap indicatorBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    public ColorPickerView(Context context) {
        super(context);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        pickerPaint = new Paint();
        pickerPaint.setAntiAlias(true);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);

        // Integer.MAX_VALUE marks an unplaced indicator; onLayout centres it. The other defaults
        // match those the XML constructor reads: a white, shown indicator on a horizontal bar.
        indicatorX = indicatorY = Integer.MAX_VALUE;
        indicatorColor = 0xffffffff;
        showIndicator = true;
        orientation = Orientation.HORIZONTAL;
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        pickerPaint = new Paint();
        pickerPaint.setAntiAlias(true);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);

        indicatorX = indicatorY = Integer.MAX_VALUE;

        // Indices 0, 1 and 2 of AppStyleables.themeAttrs feed the indicator colour, its visibility
        // and the orientation. Any orientation value other than 0 gives a vertical bar.
        TypedArray themeAttrs = context.getTheme().obtainStyledAttributes(attrs, AppStyleables.themeAttrs, defStyleAttr, 0);
        indicatorColor = themeAttrs.getColor(0, 0xffffffff);
        orientation = themeAttrs.getInteger(2, 0) == 0 ? Orientation.HORIZONTAL : Orientation.VERTICAL;
        showIndicator = themeAttrs.getBoolean(1, true);
        themeAttrs.recycle();
    }

    /**
     * Reads the bar bitmap at the middle of its thickness and at the indicator's offset along the
     * bar, and stores the result in selectedColor. An offset before the bar start clamps to pixel
     * 1, and one past its end clamps to the last pixel. Example: a bar from x 24 to 396 with
     * indicatorX 200 reads column 176. Before layout, the 1x1 placeholder is read at 0,0.
     */
    private int pickColorAtIndicator() {
        int x, y;

        if (orientation == Orientation.HORIZONTAL) {
            y = (pickerBounds.bottom - pickerBounds.top) / 2;
            x = indicatorX < pickerBounds.left ? 1 : (indicatorX > pickerBounds.right ? pickerBitmap.getWidth() - 1 : indicatorX - pickerBounds.left);
        } else {
            x = (pickerBounds.right - pickerBounds.left) / 2;
            y = indicatorY < pickerBounds.top ? 1 : (indicatorY > pickerBounds.bottom ? pickerBitmap.getHeight() - 1 : indicatorY - pickerBounds.top);
        }

        selectedColor = normalizeColor(pickerBitmap.getPixel(x, y));

        return selectedColor;
    }

    /**
     * Indicator radius and bar thickness come from the shorter content side, or from a sixth of
     * the length along the bar when the view is no longer along the bar than across it. Example,
     * horizontal 420 by 70 with no padding: baseLength 70, unitLength 7, indicatorRadius 24,
     * half-thickness 10, so the bar is left 24, right 396, top 25, bottom 45.
     */
    private void updateBounds() {
        int height = contentBottom - paddingTop;
        int width = contentRight - paddingLeft;

        // Indicator radius and bar thickness scale with the usable size
        int baseLength = Math.min(width, height);

        if (orientation == Orientation.HORIZONTAL) {
            if (width <= height) baseLength = width / 6;
        } else if (width >= height) {
            baseLength = height / 6;
        }

        int unitLength = baseLength / 9;

        indicatorRadius = unitLength * 7 / 2;

        int unitThickness = unitLength * 3 / 2;

        int left, top, right, bottom;

        if (orientation == Orientation.HORIZONTAL) {
            left = paddingLeft + indicatorRadius;
            right = contentRight - indicatorRadius;
            // Across its thickness the bar is centred on the whole view, padding included, while
            // its ends follow the padding.
            top = (getHeight() / 2) - unitThickness;
            bottom = (getHeight() / 2) + unitThickness;
        } else {
            left = (getWidth() / 2) - unitThickness;
            right = (getWidth() / 2) + unitThickness;
            top = paddingTop + indicatorRadius;
            bottom = contentBottom - indicatorRadius;
        }

        pickerBounds.set(left, top, right, bottom);
    }

    /**
     * Must run after updateBounds, because it sizes the bar bitmap to pickerBounds and the
     * indicator bitmap to a square of twice indicatorRadius. The new bitmaps are blank, so the
     * dirty flags must be left set for onDraw to paint them.
     */
    private void recreateBitmaps() {
        int newPickerBitmapHeight = pickerBounds.height();
        int newPickerBitmapWidth = pickerBounds.width();
        int newIndicatorBitmapLength = indicatorRadius * 2;

        if (pickerBitmap != null && !pickerBitmap.isRecycled()) {
            pickerBitmap.recycle();
            pickerBitmap = null;
        }
        if (indicatorBitmap != null && !indicatorBitmap.isRecycled()) {
            indicatorBitmap.recycle();
            indicatorBitmap = null;
        }

        pickerBitmap = Bitmap.createBitmap(newPickerBitmapWidth, newPickerBitmapHeight, Bitmap.Config.ARGB_8888);
        indicatorBitmap = Bitmap.createBitmap(newIndicatorBitmapLength, newIndicatorBitmapLength, Bitmap.Config.ARGB_8888);
    }

    /**
     * Paints into the bar bitmap, not the view, so the pixels that pickColorAtIndicator reads are
     * the ones onDraw shows.
     */
    private void drawPicker() {
        Canvas canvas = new Canvas(pickerBitmap);

        RectF boundsRectF = new RectF(0f, 0f, pickerBitmap.getWidth(), pickerBitmap.getHeight());
        // A corner radius of half the thickness rounds both ends fully; a bar 20 pixels thick gets
        // radius 10.
        int cornerRadius = (orientation == Orientation.HORIZONTAL ? pickerBitmap.getHeight() : pickerBitmap.getWidth()) / 2;

        // An opaque black layer goes down first, so any translucent gradient colour is shown and
        // sampled over black rather than over whatever is behind the view.
        pickerPaint.setColor(0xff000000);
        canvas.drawRoundRect(boundsRectF, cornerRadius, cornerRadius, pickerPaint);

        pickerPaint.setShader(gradient);
        canvas.drawRoundRect(boundsRectF, cornerRadius, cornerRadius, pickerPaint);
        // Cleared so that pickerPaint draws the bitmaps in onDraw without the gradient.
        pickerPaint.setShader(null);

        shaderDirty = false;
    }

    /**
     * The circle's radius is 3 less than half the bitmap, so the 3-pixel gray shadow fits inside
     * it.
     */
    private void drawIndicator() {
        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setShadowLayer(3, 0, 0, Color.GRAY);
        Canvas canvas = new Canvas(indicatorBitmap);
        canvas.drawCircle(indicatorRadius, indicatorRadius, indicatorRadius - 3, indicatorPaint);

        indicatorDirty = false;
    }

    /**
     * Tests only the coordinate along the bar, strictly between its end points, so a touch
     * anywhere across the bar's thickness still counts. Example: with ends at 24 and 396, x 24 is
     * outside and x 25 is inside.
     */
    private boolean isInsidePicker(int x, int y) {
        if (orientation == Orientation.HORIZONTAL)
            return !(x <= (paddingLeft + indicatorRadius) || x >= (contentRight - indicatorRadius));

        return !(y <= (paddingTop + indicatorRadius) || y >= (contentBottom - indicatorRadius));
    }

    private int normalizeColor(int color) {
        return Color.argb(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Builds a new array of eight stops on each call: black, red, yellow, green, cyan, blue,
     * magenta and back to red.
     */
    public int[] getDefaultColors() {
        int[] rainbow = new int[8];

        rainbow[0] = Color.rgb(0, 0, 0);
        rainbow[1] = Color.rgb(255, 0, 0);
        rainbow[2] = Color.rgb(255, 255, 0);
        rainbow[3] = Color.rgb(0, 255, 0);
        rainbow[4] = Color.rgb(0, 255, 255);
        rainbow[5] = Color.rgb(0, 0, 255);
        rainbow[6] = Color.rgb(255, 0, 255);
        rainbow[7] = Color.rgb(255, 0, 0);

        return rainbow;
    }

    /**
     * Samples the bar at the indicator's current position on every call, which also updates
     * selectedColor.
     */
    public int getColor() {
        return pickColorAtIndicator();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shaderDirty) drawPicker();
        canvas.drawBitmap(pickerBitmap, null, pickerBounds, pickerPaint);
        if (showIndicator) {
            if (indicatorDirty) drawIndicator();
            // A square of twice indicatorRadius around the centre, the same size as the indicator
            // bitmap.
            indicatorBounds.set(indicatorX - indicatorRadius, indicatorY - indicatorRadius, indicatorX + indicatorRadius, indicatorY + indicatorRadius);
            canvas.drawBitmap(indicatorBitmap, null, indicatorBounds, pickerPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        paddingTop = getPaddingTop();
        paddingLeft = getPaddingLeft();
        contentBottom = getMeasuredHeight() - getPaddingBottom();
        contentRight = getMeasuredWidth() - getPaddingRight();

        // Centres an indicator that is unplaced, whether on the first layout or after
        // setOrientation. A position set by touch or by a restore is kept.
        if (indicatorX == Integer.MAX_VALUE || indicatorY == Integer.MAX_VALUE) {
            indicatorX = getWidth() / 2;
            indicatorY = getHeight() / 2;
        }

        // Order matters here. Bounds come first so the gradient spans the new bar. recreateBitmaps
        // comes after setColors, and the shaderDirty that setColors leaves set makes onDraw paint
        // the blank bar bitmap.
        updateBounds();

        if (colors == null) setColors(getDefaultColors());
        else setColors(colors);

        recreateBitmaps();

        // The new indicator bitmap is blank, so it is marked for redrawing whenever it is shown.
        if (showIndicator) indicatorDirty = true;
    }

    /**
     * Modes other than EXACTLY ignore the offered size and use the suggested minimum plus padding.
     * In every mode the result is at least 420 along the bar and 70 across. Example: a horizontal
     * wrap_content view with no minimum and no padding measures 420 by 70.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        if (widthMode == MeasureSpec.EXACTLY) width = widthSize;
        else width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();

        if (heightMode == MeasureSpec.EXACTLY) height = heightSize;
        else
            height = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(Math.max(width, (orientation == Orientation.HORIZONTAL ? 420 : 70)), Math.max(height, (orientation == Orientation.HORIZONTAL ? 70 : 420)));
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        indicatorX = savedState.indicatorX;
        indicatorY = savedState.indicatorY;
        // The colours are only stored here; the gradient is rebuilt from them when onLayout calls
        // setColors.
        colors = savedState.colors;

        pickerBitmap = savedState.pickerBitmap;
        if (showIndicator) {
            indicatorBitmap = savedState.indicatorBitmap;
            indicatorDirty = true;
        }

        shaderDirty = true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);

        state.indicatorX = indicatorX;
        state.indicatorY = indicatorY;
        state.colors = colors;
        state.pickerBitmap = pickerBitmap;

        // The indicator bitmap is saved only when the indicator is shown; otherwise the field
        // stays null.
        if (showIndicator) state.indicatorBitmap = indicatorBitmap;

        return state;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX(), y = (int) event.getY();

        // Returning true even outside the bar keeps the rest of the gesture coming to this view.
        // A finger lifted past either end still ends the tracking that began on the bar.
        if (!isInsidePicker(x, y)) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && tracking) {
                tracking = false;
                if (changeListener != null) changeListener.onStopTracking(this);
            }
            return true;
        }

        // The indicator snaps to the centre line across the bar and follows the finger along it.
        if (orientation == Orientation.HORIZONTAL) {
            indicatorX = x;
            indicatorY = getHeight() / 2;
        } else {
            indicatorX = getWidth() / 2;
            indicatorY = y;
        }

        // Each listener callback is followed by a fresh colour sample, with start or stop reported
        // first on down and up. A drag that comes onto the bar from past either end starts there.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || (event.getActionMasked() == MotionEvent.ACTION_MOVE && !tracking)) {
            tracking = true;
            // Without a listener, tracking still changes and the indicator still moves, but no
            // colour is sampled.
            if (changeListener != null) {
                changeListener.onStartTracking(this);
                pickColorAtIndicator();
                changeListener.onColorChanged(this, selectedColor);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            tracking = false;
            if (changeListener != null) {
                changeListener.onStopTracking(this);
                pickColorAtIndicator();
                changeListener.onColorChanged(this, selectedColor);
            }
        } else {
            if (changeListener != null) {
                pickColorAtIndicator();
                changeListener.onColorChanged(this, selectedColor);
            }
        }

        invalidate();
        return true;
    }

    /**
     * LinearGradient needs at least two colours, which are spread evenly because positions are
     * null. The gradient spans the bar's bitmap, which starts at 0. Before layout pickerBounds is
     * empty, and onLayout rebuilds the gradient.
     */
    public void setColors(int... colors) {
        gradient = null;

        // The array is kept without copying, and it is the array that onSaveInstanceState saves.
        this.colors = colors;

        // The gradient runs along x for a horizontal bar and along y for a vertical one.
        gradient = orientation == Orientation.HORIZONTAL ? new LinearGradient(0, 0, pickerBounds.width(), 0, colors, null, Shader.TileMode.CLAMP) : new LinearGradient(0, 0, 0, pickerBounds.height(), colors, null, Shader.TileMode.CLAMP);

        shaderDirty = true;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        indicatorDirty = true;
        invalidate();
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * requestLayout reruns onLayout, which recomputes bounds, the gradient and the bitmaps for the
     * new axis, and centres the indicator on the new bar.
     */
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        indicatorX = indicatorY = Integer.MAX_VALUE;
        indicatorDirty = true;
        shaderDirty = true;
        requestLayout();
    }

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Both onStartTracking and onStopTracking are followed by onColorChanged when they happen on
     * the bar. A lift past either end of the bar sends onStopTracking alone, and only if tracking
     * had started.
     */
    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTracking(ColorPickerView picker);

        void onStopTracking(ColorPickerView picker);
    }

    /**
     * Parcelable holder for the indicator position, the colours and both bitmaps; CREATOR lets the
     * platform rebuild it from a Parcel.
     */
    private static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        Bitmap indicatorBitmap = null;
        Bitmap pickerBitmap;
        int indicatorX;
        int indicatorY;
        int[] colors;

        SavedState(Parcelable superState) {
            super(superState);
        }

        // Reads the fields in the order writeToParcel writes them.
        SavedState(Parcel source) {
            super(source);
            indicatorX = source.readInt();
            indicatorY = source.readInt();
            pickerBitmap = source.readParcelable(Bitmap.class.getClassLoader());
            // createIntArray returns null for an array that was written as null, so an unset
            // colours array restores as null.
            colors = source.createIntArray();
            indicatorBitmap = source.readParcelable(Bitmap.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel destination, int flags) {
            super.writeToParcel(destination, flags);
            destination.writeInt(indicatorX);
            destination.writeInt(indicatorY);
            destination.writeParcelable(pickerBitmap, flags);
            destination.writeIntArray(colors);
            // Written even when null, so the reading constructor knows whether one follows.
            destination.writeParcelable(indicatorBitmap, flags);
        }
    }
}
