/*
 * Lists the keys of a LinkedHashMap of websites in a RecyclerView, with the map's last key on top,
 * and reports taps on a row's delete icon to the callback. Only the keys are kept; the Boolean
 * values are dropped each time the list is built or rebuilt in updateLists.
 */
package eu.fenrozo.netguard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shortc.adfree.adblocker.R;

import eu.fenrozo.netguard.activities.BlockWebsitesActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BlockWebsiteAdapter extends RecyclerView.e_2<RecyclerView.y> {
    RecyclerWebsiteCallBack callBack ;
    ArrayList<String> arrayList;
    public BlockWebsiteAdapter(RecyclerWebsiteCallBack callBack , LinkedHashMap<String,Boolean> map) {
         // Keys are copied in the map's insertion order, which onBindViewHolder then reads
         // backwards.
         arrayList = new ArrayList<>(map.keySet());
         this.callBack = callBack ;
    }

    @Override
    public RecyclerView.y onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_block_webste ,parent ,false);
        return new Holder(view);
    }

    public void updateLists(LinkedHashMap<String,Boolean> map){
        arrayList.clear();
        // The old list is cleared and replaced by a fresh copy, and notifyDataSetChanged rebinds
        // every row.
        arrayList = new ArrayList<>(map.keySet());
        notifyDataSetChanged();
    }

    // Items are shown in reverse order, newest first
    @Override
    public void onBindViewHolder(RecyclerView.y holder, final int position) {
        ((Holder)holder).tvWebsites.setText(arrayList.get(arrayList.size()-1 - position).replace("www." , ""));
        ((Holder)holder).ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BlockWebsitesActivity)callBack).onItemCanceled(arrayList.get(arrayList.size()-1 - position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class Holder extends RecyclerView.y{
        ImageView ivCancel;
       TextView tvWebsites;
        public Holder(View itemView) {
            super(itemView);
            tvWebsites = itemView.findViewById(R.id.tv_webiste);
            ivCancel = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface RecyclerWebsiteCallBack{
    }

}
