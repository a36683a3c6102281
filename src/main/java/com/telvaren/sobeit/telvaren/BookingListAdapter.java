/*
 * Binds each BookingAssignedList in a list to one inflated job row in a RecyclerView. The
 * constructor keeps the list it is given, so a caller that clears or adds to that list and then
 * calls notifyDataSetChanged changes what the rows show. onBindViewHolder fills a recycled holder
 * from the item at its position, and it sets each view it touches on every branch, so nothing from
 * an earlier row stays behind.
 */
package com.telvaren.sobeit.telvaren;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class BookingListAdapter extends RecyclerView.Adapter<BookingListAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<BookingAssignedList> completedJobLists;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field names don't match what they show: date holds the pickup location, starting_point
         * the drop location, vchnm the status text, status the amount and dt the booking date.
         */
        public TextView vchnm, date, id,starting_point,status,dt;
        public ImageView statusicon;
        RelativeLayout ifcod;

        /**
         * Views are looked up once per inflated row, so binding does no further tree searches.
         */
        public MyViewHolder(View view) {
            super(view);
            status = view.findViewById(R.id.status);
            ifcod = view.findViewById(R.id.ifcod);
            vchnm = view.findViewById(R.id.vchnm);
            id = view.findViewById(R.id.id);
            date = view.findViewById(R.id.date);
            starting_point = view.findViewById(R.id.starting_point);
            dt = view.findViewById(R.id.dt);
        }
    }


    /**
     * The list reference itself is kept, so getItemCount and onBindViewHolder always read its
     * current contents.
     */
    public BookingListAdapter(List<BookingAssignedList> completedJobLists) {
        this.completedJobLists = completedJobLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params, while RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.job, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Even positions are white and odd ones light gray, so 0 is white, 1 gray and 2 white.
        // Both branches set a colour because a recycled row keeps its old one.
        if (position % 2 == 0) {


            holder.itemView.setBackgroundColor(Color.WHITE);

        } else {

            holder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        // The position must be below the list's size, so the list may only shrink together with a
        // notify call to the adapter.
        BookingAssignedList jobMatch = completedJobLists.get(position);
        holder.id.setText("Booking Id : "+jobMatch.getBook_id());
        holder.date.setText(jobMatch.getPickup_location());
        holder.starting_point.setText(jobMatch.getDrop_location());
        holder.vchnm.setText("Status : "+jobMatch.getStatus());
        // the amount is only shown for payment mode "3"
        if(jobMatch.getMode_of_payment().equalsIgnoreCase("3")) {

            holder.ifcod.setVisibility(View.VISIBLE);
            holder.status.setText("Rs. " + jobMatch.getNet_amount());
        }else
        {
            // The amount text is reset here too, so a recycled row that last showed an amount for
            // mode 3 does not keep it.
            holder.ifcod.setVisibility(View.GONE);
            holder.status.setText("Rs. " );

        }

        // Reformats the booking date from yyyy-MM-dd to dd-MM-yyyy. On a ParseException dt shows
        // the date as it came, not the text a recycled row last showed.
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
        String joduedate = jobMatch.getBook_date();
        Log.d("sufifn",joduedate);
        try {
            String formattedDate = targetFormat.format(originalFormat.parse(joduedate));
            holder.dt.setText(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.dt.setText(joduedate);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call, so it is zero after a refresh has cleared the
        // list.
        return completedJobLists.size();
    }

}
