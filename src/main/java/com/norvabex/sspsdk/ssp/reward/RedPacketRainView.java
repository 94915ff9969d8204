/*
 * Runs a red packet rain by adding ImageViews to this FrameLayout and animating them downward,
 * with every callback on a main-looper Handler. start(long) checks its inputs, derives the
 * fall-time range, drop interval and packet count from the total length, then defers the private
 * start() until the view has a size. The private start() posts two runnables. A RedPacketRainTask
 * ends the rain when time runs out, and a rain runnable calls dropPacket every interval until the
 * same length has elapsed. The running flag is shared by both runnables. stop(), also called on
 * detach, cancels them and removes every packet.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.content.Context;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvabex.sspsdk.view.Logger;
import com.norvabex.sspsdk.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 红包雨：红包 Alpha 动画 + 掉落动画
 *
 * <h3>技术实现</h3>
 * <ul>
 *   <li>使用 {@link FrameLayout} 作为容器，{@link ImageView} 作为红包元素</li>
 *   <li>使用 {@link ObjectAnimator} 实现平滑的掉落动画（translationY）</li>
 *   <li>使用 {@link Random} 生成随机位置、速度、旋转角度、红包大小</li>
 *   <li>使用 {@link Handler} 管理掉落时间控制</li>
 * </ul>
 *
 */
public class RedPacketRainView extends FrameLayout {

    /**
     * Zero means unset, and start(long) refuses to run until setRedPacketResId2 stores a non-zero
     * id.
     */
    private int redPacketResId = 0;

    /**
     * Read only by the fallback length formula in the private start(). start(long) recomputes it
     * into the 10 to 200 range.
     */
    private int packetCount = 20;
    /**
     * Milliseconds between drop attempts. start(long) recalculates it and clamps it to 100 to 500
     * ms.
     */
    private long dropInterval = 200;
    private long minFallDuration = 2000; // 最短掉落时间 2秒
    private long maxFallDuration = 4000; // 最长掉落时间 4秒
    /**
     * These bounds are in dp: dropPacket picks a value between them inclusive and converts it to
     * pixels.
     */
    private int minPacketSize = 40; // 最小红包
    private int maxPacketSize = 60; // 最大红包
    private float minRotation = -30f; // 最小旋转角度
    private float maxRotation = 30f; // 最大旋转角度
    /**
     * Shared with RedPacketRainTask, which stops rescheduling itself once this is false.
     */
    private boolean running = false;
    /**
     * Packets added by dropPacket. The rain runnable caps new drops on its size, and stop()
     * empties it.
     */
    private final List<ImageView> packetViews = new ArrayList<>();
    private Runnable rainRunnable;
    private final Random random = new Random();
    /**
     * Bound to the main looper, so both runnables and the view changes they make run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable updateRunnable;
    /**
     * Set by start(long) and reset to zero by stop(). When positive, it replaces the computed rain
     * length.
     */
    private long totalDuration = 0;
    /**
     * Start of the drop phase, compared by the rain runnable. RedPacketRainTask keeps its own
     * start time in a one-element array.
     */
    private long startTime = 0;
    private RedPacketRainListener listener;

    public RedPacketRainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketRainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 设置红包资源 ID
     *
     * @param resId 红包图片资源 ID
     */
    public void setRedPacketResId2(int resId) {
        if (resId != 0) {
            this.redPacketResId = resId;
        }
    }

    /**
     * 设置红包尺寸范围（随机大小）
     *
     * @param minPx 最小尺寸（dp）
     * @param maxPx 最大尺寸（dp）
     */
    public void setSizeRange(int minPx, int maxPx) {
        // Both bounds must be positive and max must be strictly greater than min. Otherwise the
        // call is ignored and the previous range stays. dropPacket treats the values as dp.
        if (minPx > 0 && maxPx > minPx) {
            this.minPacketSize = minPx;
            this.maxPacketSize = maxPx;
        }
    }

    /**
     * 设置监听器
     */
    public void setListener(RedPacketRainListener listener) {
        this.listener = listener;
    }

    boolean isRunning() {
        return running;
    }

    Handler getRainHandler() {
        return handler;
    }

    RedPacketRainListener getListener() {
        return listener;
    }

    /**
     * Returns the list the view itself holds, so callers see and change the same entries that
     * stop() clears.
     */
    public static List<ImageView> getPacketViews(RedPacketRainView rainView) {
        return rainView.packetViews;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach removes pending callbacks from the handler and takes every tracked
        // packet out of its parent.
        stop();
    }

