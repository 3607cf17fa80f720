/*
 * Reads colours, sizes, text visibility, max and progress from the styled attributes, falling back
 * to density-scaled defaults. It draws in one pass: the reached bar up to the progress point, the
 * percentage text, then the unreached bar to the right edge. setMax accepts only positive values,
 * so mMaxProgress stays above zero for the divisions in onDraw.
 */
package com.norrenia.axcms.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.norrenia.axcms.R;

/**
 * A flat progress bar with its percentage drawn at the end of the reached part. Modelled on
 * daimajia's NumberProgressBar (MIT); it reports to the app's OnProgressBarListener.
 */
public class NumberProgressBar extends View {

	private int mMaxProgress = 100;
	private int mCurrentProgress = 0;
	private float mTextSize;
	private float mReachedBarHeight;
	private float mUnreachedBarHeight;
	private float mOffset;
	private boolean mIfDrawText = true;
	private Paint mReachedPaint;
	private Paint mUnreachedPaint;
	private Paint mTextPaint;
	private OnProgressBarListener mListener;

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.numberProgressBarStyleEx);
	}

	public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = context.getResources().getDisplayMetrics().density;
		float scaled = context.getResources().getDisplayMetrics().scaledDensity;
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumberProgressBar,
				defStyleAttr, R.style.NumberProgressBar_Default);
		mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mReachedPaint.setColor(a.getColor(R.styleable.NumberProgressBar_progress_reached_color, 0xff3498db));
		mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mUnreachedPaint.setColor(a.getColor(R.styleable.NumberProgressBar_progress_unreached_color, 0xffcccccc));
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(a.getColor(R.styleable.NumberProgressBar_progress_text_color, 0xff3498db));
		mTextSize = a.getDimension(R.styleable.NumberProgressBar_progress_text_size, 10 * scaled);
		mReachedBarHeight = a.getDimension(R.styleable.NumberProgressBar_progress_reached_bar_height, 1.5f * density);
		mUnreachedBarHeight = a.getDimension(R.styleable.NumberProgressBar_progress_unreached_bar_height,
				0.75f * density);
		mOffset = a.getDimension(R.styleable.NumberProgressBar_progress_text_offset, 3 * density);
		// A visibility value of 0 shows the text; any other value hides it.
		mIfDrawText = a.getInt(R.styleable.NumberProgressBar_progress_text_visibility, 0) == 0;
		// Max is set before progress, so the starting progress is checked against the styled max.
		setMax(a.getInt(R.styleable.NumberProgressBar_progress_max, 100));
		setProgress(a.getInt(R.styleable.NumberProgressBar_progress_current, 0));
		a.recycle();
		mTextPaint.setTextSize(mTextSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height fits the tallest of the text size and the two bar heights, plus vertical padding.
		// Width follows the parent's spec.
		int height = (int) Math.max(mTextSize, Math.max(mReachedBarHeight, mUnreachedBarHeight))
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2.0f;
		// Integer percentage, rounded down: progress 37 of max 200 gives 3700 / 200 = 18, drawn as
		// "18%".
		String text = (mCurrentProgress * 100 / mMaxProgress) + "%";
		float textWidth = mIfDrawText ? mTextPaint.measureText(text) : 0;
		float reachedEnd = left + (right - left) * mCurrentProgress / mMaxProgress;
		if (mIfDrawText)
			reachedEnd = Math.min(reachedEnd, right - textWidth);
		// At zero, no reached bar is drawn and the text starts at the left padding.
		if (mCurrentProgress > 0)
			canvas.drawRect(left, centerY - mReachedBarHeight / 2, reachedEnd - (mIfDrawText ? mOffset : 0),
					centerY + mReachedBarHeight / 2, mReachedPaint);
		float textStart = mCurrentProgress > 0 ? reachedEnd : left;
		// Shifting the baseline by half of descent plus ascent centres the text vertically on the
		// bar.
		if (mIfDrawText)
			canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2,
					mTextPaint);
		// The unreached bar begins one offset after the text. It is skipped when the text already
		// reaches the right edge.
		float unreachedStart = textStart + textWidth + (mIfDrawText ? mOffset : 0);
		if (unreachedStart < right)
			canvas.drawRect(unreachedStart, centerY - mUnreachedBarHeight / 2, right,
					centerY + mUnreachedBarHeight / 2, mUnreachedPaint);
	}

	public int getProgress() {
		return mCurrentProgress;
	}

	public int getMax() {
		return mMaxProgress;
	}

	public void setMax(int maxProgress) {
		// Zero or negative values are ignored, which keeps the divisions in onDraw valid. The
		// current progress is not adjusted to the new max.
		if (maxProgress > 0) {
			mMaxProgress = maxProgress;
			invalidate();
		}
	}

	/** Applied only within 0..max; the listener is not told. */
	public void setProgress(int progress) {
		// Values outside the range leave the progress unchanged instead of clamping it.
		if (progress <= mMaxProgress && progress >= 0) {
			mCurrentProgress = progress;
			invalidate();
		}
	}

	/** Grows by a positive amount (not past max), then always tells the listener. */
	public void incrementProgressBy(int by) {
		// A step past max is rejected as a whole: at 95 of 100, a step of 10 gives 105, which
		// setProgress ignores, so the progress stays 95.
		if (by > 0)
			setProgress(getProgress() + by);
		if (mListener != null)
			mListener.onProgressChange(getProgress(), getMax());
	}

	public void setOnProgressBarListener(OnProgressBarListener listener) {
		mListener = listener;
	}
}
