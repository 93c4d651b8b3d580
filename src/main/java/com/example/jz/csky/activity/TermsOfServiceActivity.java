package com.example.jz.csky.activity;

/** 服务协议: the H5 page "FWXY". */
public class TermsOfServiceActivity extends HfiveActivity {

    @Override
    protected String getWhere() {
        return "FWXY";
    }
}
