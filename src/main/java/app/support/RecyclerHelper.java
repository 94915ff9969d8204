package app.support;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Follows a list's vertical scrolling: after attach(), scrollY is how far the list is scrolled
 * down and atTop tells whether it shows its first row from the top.
 */
public class RecyclerHelper {
    public int scrollY;
    public boolean atTop = true;

    public void attach(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;
                atTop = !recyclerView.canScrollVertically(-1);
                if (atTop) {
                    scrollY = 0;
                }
            }
        });
    }
}
