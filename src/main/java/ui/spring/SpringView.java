/*
 * Draws a spring-like shape: two circles joined by a quadratic curve whose bend follows a control
 * point set from outside. The colour is read from the Flutter shared-preferences file at
 * construction and can be changed later with setSpringColor, while pullControlPoint moves the
 * bend. On every pass, onDraw recomputes the end points from the measured width. It also moves the
 * control point back to the centre when it is unset or too high.
 */
package ui.spring;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

public class SpringView extends View {

    public Paint circlePaint;
    public Paint strokePaint;
    public PointF controlPoint;
    public PointF leftPoint;
    public PointF rightPoint;

    public SpringView(Context context) {
        super(context);
        //读取你选择的弹簧颜色数字，用于最开始的弹簧初始化
        SharedPreferences pref_color = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        //颜色以long保存，取低32位作为int颜色
        long color_int = pref_color.getLong("flutter.spring_color", Long.valueOf("-9320000"));
        int color_int_fix = (int) color_int & 0xffffffff;
        //初始化画笔
        circlePaint = new Paint();
        circlePaint.setColor(color_int_fix);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(20);

        strokePaint = new Paint();
        strokePaint.setColor(color_int_fix);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(20);
        //安卓的弹簧 1.将控制点先放在中间；2.这个控制点的移动是直接修改的x、y坐标，看下面的pullControlPoint。
        controlPoint = new PointF(getMeasuredWidth() * 0.5f, 0f);
        //安卓的弹簧 1.左右的点初始为宽度的0.1和0.9。
        leftPoint = new PointF(getMeasuredWidth() * 0.1f, 0f);
        // getMeasuredWidth() is still 0 in the constructor, so all three points start at x 0;
        // onDraw then replaces the end points, and the zero x triggers recentring of the control
        // point.
        rightPoint = new PointF(getMeasuredWidth() * 0.9f, 0f);
    }
    //安卓的弹簧 3.控制点坐标取传入值的2倍
    public void pullControlPoint(float x, float y) {
        controlPoint.x = x * 2;
        controlPoint.y = y * 2;
        // postInvalidate may be called from any thread and schedules a redraw. Example:
        // pullControlPoint(100, 40) stores (200, 80), which is drawn with the 30-pixel offset at y
        // 110.
        postInvalidate();
    }
    //安卓的弹簧 4.更新弹簧颜色
    public void setSpringColor(int c) {
        circlePaint.setColor(c);
        strokePaint.setColor(c);
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        //安卓的弹簧 1.左右的点为宽度*0.3f、宽度*0.7f
        leftPoint.x = getMeasuredWidth() * 0.3f;
        rightPoint.x = getMeasuredWidth() * 0.7f;
        //安卓的弹簧 2.控制点没有初始值或太靠上时放到中间，y至少为30f
        if (controlPoint.x == 0f || controlPoint.y < 30f) {
            controlPoint.y = 30f;
            controlPoint.x = getMeasuredWidth() * 0.5f;
        }
        canvas.drawCircle(leftPoint.x, leftPoint.y + 30f, 20, circlePaint);
        canvas.drawCircle(rightPoint.x, rightPoint.y + 30f, 20, circlePaint);
        //根据左侧，右侧，中间的点绘制连接的弧线
        Path path = new Path();
        path.moveTo(leftPoint.x, leftPoint.y + 30f);
        path.quadTo(controlPoint.x, controlPoint.y + 30f, rightPoint.x, rightPoint.y + 30f);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

}
