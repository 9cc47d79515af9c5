/*
 * Binds a list of DoaItem entries to a RecyclerView. onCreateViewHolder inflates a doa_list_row
 * and caches its icon, title and description views in a DoaViewHolder, and onBindViewHolder fills
 * them from the item at the row's position.
 */
package dua.util;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavia.muslimkidsdua.R;

import java.util.List;

import dua.model.DoaItem;

/**
 * Shows each dua entry as a row with its icon, title and description.
 */
public class DoaAdapter extends RecyclerView.Adapter<DoaAdapter.DoaViewHolder> {

    /**
     * The list is kept by reference and not copied; getItemCount reads its size on each call.
     */
    public final List<DoaItem> doaItems;

    public DoaAdapter(List<DoaItem> doaItems) {
        this.doaItems = doaItems;
    }

    public static class DoaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView description;

        public DoaViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
        }
    }

    @Override
    public DoaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still gives the row its layout params.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.doa_list_row, parent, false);
        return new DoaViewHolder(row);
    }

    @Override
    public void onBindViewHolder(DoaViewHolder holder, int position) {
        // Holders are reused for other positions, so all three views are set on every bind.
        DoaItem doaItem = doaItems.get(position);
        holder.icon.setImageResource(doaItem.image);
        holder.title.setText(doaItem.title);
        holder.description.setText(doaItem.description);
    }

    @Override
    public int getItemCount() {
        return doaItems.size();
    }
}
