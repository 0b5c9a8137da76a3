package com.calbelor.ui.view.image

/**
 * Photos to page through, starting at [position].
 */
data class ImageListData(val photoIds: List<Long>, val position: Int)
