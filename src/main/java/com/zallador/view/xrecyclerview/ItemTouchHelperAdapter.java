/*
 * Receives removal of an item by position and moves between two positions.
 */
package com.zallador.view.xrecyclerview;

/**
 * 拖动和滑动删除列表项时的数据源回调
 */
public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);
    void onItemMove(int after, int before);
}
