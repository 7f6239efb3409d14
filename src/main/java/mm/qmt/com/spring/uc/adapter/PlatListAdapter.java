/*
 * Shows a list of platform maps in list_item_plat views, each with a 1-based rank, the map's
 * "name" and its "id" kept on a PlatViewHolder. The holder is created once per inflated view and
 * recovered from the view tag when a view is recycled.
 */
package mm.qmt.com.spring.uc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import mm.qmt.com.spring.R;
import com.spring.app.ProductInfo;
import mm.qmt.com.spring.uc.update.model.PlatInfo;

public class PlatListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private Context context;  //运行上下文
    private List<Map<String, Object>> items;  //信息集合
    private LayoutInflater inflater; //视图容器

    public PlatListAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PlatViewHolder holder;

        // Indexes ProductInfo's platform list at the same position, so that list must be at least
        // as long as items, or this throws.
        PlatInfo pi = ProductInfo.getProductDetail().platforms.get(position);

        if (convertView == null) {
            holder = new PlatViewHolder();

            convertView = inflater.inflate(R.layout.list_item_plat, null); //绑定布局
            holder.rank = (TextView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.packs = (TextView) convertView.findViewById(R.id.packs);
            convertView.setTag(holder);
        } else {
            holder = (PlatViewHolder) convertView.getTag();
        }

        // The rank is the position plus one, so position 0 shows "1".
        String rankString = String.valueOf(position + 1);
        holder.rank.setText(rankString);

        String name = (String) items.get(position).get("name");
        holder.name.setText(name);
        
        // Refreshed on every bind, so a recycled holder carries the id of the row it now shows.
        holder.id = (String) items.get(position).get("id");

        return convertView;
    }

    public final class PlatViewHolder {
        public TextView rank;
        public TextView packs;
        public TextView name;
        public String id;
    }
}
