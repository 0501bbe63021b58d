// Stand-in for the ComboSeekBar widget (com.elvoro.comboseekbar), whose library no registry
// serves; its resource ids are the ones in com/elvoro/comboseekbar/R.java.
// A seek bar over a list of labelled steps spread evenly along it, the labels drawn under the
// track (on two alternating rows with multiline). When the user lets go of the thumb it snaps to
// the nearest step and the item click listener is told that step's position; setSelection moves
// the thumb without telling it.
package com.elvoro.comboseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AdapterView;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

public class ComboSeekBar extends SeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean multiline;
    private final int labelRowHeight;
    private List<String> steps = new ArrayList<>();
    private int selection;
    private AdapterView.OnItemClickListener onItemClickListener;

    public ComboSeekBar(Context context) {
        this(context, null);
    }

    public ComboSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public ComboSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ComboSeekBar);
        int color = a.getColor(R.styleable.ComboSeekBar_colorCB, Color.WHITE);
        float textSize = a.getDimension(R.styleable.ComboSeekBar_textSizeCB,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        multiline = a.getBoolean(R.styleable.ComboSeekBar_multiline, false);
        a.recycle();

        textPaint.setColor(color);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        labelRowHeight = (int) Math.ceil(textSize * 1.25f);
        // The labels are drawn in the room added under the track.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom() + labelRowHeight * (multiline ? 2 : 1));

        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (steps.isEmpty()) {
                    return;
                }
                int position = nearestStep(getProgress());
                setSelection(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, ComboSeekBar.this, position, position);
                }
            }
        });
    }

    public void setAdapter(List<String> steps) {
        this.steps = steps == null ? new ArrayList<String>() : steps;
        setSelection(Math.min(selection, Math.max(0, this.steps.size() - 1)));
        invalidate();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelection(int position) {
        selection = position;
        setProgress(progressOf(position));
        invalidate();
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        // Called by SeekBar's own constructor too, before the steps are there.
        if (steps != null) {
            setProgress(progressOf(selection));
        }
    }

    private int progressOf(int position) {
        if (steps.size() < 2) {
            return 0;
        }
        return Math.round(position * (float) getMax() / (steps.size() - 1));
    }

    private int nearestStep(int progress) {
        if (steps.size() < 2 || getMax() == 0) {
            return 0;
        }
        return Math.round(progress * (float) (steps.size() - 1) / getMax());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = steps.size();
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float firstBaseline = getHeight() - labelRowHeight * (multiline ? 2 : 1) + textPaint.getTextSize();
        for (int i = 0; i < count; i++) {
            float x = count == 1 ? left + width / 2 : left + width * i / (count - 1);
            float y = multiline && i % 2 == 1 ? firstBaseline + labelRowHeight : firstBaseline;
            textPaint.setFakeBoldText(i == selection);
            canvas.drawText(steps.get(i), x, y, textPaint);
        }
    }
}
