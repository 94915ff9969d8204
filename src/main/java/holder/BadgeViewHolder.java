package holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritor.typelist.R;

/**
 * Row of the badge strip (item_badge): the badge's image. The view type is kept for the adapter.
 */
public class BadgeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final int viewType;

    public BadgeViewHolder(@NonNull View itemView, int viewType) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.badge_image);
        this.viewType = viewType;
    }
}
