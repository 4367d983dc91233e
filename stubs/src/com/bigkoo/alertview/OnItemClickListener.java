// Stand-in for AlertView (bigkoo): called with the AlertView and the chosen position (-1: cancel).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object alertView, int position);
}
