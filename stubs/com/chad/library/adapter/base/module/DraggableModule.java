package com.chad.library.adapter.base.module;

/**
 * Stand-in for DraggableModule of BaseRecyclerViewAdapterHelper 3.x: an adapter that implements it
 * gets a BaseDraggableModule (drag to reorder, swipe to remove) from getDraggableModule().
 */
public interface DraggableModule {
}
