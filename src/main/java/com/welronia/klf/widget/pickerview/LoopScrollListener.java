/*
 * Callback that receives the index of the selected item.
 */
package com.welronia.klf.widget.pickerview;

/**
 * 类描述 条目选择监听器
 *
 */
public interface LoopScrollListener {
    void onItemSelect(int item);
}
