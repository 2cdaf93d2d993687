package com.evveto.realtimebuysell;

/** The quote list screen over the crypto feed. */
public class CryptoActivity extends CurrenciesActivity {

    public CryptoActivity() {
        super("http://quotes.example/crypto_pivot_api3.php", new String[]{"BTCUSD", "ETHUSD"}, null);
    }
}
