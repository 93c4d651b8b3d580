package com.example.jz.csky.activity;

/** 调养方案详情: the article screen on the tyfa endpoints. */
public class RehabilitationProgrammeDetailActivity extends ClinicalResearchDetailActivity {

    @Override
    protected String infoAction() {
        return "getInfo_tyfa";
    }

    @Override
    protected String zanType() {
        return "2";
    }

    @Override
    protected String collectType() {
        return "4";
    }
}
