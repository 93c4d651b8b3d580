package com.example.jz.csky.activity;

/** 隐私条款: the H5 page "YSTK". */
public class PrivacyClauseActivity extends HfiveActivity {

    @Override
    protected String getWhere() {
        return "YSTK";
    }
}
