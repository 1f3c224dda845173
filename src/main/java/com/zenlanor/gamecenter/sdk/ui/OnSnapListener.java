/*
 * Callback interface that reports a snapped item's position as an int.
 */
package com.zenlanor.gamecenter.sdk.ui;

public interface OnSnapListener {
    void onSnap(int position);
}
