package com.example.jz.csky.activity;

/** 礼品卡示例: the H5 page "example". */
public class CardExampleActivity extends HfiveActivity {

    @Override
    protected String getWhere() {
        return "example";
    }
}
