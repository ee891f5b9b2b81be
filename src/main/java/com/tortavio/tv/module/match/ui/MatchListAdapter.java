/*
 * Turns a MatchList into rows for a list widget. The constructor converts each match description
 * into a Match holding the poster and a localized status text. getView binds a poster image and
 * status to each row through a cached ViewHolder. The last two positions are always drawn from a
 * separate default layout with no data bound, so those two matches' posters and status are not
 * displayed.
 */
package com.tortavio.tv.module.match.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.module.match.model.MatchList;

import java.util.ArrayList;
import java.util.List;

public class MatchListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Filled once in the constructor and never changed, so getCount stays fixed for the adapter's
     * life.
     */
    private List<Match> mMatches = new ArrayList<>();

    public MatchListAdapter(MatchList matchList, Context context) {
        this.mContext = context;
        for (MatchList.MatchDescription match : matchList.getResult()) {
            Match matchItem = new Match(match.getPic(), getStatusText(match.getStatus()));
            mMatches.add(matchItem);
        }
    }

    @Override
    public int getCount() {
        return mMatches == null ? 0 : mMatches.size();
    }

    @Override
    public Object getItem(int position) {
        return mMatches.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since rows have no other key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With 5 matches, positions 0–2 get data rows and 3–4 get the default layout; with 2 or
        // fewer matches, every row is a default view.
        if (position < mMatches.size()-2) {
            // a recycled default-item view carries no ViewHolder and must not be reused here
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_match_list_item, null);
                holder.poster = convertView.findViewById(R.id.match_item_poster);
                holder.status = convertView.findViewById(R.id.match_item_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Match match = mMatches.get(position);
            holder.poster.load(match.getPoster());
            holder.status.setText(match.getStatus());
        } else {
            // The default view is inflated fresh each time and has no ViewHolder tag, which is why
            // the data branch checks the tag before reusing a view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_match_list_item_default, null);
        }

        return convertView;
    }

    class Match {
        private String poster;
        private String status;

        public Match(String poster, String status) {
            this.poster = poster;
            this.status = status;
        }

        public String getPoster() {
            return poster;
        }

        public String getStatus() {
            return status;
        }
    }

    class ViewHolder {
        public CBImageView poster;
        public TextView status;
    }

    /**
     * Status codes 0, 1 and 2 map to string resources; any other code gives empty status text.
     */
    private String getStatusText(int status) {
        switch (status) {
            case 0 :
                return mContext.getString(R.string.match_status_going_on);
            case 1 :
                return mContext.getString(R.string.match_status_enroll_end);
            case 2 :
                return mContext.getString(R.string.match_status_game_over);
            default:
                return "";
        }
    }
}
