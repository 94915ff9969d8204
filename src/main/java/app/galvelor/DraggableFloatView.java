package app.galvelor;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating view that can be dragged inside its parent and snaps to the left or right edge when
 * released. A touch that moves beyond the touch slop is intercepted so the children do not receive
 * it as a tap.
 */
public class DraggableFloatView extends FrameLayout {
    public float touchOffsetX;
    public float touchOffsetY;
    public int minX; // 最小边距
    public int maxX;
    public int maxY;
    public final int touchSlop;
    public float totalDeltaX;
    public float totalDeltaY;

    public DraggableFloatView(Context context,int padding) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(10); // 设置圆角半径为 10
        setBackgroundDrawable(background);
        setClipToOutline(true);
        // The padding is the margin on all four edges; minX also serves as the minimum Y.
        minX = padding; // 初始化最小边距
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 初始化最大位置
        post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) getParent();
                if (parent == null) return;
                int screenWidth = parent.getWidth();
                int screenHeight = parent.getHeight();
                maxY = screenHeight - getHeight() - minX;
                // Example: a parent 1080 wide, a view 200 wide and padding 20 give maxX = 860.
                maxX = screenWidth - getWidth() - minX;
            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the view position minus the finger position so the grab point stays under
                // the finger.
                touchOffsetX = getX() - event.getRawX();
                touchOffsetY = getY() - event.getRawY();
                totalDeltaX = 0;
                totalDeltaY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float newX = event.getRawX() + touchOffsetX;
                float newY = event.getRawY() + touchOffsetY;
                // Accumulated before clamping, so dragging against an edge still counts as
                // movement.
                totalDeltaX += Math.abs(newX - getX());
                totalDeltaY += Math.abs(newY - getY());
                if (newX < minX) newX = minX;
                else if (newX > maxX) newX = maxX;
                if (newY < minX) newY = minX;
                else if (newY > maxY) newY = maxY;
                animate().x(newX).y(newY).setDuration(0).start();
                break;
            case MotionEvent.ACTION_UP:
                float finalX = event.getRawX() + touchOffsetX;
                // Doubling compares the release point with maxX / 2. Example with maxX 860: x =
                // 431 doubles to 862, which is above 860, so the view goes right.
                finalX *= 2;// 超过一半时贴到右边，否则贴到左边

                finalX = finalX > maxX ? maxX : minX;
                animate().x(finalX).setDuration(0).start();
                if (totalDeltaX > touchSlop || totalDeltaY > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

}
