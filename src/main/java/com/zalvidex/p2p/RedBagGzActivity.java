/*
 * Shows the red-packet rules page: it configures the title bar, loads the rules layout and sets
 * the title, and adds no listeners.
 */
package com.zalvidex.p2p;

import android.os.Bundle;

public class RedBagGzActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestNoTilteBar(false, true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bag_gz);
        setupView();
        addListener();
    }

    private void setupView() {
        setTitle("红包规则");
    }

    private void addListener() {

    }

}
