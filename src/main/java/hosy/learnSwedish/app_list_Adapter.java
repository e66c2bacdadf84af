/*
 * Turns an array of app names into list rows, each with its text and an icon chosen by position 0
 * to 8. The row whose position equals app_id is hidden, except at position 8, which stays visible.
 */
package hosy.learnSwedish;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class app_list_Adapter extends BaseAdapter {
    private final Activity activity;
    private final String[] app_list;
    /**
     * List position of the entry to hide.
     */
    private final int app_id;

    public app_list_Adapter(Activity activity, String[] app_list,int app_id) {
        this.activity = activity;
        this.app_list = app_list;
        this.app_id=app_id;
    }

    @Override
    public int getCount() {
        return app_list.length;
    }

    @Override
    public Object getItem(int position) {
        return app_list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Rows are recycled, so a reused view may have been hidden before; the else branch sets
        // all three views back to visible.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.listview_app_layout, parent, false);
        }
        ImageView img = view.findViewById(R.id.img);
        TextView tv = view.findViewById(R.id.txt);
        // hide the entry of the current app
        if(app_id==position && position!=8){
            tv.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }else{
            tv.setVisibility(View.VISIBLE);
            img.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            Myclass.SetTextSize(tv,MyApp.font_size);
            tv.setText(app_list[position]);
            // Icons follow position, so app_list order must match ic_icon_0 to ic_icon_8;
            // positions above 8 get no icon here.
            switch (position){
                case 0: img.setBackgroundResource(R.drawable.ic_icon_0);break;
                case 1: img.setBackgroundResource(R.drawable.ic_icon_1);break;
                case 2: img.setBackgroundResource(R.drawable.ic_icon_2);break;
                case 3: img.setBackgroundResource(R.drawable.ic_icon_3);break;
                case 4: img.setBackgroundResource(R.drawable.ic_icon_4);break;
                case 5: img.setBackgroundResource(R.drawable.ic_icon_5);break;
                case 6: img.setBackgroundResource(R.drawable.ic_icon_6);break;
                case 7: img.setBackgroundResource(R.drawable.ic_icon_7);break;
                case 8: img.setBackgroundResource(R.drawable.ic_icon_8);break;
            }
        }


        return view;
    }
}
