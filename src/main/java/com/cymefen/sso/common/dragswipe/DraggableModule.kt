/*
 * addDraggableModule's default wraps the given adapter in a new BaseDraggableModule on every call.
 */
package com.cymefen.sso.common.dragswipe

import com.chad.library.adapter.base.BaseQuickAdapter

interface DraggableModule {

    val draggableModule: BaseDraggableModule

    fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }
}
