/*
 * Draws a circular progress indicator: a full ring in one colour, an arc from the top covering
 * progress/max of 360 degrees in another, and, in STROKE style, the integer percentage centred
 * inside. Colours, text size, ring width, max, text visibility and style come from XML attributes,
 * with density-scaled defaults. The setters change these values and call invalidate, so onDraw
 * repaints with the shared Paint and RectF.
 */
package com.zalvidex.p2p.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalvidex.p2p.R;

/**
 * 圆形进度条: 灰色圆环上按进度画一段彩色圆弧, 中间可显示百分比
 */
public class RoundProgressBar extends View {

	/**
	 * Values for style: STROKE draws an open arc and allows the centred text, while FILL draws a
	 * filled pie sector and suppresses the text.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	/**
	 * One Paint and one RectF are reused for every draw, so onDraw sets colour, style and stroke
	 * width again before each shape, because earlier steps leave them changed.
	 */
	private Paint paint = new Paint();
	private RectF oval = new RectF();
	/** 圆环颜色 */
	private int roundColor;
	/** 进度圆弧颜色 */
	private int roundProgressColor;
	/** 中间文字颜色 */
	private int textColor;
	private float textSize;
	private float roundWidth;
	/**
	 * Divisor for both the sweep and the percentage; setMax accepts only positive values, and the
	 * XML default is 100.
	 */
	private float max;
	/**
	 * Kept between 0 and max by setProgress.
	 */
	private float progress;
	private boolean textIsDisplayable;
	private int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setAntiAlias(true);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.parseColor("#e5e5e5"));
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.parseColor("#23a7f1"));
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.parseColor("#23a7f1"));
		// Defaults are in dp: 12 and 3 times density, e.g. 36px and 9px at density 3.
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 12 * getResources().getDisplayMetrics().density);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 3 * getResources().getDisplayMetrics().density);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		// The TypedArray must be recycled once read; no attribute is read after this point.
		a.recycle();
	}

	/**
	 * 恢复默认设置: 进度0, 最大100, 显示文字
	 */
	public void setDefaultConfig() {
		// Colours and sizes are left unchanged; only max, progress, text visibility and style are
		// reset.
		max = 100;
		progress = 0;
		textIsDisplayable = true;
		style = STROKE;
		invalidate();
	}

	public float getMax() {
		return max;
	}

	public void setMax(float max) {
		// Zero or negative values are ignored, which keeps max usable as a divisor in onDraw;
		// existing progress is not clamped again here.
		if (max > 0) {
			this.max = max;
			invalidate();
		}
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		// Clamps to the range 0 to max: with max 100, -5 becomes 0 and 150 becomes 100.
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		this.progress = progress;
		invalidate();
	}

	public void setCricleColor(int color) {
		roundColor = color;
		invalidate();
	}

	public void setCricleProgressColor(int color) {
		roundProgressColor = color;
		invalidate();
	}

	public int getCricleProgressColor() {
		return roundProgressColor;
	}

	public void setTextColor(int color) {
		textColor = color;
		invalidate();
	}

	public int getTextColor() {
		return textColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Width sets the centre on both axes. The radius is pulled in by half the stroke so the
		// ring stays inside the bounds: width 100 and roundWidth 10 give centre 50 and radius 45.
		float centre = getWidth() / 2f;
		float radius = centre - roundWidth / 2;

		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centre, centre, radius, paint);

		paint.setColor(roundProgressColor);
		oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
		// Progress 25 of max 100 sweeps 90 degrees; the start angle of -90 puts the start at
		// twelve o'clock, and the arc runs clockwise.
		float sweep = 360 * progress / max;
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// useCenter true closes the arc to the centre, drawing a pie wedge.
			canvas.drawArc(oval, -90, sweep, true, paint);
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		if (textIsDisplayable && style == STROKE) {
			// The stroke width goes back to zero and the style to FILL, so the text draws solid
			// rather than outlined at the ring width.
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			// The int cast truncates, so 33.7 of 100 shows 33%.
			String text = (int) (progress * 100 / max) + "%";
			float textWidth = paint.measureText(text);
			// X centres the measured text width; Y adds half the text size to the baseline to
			// approximate vertical centring.
			canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint);
		}
	}
}