    private void init() {
        setBackground(null);
    }

    /**
     * Runs once the view has a size. It sets running first because both runnables it posts check
     * that flag on every pass.
     */
    private void start() {
        running = true;
        // 如果已设置总时长，使用总时长；否则使用默认计算方式
        final long duration;
        // Any positive totalDuration wins. Otherwise, with the field defaults of 20 packets, 200
        // ms and 4000 ms, the fallback gives 19 * 200 + 4000 = 7800 ms.
        if (totalDuration > 0) {
            duration = totalDuration;
        } else {
            // 总时长 = (红包数量 - 1) * 间隔 + 最长掉落时间
            // 这样确保最后一个红包也能完成动画
            duration = (long) (packetCount - 1) * dropInterval + maxFallDuration;
        }

        // The ending timer gets its own start time. Element 0 is read on every tick of that task.
        final long[] startTimeHolder = {System.currentTimeMillis()};
        updateRunnable = new RedPacketRainTask(this, startTimeHolder, duration);
        handler.post(updateRunnable);
        startTime = System.currentTimeMillis();
        // 开始掉落红包
        rainRunnable =
            new Runnable() {
                @Override
                public void run() {
                    if (!running) {
                        clearRainRunnable();
                        return;
                    }
                    final long currentTime = System.currentTimeMillis();
                    // Drops continue only while elapsed time is below duration. The first pass
                    // runs right after posting, so one packet drops almost at once.
                    if ((currentTime - startTime) < duration) {
                        // 同时存在的红包数量上限
                        int maxPackets = 20;
                        // Counts list entries, not visible packets. While 20 or more are held, the
                        // drop is skipped, but the runnable still reschedules itself.
                        if (packetViews.size() < maxPackets) {
                            dropPacket();
                        }
                        handler.postDelayed(this, dropInterval);
                    } else {
                        // 时间到，停止生成新红包
                        clearRainRunnable();
                    }
                }
            };
        handler.post(rainRunnable);
    }

    /**
     * Only forgets the reference; this does not remove a callback from the handler.
     */
    private Runnable clearRainRunnable() {
        return rainRunnable = null;
    }

    Runnable clearUpdateRunnable() {
        return updateRunnable = null;
    }

    /** 停止红包雨 */
    public void stop() {
        // Clearing running first makes any runnable that fires later exit on its own check.
        running = false;

        if (rainRunnable != null) {
            handler.removeCallbacks(rainRunnable);
            rainRunnable = null;
        }

        if (updateRunnable != null) {
            handler.removeCallbacks(updateRunnable);
            updateRunnable = null;
        }

        // 清除并移除所有红包视图
        for (ImageView packetView : packetViews) {
            if (packetView != null) {
                packetView.clearAnimation();
                if (packetView.getParent() != null) {
                    ViewParent parent = packetView.getParent();
                    ((ViewGroup) parent).removeView(packetView);
                }
            }
        }
        packetViews.clear();
        // With totalDuration back at zero, a later private start() uses the fallback formula
        // unless start(long) sets a length again.
        totalDuration = 0;
        startTime = 0;
    }

