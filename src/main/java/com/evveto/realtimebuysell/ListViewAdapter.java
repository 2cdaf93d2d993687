/*
 * Binds a list of string maps, one per symbol, to rows that show the symbol, its last price and a
 * buy, sell or neutral signal with a matching background. getView parses each map's numbers and
 * compares the last price with the previous high and low. It then computes a pivot with five
 * levels above and five below it. Tapping a row recomputes the same figures for that position. It
 * then passes them to SingleItemView, raw or formatted to four decimals.
 */
package com.evveto.realtimebuysell;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter extends BaseAdapter {

    // Declare Variables
    Context context;
    LayoutInflater inflater;
    /**
     * Held by reference, not copied, so later changes to the caller's list appear in getCount and
     * in the next getView calls.
     */
    ArrayList<HashMap<String, String>> data;
    /**
     * Shared by all rows and overwritten on every getView call, so it only holds the most recently
     * bound row's map.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    /**
     * Reassigned on each getView to that row's buy view, whose background shows the signal colour.
     */
    private RelativeLayout layout;

    private RelativeLayout layout1;
    private RelativeLayout layout2;

    public ListViewAdapter(Context context,
                           ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Always returns null, and getItemId always returns 0; rows are read from data by position
     * instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declare Variables
        TextView symbol;
        TextView lastprice;
        TextView signal;
        View itemView;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call; attachToRoot false means parent supplies only
        // layout params.
        itemView = inflater.inflate(R.layout.listview_item, parent,
                false);

        // Get the position
        resultp = data.get(position);

        // Double.valueOf throws NumberFormatException on non-numeric text and NullPointerException
        // when a key is missing. All six keys read here must therefore hold numbers, or binding
        // the row fails.
        Double last_price=Double.valueOf(resultp.get(IndicesActivity.PRICE));
        Double change=Double.valueOf(resultp.get(IndicesActivity.PCHANGE));
        Double pcperc=Double.valueOf(resultp.get(IndicesActivity.PCPERCENT));




        Double prev_high=Double.valueOf(resultp.get(IndicesActivity.HIGH));
        Double prev_low=Double.valueOf(resultp.get(IndicesActivity.LOW));
        Double prev_close=Double.valueOf(resultp.get(IndicesActivity.CLOSE));

        // Buy Sell Conditions

        boolean buyCondition=false;
        boolean sellCondition=false;

        // Only strictly above the previous high gives buy, and only strictly below the previous
        // low gives sell. A price equal to either bound gives neither. Buy is tested first below,
        // so it wins if both hold, which can only happen when high is less than low.
        if (last_price>prev_high){ buyCondition=true;}
        if (last_price<prev_low){ sellCondition=true;}

        // Pivot Calculation
        double pivot=(prev_high+prev_low+prev_close)/3;
        // The pivot above is the mean of the previous high, low and close. The levels sit 0.382,
        // 0.618, 1, 1.618 and 2.618 times the high-low range above and below it. Example: high
        // 110, low 90, close 100 give pivot 100 and range 20. So dirnc1 is 107.64, dirnc3 is 120,
        // destk2 is 87.64 and destk5 is 47.64.
        double dirnc1=pivot+0.382*(prev_high-prev_low);
        double dirnc2=pivot+0.618*(prev_high-prev_low);
        double dirnc3=pivot+(prev_high-prev_low);
        double dirnc4=pivot+1.618*(prev_high-prev_low);
        double dirnc5=pivot+2.618*(prev_high-prev_low);

        double destk1=pivot-0.382*(prev_high-prev_low);
        double destk2=pivot-0.618*(prev_high-prev_low);
        double destk3=pivot-(prev_high-prev_low);
        double destk4=pivot-1.618*(prev_high-prev_low);
        double destk5=pivot-2.618*(prev_high-prev_low);

// Decimal Format

        DecimalFormat decimal = new DecimalFormat("0.0000");
        // Always four decimals with DecimalFormat's default half-even rounding and the default
        // locale's separator, so 107.64 becomes 107.6400.
        String last_price_conv=decimal.format(last_price);
        String formattedpivot=decimal.format(pivot);
        String formattedD1=decimal.format(dirnc1);
        String formattedD2=decimal.format(dirnc2);
        String formattedD3=decimal.format(dirnc3);
        String formattedD4=decimal.format(dirnc4);
        String formattedD5=decimal.format(dirnc5);

        // Support levels

        String formattedDest1=decimal.format(destk1);
        String formattedDest2=decimal.format(destk2);
        String formattedDest3=decimal.format(destk3);
        String formattedDest4=decimal.format(destk4);
        String formattedDest5=decimal.format(destk5);

        symbol = itemView.findViewById(R.id.symbol);
        lastprice = itemView.findViewById(R.id.lastprice);
        signal = itemView.findViewById(R.id.signal);


        // Only this view is recoloured: green for buy, red for sell, blue otherwise.
        layout=itemView.findViewById(R.id.buy);


        // Buy and Sell Conditions

        if (buyCondition){

            // Set the results to the textviews
            symbol.setText(resultp.get(IndicesActivity.SYMBOL));
            lastprice.setText(last_price_conv);
            signal.setText(R.string.buy);


            Drawable draw_layout=context.getResources().getDrawable(R.drawable.button_back_green);

            layout.setBackground(draw_layout);

        }else  if(sellCondition){

            // Set the results to the textviews
            symbol.setText(resultp.get(IndicesActivity.SYMBOL));
            lastprice.setText(last_price_conv);
            signal.setText(R.string.sell);


            Drawable draw_layout=context.getResources().getDrawable(R.drawable.button_back_red);

            layout.setBackground(draw_layout);

        } else {

            // Set the results to the textviews
            symbol.setText(resultp.get(IndicesActivity.SYMBOL));
            lastprice.setText(last_price_conv);
            // Neutral case, which also covers a last price exactly equal to the previous high or
            // low.
            signal.setText(R.string.nosignal);


            Drawable draw_layout=context.getResources().getDrawable(R.drawable.button_back_blue);

            layout.setBackground(draw_layout);

        }

        // The listener captures position rather than the map. By click time resultp may hold
        // another row's data, so the row is re-read from data and every figure is recomputed as
        // above.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Get the position
                resultp = data.get(position);

                Double last_price=Double.valueOf(resultp.get(IndicesActivity.PRICE));
                Double change=Double.valueOf(resultp.get(IndicesActivity.PCHANGE));
                Double pcperc=Double.valueOf(resultp.get(IndicesActivity.PCPERCENT));
                Double prev_high=Double.valueOf(resultp.get(IndicesActivity.HIGH));
                Double prev_low=Double.valueOf(resultp.get(IndicesActivity.LOW));
                Double prev_close=Double.valueOf(resultp.get(IndicesActivity.CLOSE));

// Pivot Calculation
                double pivot=(prev_high+prev_low+prev_close)/3;
                double dirnc1=pivot+0.382*(prev_high-prev_low);
                double dirnc2=pivot+0.618*(prev_high-prev_low);
                double dirnc3=pivot+(prev_high-prev_low);
                double dirnc4=pivot+1.618*(prev_high-prev_low);
                double dirnc5=pivot+2.618*(prev_high-prev_low);

                double destk1=pivot-0.382*(prev_high-prev_low);
                double destk2=pivot-0.618*(prev_high-prev_low);
                double destk3=pivot-(prev_high-prev_low);
                double destk4=pivot-1.618*(prev_high-prev_low);
                double destk5=pivot-2.618*(prev_high-prev_low);

// Decimal Format

                DecimalFormat decimal = new DecimalFormat("0.0000");
                String last_price_conv=decimal.format(last_price);
                String formattedpivot=decimal.format(pivot);
                String formattedD1=decimal.format(dirnc1);
                String formattedD2=decimal.format(dirnc2);
                String formattedD3=decimal.format(dirnc3);
                String formattedD4=decimal.format(dirnc4);
                String formattedD5=decimal.format(dirnc5);

                // Support levels

                String formattedDest1=decimal.format(destk1);
                String formattedDest2=decimal.format(destk2);
                String formattedDest3=decimal.format(destk3);
                String formattedDest4=decimal.format(destk4);
                String formattedDest5=decimal.format(destk5);

                // Send single item click data to SingleItemView Class
                Intent intent = new Intent(context, SingleItemView.class);
                // Pass date and time
                intent.putExtra("tarihsaat",(resultp.get(CurrenciesActivity.TARİHSAAT)));
                // Pass all data symbol
                intent.putExtra("symbol", (resultp.get(IndicesActivity.SYMBOL)));
                // Pass all data price
                intent.putExtra("price", (resultp.get(IndicesActivity.PRICE)));
                // Pass previous close, high and low

                intent.putExtra("prev_close",(resultp.get(IndicesActivity.CLOSE)));
                // The date-time extra above is read with CurrenciesActivity's key, while the other
                // lookups use IndicesActivity's. If that key is absent from the map, the extra is
                // null.
                intent.putExtra("prev_high",(resultp.get(IndicesActivity.HIGH)));
                intent.putExtra("prev_low",(resultp.get(IndicesActivity.LOW)));

                // prev_close, prev_high and prev_low are sent as the raw map strings. last_price,
                // the pivot and the levels are sent in the four-decimal form.
                intent.putExtra("last_price",last_price_conv);
                intent.putExtra("pivot",formattedpivot);

                // direnc1 to direnc5 carry the upper levels and destek1 to destek5 the lower ones,
                // numbered from nearest the pivot to farthest.
                intent.putExtra("direnc1",formattedD1);
                intent.putExtra("direnc2",formattedD2);
                intent.putExtra("direnc3",formattedD3);
                intent.putExtra("direnc4",formattedD4);
                intent.putExtra("direnc5",formattedD5);
                // Support levels

                intent.putExtra("destek1",formattedDest1);
                intent.putExtra("destek2",formattedDest2);
                intent.putExtra("destek3",formattedDest3);
                intent.putExtra("destek4",formattedDest4);
                intent.putExtra("destek5",formattedDest5);
                // Started from whatever Context the adapter was constructed with.
                context.startActivity(intent);

            }
        });
        return itemView;
    }
}
