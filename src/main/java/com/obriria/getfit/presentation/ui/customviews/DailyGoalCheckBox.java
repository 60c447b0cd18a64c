/*
 * A check box for daily goals that draws an extra arrow drawable and restyles its text according
 * to a style read from XML. init reads the arrow flag and the style, lets ButterKnife fill the
 * color and drawable fields through DailyGoalCheckBox_ViewBinding, and installs its own change
 * listener. onSizeChanged stores the size, onLayout places the arrow from it, and onDraw paints
 * the arrow while both arrow flags are true. In VIEW_PAGER style the box can be checked only
 * through setCheck, because the listener undoes any other check. In QUIZ style, checking only
 * changes the text color.
 */
package com.obriria.getfit.presentation.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.obriria.getfit.R;

public class DailyGoalCheckBox extends AppCompatCheckBox {

    @BindColor(R.color.black_40)
    int black40;
    @BindColor(android.R.color.black)
    int black;
    @BindDrawable(R.drawable.checkbox_checked)
    Drawable checkedIcon;
    @BindDrawable(R.drawable.checkbox_unchecked)
    Drawable uncheckedIcon;
    @BindDrawable(R.drawable.checkbox_arrow_right)
    Drawable arrowRight;
    private CheckBoxStyle mCheckBoxStyle;
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener;
    /**
     * Set only in init from XML; isArrowMustBeDraw below is the runtime switch that setCheck
     * flips.
     */
    private boolean isArrowMustBeDrawDefault = true;
    private boolean isArrowMustBeDraw = true;
    private Context mContext;
    private int viewWidth;
    private int viewHeight;

    public DailyGoalCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    public DailyGoalCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DailyGoalCheckBox,
                0, 0);
        try {
            isArrowMustBeDrawDefault = a.getBoolean(0, isArrowMustBeDraw);
            // The integer is used as an ordinal: 0, which is also the default, gives VIEW_PAGER,
            // and 1 gives QUIZ.
            mCheckBoxStyle = CheckBoxStyle.values()[a.getInt(1, 0)];
        } finally {
            a.recycle();
        }
        // Fills arrowRight and the colors, which onLayout, onDraw and the listener read later.
        ButterKnife.bind(this);

        mCheckedChangeListener = new CustomCheckedChangeListener();
        this.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (isArrowMustBeDrawDefault && isArrowMustBeDraw) {
            int position;
            // Wider screens give the arrow a smaller share: over 1300 pixels it takes 1/18 of the
            // width, otherwise 1/9.
            if (mContext.getResources().getDisplayMetrics().widthPixels > 1300) {
                position = 18;
            } else {
                position = 9;
            }
            // Example: width 900, height 120 and divisor 9 give bounds left 800, top 30, right
            // 900, bottom 90, placing the arrow at the right edge, centred over half the height.
            arrowRight.setBounds(viewWidth - viewWidth / position, viewHeight / 4, viewWidth, viewHeight * 3 / 4);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The framework calls this before onLayout when the size changes, so onLayout sees the new
        // size.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isArrowMustBeDrawDefault && isArrowMustBeDraw) {
            arrowRight.draw(canvas);
        }
    }

    public void setCheck(boolean checked) {
        if (mCheckBoxStyle == CheckBoxStyle.VIEW_PAGER || mCheckBoxStyle == null) {
            if (checked) {
                // The listener is removed first because in this style it would uncheck the box
                // again at once; it is restored after the change.
                this.setOnCheckedChangeListener(null);
                this.setChecked(true);
                this.setPaintFlags(this.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                this.setTextColor(black40);
                isArrowMustBeDraw = false;
                invalidate();
                this.setOnCheckedChangeListener(mCheckedChangeListener);
            } else {
                // Unchecking only restores normal text and the arrow; the checked state itself is
                // not changed here.
                this.setPaintFlags(this.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                this.setTextColor(black);
                isArrowMustBeDraw = true;
                invalidate();
            }
        } else {
            // In QUIZ style the call goes straight to setChecked, so the listener then sets the
            // text color.
            super.setChecked(checked);
        }
    }

    public OnCheckedChangeListener getCheckedChangeListener() {
        return mCheckedChangeListener;
    }

    enum CheckBoxStyle {
        VIEW_PAGER,
        QUIZ
    }

    private class CustomCheckedChangeListener implements OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mCheckBoxStyle == CheckBoxStyle.VIEW_PAGER || mCheckBoxStyle == null) {
                if (isChecked) {
                    // Reverts any check that does not come through setCheck, because setCheck
                    // detaches this listener while it checks.
                    buttonView.setChecked(false);
                }
            } else if (mCheckBoxStyle == CheckBoxStyle.QUIZ) {
                if (isChecked) {
                    buttonView.setTextColor(black);
                    invalidate();
                } else {
                    buttonView.setTextColor(black40);
                    invalidate();
                }
            }
        }
    }
}
