package com.example.jz.csky.fragment;

/** 待使用 service orders: OrderOneFragment's list with type "2". */
public class OrderThreeFragment extends OrderOneFragment {

    public OrderThreeFragment() {
        type = "2";
    }
}
