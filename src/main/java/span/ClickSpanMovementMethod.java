package span;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement method that remembers whether the last touch landed on a ClickableSpan, so the
 * text view's own click handler can leave that tap to the span (isSpanClicked()).
 */
public class ClickSpanMovementMethod extends LinkMovementMethod {
    private boolean spanClicked;

    public boolean isSpanClicked() {
        return spanClicked;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            spanClicked = false;
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                spanClicked = links.length != 0;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
