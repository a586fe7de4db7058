/*
 * Binds banner titles into one-line text rows and passes the matching URL to the listener on a
 * tap. Titles and URLs are parallel arrays read once at construction: row i shows mTitles[i] and
 * opens mUrls[i], so both arrays must share their length and order.
 */
package com.pririrex.dashboard.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.dashboard.R;

/**
 * Lists the app's banners: their titles and addresses come from res/ arrays.
 */
public class BannersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String[] mTitles;
    /**
     * Indexed by adapter position. The item count comes from mTitles, so a shorter mUrls throws
     * ArrayIndexOutOfBoundsException in onBindViewHolder.
     */
    private final String[] mUrls;
    private final BannersClickListener mListener;

    public BannersAdapter(Activity activity, BannersClickListener listener) {
        mTitles = activity.getResources().getStringArray(R.array.banner_titles);
        mUrls = activity.getResources().getStringArray(R.array.banner_urls);
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. Its view is
        // simple_list_item_1, a TextView, which onBindViewHolder casts to.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A final local, so the listener set on each bind opens the URL of the row's current
        // position even when the view is recycled.
        final String url = mUrls[position];

        ((TextView) holder.itemView).setText(mTitles[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBannerClick(url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTitles.length;
    }

    public interface BannersClickListener {
        void onBannerClick(String url);
    }
}
