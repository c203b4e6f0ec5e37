package delegate;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A delegate adapter made by the app, with the child adapters it holds.
 */
public class AdapterHolder {
    /**
     * The adapter set on the list. adapters keeps the caller's list itself, not a copy.
     */
    private final RecyclerView.Adapter<?> adapter;
    private final List<RecyclerView.Adapter> adapters;

    public AdapterHolder(RecyclerView.Adapter<?> adapter, List<RecyclerView.Adapter> adapters) {
        this.adapter = adapter;
        this.adapters = adapters;
    }
}
