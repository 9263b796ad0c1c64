/* Stand-in for XPopup's OnSelectListener: called with the tapped entry. */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
