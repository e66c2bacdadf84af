package hosy.learnSwedish;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Shows each string of listitem in a customlistview_layout row, beside its 1-based number on a
 * colored badge.
 */
public class ServiceItemsAdapter extends BaseAdapter {
    private final Activity context;
    private final String[] listitem;
    private final int[] colors_list;
    
    
    public ServiceItemsAdapter(Activity context, String[] listitem) {
        super();
        this.context = context;
        this.listitem = listitem;
        
        // Colors are read once; getView indexes them by position, so the color array needs an
        // entry for every item.
        colors_list = context.getResources().getIntArray(R.array.colors_list);
        
    }
    
    @Override
    public int getCount() {
        return listitem.length;
    }
    
    @Override
    public Object getItem(int location) {
        return listitem[location];
    }
    
    @Override
    public long getItemId(int location) {
        return location;
    }
    
    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mview = convertView;
        // A recycled row is reused, and a new one is inflated only when none is passed in.
        if (mview==null) {
            mview = context.getLayoutInflater().inflate(R.layout.customlistview_layout, parent, false);
        }
        TextView txt = mview.findViewById(R.id.txt);
        TextView txt0 = mview.findViewById(R.id.txt0);
        
        txt.setText(listitem[position]);
        txt0.setText(String.valueOf(position+1));
        Myclass.SetTextSize(txt,MyApp.font_size);
        Myclass.SetTextSize(txt0,MyApp.font_size);
        // The badge background must be a GradientDrawable; its fill is set to the color at this
        // row's position.
        GradientDrawable gd = (GradientDrawable)txt0.getBackground();
        gd.setColor(colors_list[position]);
        return mview;
    }
}
