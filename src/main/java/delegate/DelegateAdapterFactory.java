package delegate;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/**
 * Makes the app's forum plate delegate adapters for the libraries, through the creator that the
 * application sets.
 */
public class DelegateAdapterFactory {
    /**
     * One shared factory. The app must call setCreator before the libraries use it.
     */
    public static final DelegateAdapterFactory INSTANCE = new DelegateAdapterFactory();

    /**
     * Null until setCreator is called.
     */
    private Creator creator;

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    public interface Creator {
        void addData(RecyclerView.Adapter<?> adapter, List<ModuleItemEntity> datas);

        void cleanData(RecyclerView.Adapter<?> adapter);

        /**
         * Returns the delegate adapter and its children; addData and cleanData take that same
         * adapter.
         */
        AdapterHolder create(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager);
    }
}
