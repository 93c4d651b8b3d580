/*
 * Binds a GiftCardMindFragment to its layout: the constructor looks up lv and ivPIC in source by
 * id and assigns them, failing if either is missing or of the wrong type. unbind clears both
 * fields and target once, and a second call throws IllegalStateException.
 */
package com.example.jz.csky.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jz.csky.R;

public class GiftCardMindFragment_ViewBinding implements Unbinder {
    private GiftCardMindFragment target;

    public GiftCardMindFragment_ViewBinding(GiftCardMindFragment target, View source) {
        this.target = target;

        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.ivPIC = Utils.findRequiredViewAsType(source, R.id.ivPIC, "field 'ivPIC'", ImageView.class);
    }

    @Override
    public void unbind() {
        GiftCardMindFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv = null;
        target.ivPIC = null;
    }
}
