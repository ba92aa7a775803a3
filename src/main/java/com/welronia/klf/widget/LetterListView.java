/*
 * Draws a vertical index strip of letters on a gray rounded bar and reports which letter the
 * finger is over. The layout assumes room for 27 slots: onMeasure splits the height, less half the
 * width kept for the rounded caps, into 27 equal slots. A shorter letter array is centred by
 * leaving unLetterSize empty slots above it. onDraw and dispatchTouchEvent use the same slot
 * arithmetic, so a touch maps to the letter drawn under it. The listener gets onTouchChanged
 * whenever the touched letter changes, and onTouchUp on release, when the highlight clears.
 */
package com.welronia.klf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welronia.base.utils.DisplayUtils;

/**
 * 字母索引列表
 */

public class LetterListView extends View{

    public LetterListView(Context context) {
        this(context,null);
    }

    public LetterListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The default alphabet plus "#" has 27 entries, which matches the 27 slots hard-coded into the
     * layout arithmetic.
     */
    String[] letter = new String[]{"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};

    /**
     * Index of the highlighted letter, or -1 when no letter is touched.
     */
    int choose = -1;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Half the view width, used both as the radius of the bar's round caps and as the top margin
     * before the first slot.
     */
    int circleSize;

    /**
     * Number of empty slots above the letters, which centres a shorter list; for example, 7
     * letters give (27 - 7) / 2 = 10, and a full 27-letter list gives 0.
     */
    int unLetterSize;

    private Context mContext;

    public LetterListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        unLetterSize = (27 - letter.length) / 2;
    }

    /**
     * Recomputes the centring offset for the new array, and requests a redraw with postInvalidate,
     * which can be called from any thread.
     */
    public void setLetter(String[] letter) {
        this.letter = letter;
        unLetterSize = (27 - letter.length) / 2;
        postInvalidate();
    }

    private int singleHeight;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Each slot gets an equal share of the height left after subtracting half the width; for
        // example, a view 40 px wide and 580 px high gives (580 - 20) / 27 = 20 px per slot.
        singleHeight = (h - width / 2) / 27;
        circleSize = width / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when there are zero letters or one letter.
        if(letter.length > 1){
            int width = getWidth();
            //index = 0 的 y
            int firstY = circleSize + (unLetterSize * singleHeight);
            //最后一个字母之后的 y
            int lastY = circleSize + ((letter.length + unLetterSize) * singleHeight);
            // 字母表完整时背景延伸至底部
            if(unLetterSize == 0){
                lastY = getHeight() - circleSize;
            }
            // The bar is a rectangle from the first slot's top to the end of the last slot, with a
            // circle of radius half the width at each end to round it off.
            paint.setColor(Color.parseColor("#CCCCCC"));
            canvas.drawCircle(width / 2, firstY, width / 2, paint);
            canvas.drawRect(0, firstY, width, lastY, paint);
            canvas.drawCircle(width / 2, lastY, width / 2, paint);

            Rect rect = new Rect();

            paint.getTextBounds(letter[0], 0, 1, rect);
            //根据rect 计算文字垂直居中的偏移  (top + bottom) / 2
            int yOffsets = - (rect.top + rect.bottom)/2;

            // Baseline within a slot: half a slot down plus the centring shift. Each letter's y
            // then adds the cap margin and its slot position.
            int temp = singleHeight / 2 + yOffsets;

            for(int i=0;i<letter.length;i++){
                // The paint is reset on every pass because the highlighted letter changes both the
                // colour and the fake bolding.
                paint.setColor(Color.parseColor("#ffffff"));
                paint.setTextSize(DisplayUtils.dp2px(mContext, 14));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setFakeBoldText(false);
                if(i == choose){
                    paint.setColor(Color.parseColor("#3399ff"));
                    paint.setFakeBoldText(true);
                }
                // Centres the letter horizontally by subtracting half its measured width.
                float x = width / 2 - paint.measureText(letter[i]) / 2;
                float y = temp + circleSize + (singleHeight * (unLetterSize + i));
                canvas.drawText(letter[i], x, y, paint);
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handles every touch itself and always returns true, so the view keeps receiving the
        // whole gesture.
        float y = event.getY();
        int oldChoose = choose;
        int c;
        //触摸点在字母区域上方时不处理
        if(unLetterSize * singleHeight + circleSize > y && event.getAction() != MotionEvent.ACTION_UP){
            return true;
        } else {
            // Slot index from y: for example, circleSize 20, singleHeight 20, unLetterSize 0 and y
            // 75 give (75 - 20) / 20 = 2.75, which truncates to 2, the letter C.
            c = (int) ((y - circleSize)/singleHeight - unLetterSize);
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The listener is notified only when the slot changes and the index is in range,
                // so dragging across one letter reports it once and touches below the list are
                // ignored; without a listener the highlight never changes.
                if(oldChoose != c && listener != null){
                    if(c >= 0 && c < letter.length){
                        listener.onTouchChanged(letter[c]);
                        choose = c;
                        postInvalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(oldChoose != c && listener != null){
                    if(c >= 0 && c < letter.length){
                        listener.onTouchChanged(letter[c]);
                        choose = c;
                        postInvalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release clears the highlight wherever the finger is, then tells the listener
                // that the gesture has ended.
                choose = -1;
                postInvalidate();
                if (listener != null){
                    listener.onTouchUp();
                }
                break;
        }
        return true;
    }

    OnTouchChangeListener listener;

    public void setListener(OnTouchChangeListener listener) {
        this.listener = listener;
    }

    /**
     * onTouchChanged receives the letter string under the finger; onTouchUp fires once when the
     * finger lifts.
     */
    public interface OnTouchChangeListener{
        void onTouchChanged(String letter);

        void onTouchUp();
    }
}
