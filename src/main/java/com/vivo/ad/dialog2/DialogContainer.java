package com.vivo.ad.dialog2;

import android.content.Context;

import com.vivo.ad.feedback.MaxHeightLinearLayout;

/**
 * The body of the dislike and feedback dialogs: a column no higher than the given height.
 */
public class DialogContainer extends MaxHeightLinearLayout {
    public DialogContainer(Context context, int maxHeight) {
        super(context, maxHeight);
    }
}
