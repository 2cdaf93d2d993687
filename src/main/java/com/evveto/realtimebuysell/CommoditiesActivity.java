package com.evveto.realtimebuysell;

/** The quote list screen over the commodities feed: gold, and crude oil under the label WTIOIL. */
public class CommoditiesActivity extends CurrenciesActivity {

    public CommoditiesActivity() {
        super("http://quotes.example/commodities_pivot_api3.php",
                new String[]{"XAUUSD", "WTICOUSD"}, new String[]{"XAUUSD", "WTIOIL"});
    }
}