    /**
     * 设置总时长并开始红包雨
     *
     * @param durationMs 总时长（毫秒）
     */
    public void start(long durationMs) {
        // A call while already running is ignored silently. A call without a resource id or with a
        // non-positive length is logged and rejected.
        if (running) {
            return;
        }

        if (redPacketResId == 0) {
            Logger.error("RedPacketRainView", "start: 红包资源 ID 未设置，请先调用 setRedPacketResId()", null);
            return;
        }

        if (durationMs <= 0) {
            Logger.error("RedPacketRainView", "start: 总时长必须大于0", null);
            return;
        }

        // 设置总时长
        totalDuration = durationMs;

        // 根据总时长自动调整掉落参数（适应快速展示）
        // 根据总时长调整下落时间：下落时间约占总时长的50%-70%
        // 例如：6秒总时长 -> 下落时间 3-4.2秒
        maxFallDuration = (long) (durationMs * 0.7); // 最长下落时间
        // Example for 6000 ms: max is 4200 and min = min(max(2000, 3000), 3700) = 3000, which
        // keeps a 1200 ms spread.
        minFallDuration =
            Math.min(
                Math.max(2000, (long) (durationMs * 0.5)), // 最短下落时间
                maxFallDuration - 500); // 确保最短时间不超过最长时间

        // 如果总时长很短（小于4秒），进一步缩短下落时间
        if (durationMs < 4000) {
            // Below 4 s the short end is lowered. For 3000 ms, max is 2100 and min becomes
            // max(1500, 1200) = 1500. For 2000 ms, max is 1400 and this gives 1500, so the next
            // check caps min at 1400 and the fall time becomes fixed.
            minFallDuration = Math.max(1500, (long) (durationMs * 0.4));
        }

        // 确保调整后的时长合理
        if (maxFallDuration - minFallDuration < 500) {
            // 如果时间差太小，重新分配
            minFallDuration = Math.min(maxFallDuration, Math.max(1500, maxFallDuration - 1000));
        }

        // 掉落间隔 = 平均下落时间 / 20
        long avgFallDuration = (minFallDuration + maxFallDuration) / 2;
        // For 6000 ms the average fall is 3600, so the interval is 3600 / 20 = 180 ms, already
        // inside the clamp.
        dropInterval = Math.max(100, avgFallDuration / 20); // 最小100ms，确保快速连续
        dropInterval = Math.min(500, dropInterval); // 最大500ms，避免太慢

        // 红包数量 = 总时长 * 0.4 / 掉落间隔
        int estimatedPackets = (int) ((long) (durationMs * 0.4) / dropInterval);
        // Continuing that example, 2400 / 180 gives 13 packets. The count only feeds the fallback
        // formula in the private start().
        packetCount = Math.max(10, Math.min(200, estimatedPackets)); // 限制在10-200之间

        // 等待视图测量完成后再开始动画
        if (getWidth() == 0 || getHeight() == 0) {
            // 容器尺寸未确定，延迟启动
            post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Posting lets the layout pass assign a size first. The size is not
                        // checked again, and dropPacket skips each drop while it is still zero.
                        RedPacketRainView.this.start();
                    }
                });
        } else {
            // 容器尺寸已确定，立即启动
            start();
        }
    }

    /**
     * Creates one packet and starts its four animators. It returns without adding anything when
     * the view has no size or the packet does not fit within the content width.
     */
    private void dropPacket() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // 创建红包视图
        final ImageView packetView = new ImageView(getContext());
        packetView.setImageResource(redPacketResId);
        packetView.setScaleType(ImageView.ScaleType.FIT_XY);

        // 设置随机大小
        int sizeDp = minPacketSize + random.nextInt(maxPacketSize - minPacketSize + 1);
        int packetSize = ViewUtils.dpToPx(getContext(), sizeDp);
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        // A packet as wide as the content area or wider is skipped, because the random x range
        // below would be empty.
        if (viewWidth <= packetSize || viewWidth - packetSize <= 0) {
            return;
        }

        // 始终从容器上方（屏幕上方）开始掉落
        int startY = -packetSize; // 从容器上方开始（负值表示在容器上方）
        // 终点Y应该是容器底部
        int endY = getHeight(); // 掉落到容器底部

        // 随机横向位置
        int randomX = getPaddingLeft() + random.nextInt(viewWidth - packetSize + 1);

        // 横向移动范围（左右漂移的范围，在容器内随机）
        int maxHorizontalDrift = Math.max(packetSize * 2, viewWidth / 5);
        // 横向偏移量在 -maxHorizontalDrift 到 +maxHorizontalDrift 之间，随机向左或向右
        boolean driftRight = random.nextBoolean();
        // The magnitude runs from 0 to maxHorizontalDrift, which is the larger of twice the packet
        // size and a fifth of the content width.
        int horizontalDrift = (driftRight ? 1 : -1) * random.nextInt(maxHorizontalDrift + 1);
        // 计算目标横向位置（在容器内）
        int targetX = randomX + horizontalDrift;
        // 确保目标位置在容器的padding范围内
        int leftPadding = getPaddingLeft();
        int rightPadding = getWidth() - getPaddingRight();
        // Clamps the end x so the packet stays inside the padded area. With width 1000, no padding
        // and size 150, a randomX of 800 plus a drift of +300 gives 1100, which is clamped to 850.
        targetX = Math.max(leftPadding, Math.min(targetX, rightPadding - packetSize));

        // 设置红包位置和大小
        // 红包应该在容器内随机横向位置生成

        // 确保横向位置在容器内（考虑padding和包大小）
        // 横向位置从 paddingLeft 到 (width - paddingRight - packetSize)
        // 使用 randomX 确保在容器可见范围内随机

        // 红包从容器上方开始掉落
        // startY 已经是负值（在容器上方），初始位置在容器上方
        // layoutParams.topMargin = startY 表示红包顶部在容器顶部上方
        FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(packetSize, packetSize);
        // 设置红包的初始位置（X和Y坐标系都基于容器）
        // leftMargin: 横向位置，topMargin: 纵向位置
        layoutParams.leftMargin = randomX; // 横向：随机位置，确保在容器可见范围内
        // The negative top margin places the packet fully above the container before it moves.
        layoutParams.topMargin = startY; // 纵向：在容器上方（负值表示从顶部上方开始）
        packetView.setLayoutParams(layoutParams);

        // 设置随机初始旋转角度（红包初始就有旋转）
        float randomRotation = minRotation + random.nextFloat() * (maxRotation - minRotation);
        packetView.setRotation(randomRotation);

        // 添加到容器（确保在容器视图内）
        addView(packetView);
        // Tracked so that stop() can remove it and the rain runnable can count it toward the cap
        // of 20.
        packetViews.add(packetView);

        // 随机下落时长（在最短和最长之间）
        long fallDuration =
            minFallDuration + random.nextInt((int) (maxFallDuration - minFallDuration + 1));

        // 上下掉落动画（从容器上方到容器底部）
        // translationY: 相对于初始位置（layoutParams.topMargin）的移动距离
        // startY 是负值（在容器上方），endY 是容器高度（容器底部）
        // 所以 translationY 从 0 到 (endY - startY)，这样红包从 startY 移动到 endY
        ObjectAnimator translationY =
            ObjectAnimator.ofFloat(
                packetView, "translationY", 0f, (float) (endY - startY) // 从0移动到 (endY - startY) 的距离
            );
        // The fall covers the height plus the packet size, so the packet ends with its top at the
        // container bottom, fully out of view. fallDuration comes from nextInt over the inclusive
        // range, which needs min no greater than max, as start(long) guarantees.
        translationY.setDuration(fallDuration);

        // 横向移动动画（左右飘动，移动到随机目标位置）
        // 从随机位置X移动到目标位置targetX（都在容器内）
        // translationX 是相对于初始位置 layoutParams.leftMargin 的偏移
        // startX_offset = 0 表示在初始位置，endX_offset 表示移动到目标位置
        // 红包从 randomX 移动到 targetX，都在容器内
        int startX_offset = 0; // 起始偏移
        // Horizontal movement is measured from the left margin. In the clamping example, 850 - 800
        // = 50 px to the right.
        int endX_offset = targetX - randomX; // 结束偏移（相对于初始位置）
        ObjectAnimator translationX =
            ObjectAnimator.ofFloat(packetView, "translationX", startX_offset, endX_offset);
        translationX.setDuration(fallDuration); // 横向移动时长与下落时长一致

        // 旋转动画（从随机初始角度开始，在初始角度基础上旋转更多角度）
        // 基于初始旋转角度，在其基础上再旋转一些角度
        float baseRotation = packetView.getRotation(); // 获取初始随机旋转角度
        // 随机增加0-60度的旋转
        float additionalRotation = random.nextBoolean() ? 1 : -1; // 随机顺时针或逆时针
        // The extra turn is up to 60 degrees in a random direction, added to a start angle between
        // -30 and 30.
        float additionalRotationAmount = random.nextFloat() * 60f; // 随机增加0-60度
        float totalRotation = baseRotation + (additionalRotation * additionalRotationAmount);

        ObjectAnimator rotation =
            ObjectAnimator.ofFloat(packetView, "rotation", baseRotation, totalRotation);
        rotation.setDuration(fallDuration); // 旋转时长与下落时长一致

        // 透明度动画（只降低透明度到0.8，不自动消失）
        // 使用 alpha 属性实现透明度变化 (1.0 -> 0.8)
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(packetView, "alpha", 1f, 0.8f);
        fadeOut.setDuration(fallDuration); // 与下落时长一致

        // 下落动画监听器
        translationY.addListener(new GoldRainAnimListener(this, packetView));

        // 同时启动所有动画
        translationY.start();
        // All four animators share fallDuration, so they finish together. Only the vertical one
        // carries the end listener.
        translationX.start();
        rotation.start();
        fadeOut.start();
    }

    // 红包雨监听器
    public interface RedPacketRainListener {}
}
