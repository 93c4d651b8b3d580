package com.example.jz.csky.view.library;

/** The texts a pull-to-refresh end shows while pulling, after the threshold, and while refreshing. */
public interface ILoadingLayout {

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
